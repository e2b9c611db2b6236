/* Stand-in for AndEngine's RatioResolutionPolicy: the largest area of a view that keeps the ratio,
 * centred in it. */
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.graphics.RectF;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public RectF getViewport(final int pWidth, final int pHeight) {
		final float width = Math.min(pWidth, pHeight * this.mRatio);
		final float height = width / this.mRatio;
		final float left = (pWidth - width) / 2;
		final float top = (pHeight - height) / 2;
		return new RectF(left, top, left + width, top + height);
	}
}
