/* Stand-in for AndEngine's Scene: draws its background and attached sprites in order, and hands a
 * touch to the registered touch areas that contain it, last registered first. */
package org.anddev.andengine.entity.scene;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	private SpriteBackground mBackground;
	private final List<Sprite> mChildren = new ArrayList<Sprite>();
	private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void attachChild(final Sprite pSprite) {
		this.mChildren.add(pSprite);
	}

	public void registerTouchArea(final Sprite pSprite) {
		this.mTouchAreas.add(pSprite);
	}

	public void onDraw(final Canvas pCanvas) {
		// With no background set, this stub draws nothing behind the sprites, whereas AndEngine's
		// Scene starts with a black colour background.
		if (this.mBackground != null) {
			this.mBackground.onDraw(pCanvas);
		}
		for (final Sprite sprite : this.mChildren) {
			sprite.onDraw(pCanvas);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite sprite = this.mTouchAreas.get(i);
			if (sprite.contains(pTouchEvent.getX(), pTouchEvent.getY())
					&& sprite.onAreaTouched(pTouchEvent, pTouchEvent.getX() - sprite.getX(),
							pTouchEvent.getY() - sprite.getY())) {
				return true;
			}
		}
		return false;
	}
}
