/* Stand-in for AndEngine's TextureManager: marks atlases loaded, so that their regions are drawn. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			texture.setLoaded();
		}
	}
}
