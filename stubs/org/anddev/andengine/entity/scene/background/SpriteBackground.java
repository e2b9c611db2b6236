/* Stand-in for AndEngine's SpriteBackground: a sprite drawn behind the scene. */
package org.anddev.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}

	public void onDraw(final Canvas pCanvas) {
		this.mSprite.onDraw(pCanvas);
	}
}
