/* Stand-in for AndEngine's BitmapTextureAtlas: its regions keep their own bitmaps, so it only
 * knows whether it was loaded. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private boolean mLoaded;

	/**
	 * Width, height and options are ignored here, unlike in AndEngine.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void setLoaded() {
		this.mLoaded = true;
	}
}
