/* Stand-in for AndEngine's TextureRegion: an image and the atlas it belongs to. */
package org.anddev.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
	private final BitmapTextureAtlas mTexture;
	/**
	 * This stub keeps a whole Bitmap, whereas AndEngine's region is a rectangle within its atlas.
	 */
	private final Bitmap mBitmap;

	public TextureRegion(final BitmapTextureAtlas pTexture, final Bitmap pBitmap) {
		this.mTexture = pTexture;
		this.mBitmap = pBitmap;
	}

	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	public Bitmap getBitmap() {
		return this.mBitmap;
	}

	public int getWidth() {
		return this.mBitmap.getWidth();
	}

	public int getHeight() {
		return this.mBitmap.getHeight();
	}
}
