/* Stand-in for AndEngine's Sprite: a texture region drawn at a place of the scene, at its own size
 * unless one is given. */
package org.anddev.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite {
	private final RectF mRect;
	private final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion) {
		this.mRect = new RectF(pX, pY, pX + pWidth, pY + pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public float getX() {
		return this.mRect.left;
	}

	public float getY() {
		return this.mRect.top;
	}

	public boolean contains(final float pX, final float pY) {
		return this.mRect.contains(pX, pY);
	}

	public void onDraw(final Canvas pCanvas) {
		if (this.mTextureRegion.getTexture().isLoaded()) {
			pCanvas.drawBitmap(this.mTextureRegion.getBitmap(), null, this.mRect, null);
		}
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
