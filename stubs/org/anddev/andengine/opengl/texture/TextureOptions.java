/* Stand-in for AndEngine's TextureOptions: without OpenGL there is nothing to set. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
