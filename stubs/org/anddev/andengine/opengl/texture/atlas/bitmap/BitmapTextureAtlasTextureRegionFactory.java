/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: decodes an image of the assets
 * into a region. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY) {
		// The texture positions are ignored here, whereas AndEngine places the image at them in
		// the atlas.
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			return new TextureRegion(pBitmapTextureAtlas, BitmapFactory.decodeStream(in));
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot load asset " + sAssetBasePath + pAssetPath, e);
		}
	}
}
