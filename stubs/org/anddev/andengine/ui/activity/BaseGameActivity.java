/* Stand-in for AndEngine's BaseGameActivity: it calls onLoadEngine, onLoadResources, onLoadScene
 * and onLoadComplete in that order, and shows the scene in a plain View instead of OpenGL. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		// This stub calls onLoadResources, onLoadScene and onLoadComplete inside onCreate, whereas
		// AndEngine's BaseGameActivity calls them once, on the first resume after onCreate.
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.setContentView(new SceneView());
		this.onLoadComplete();
	}

	/** Shows the camera's space in the largest area of the view that keeps its ratio. */
	private class SceneView extends View {
		SceneView() {
			super(BaseGameActivity.this);
		}

		private RectF getViewport() {
			return mEngine.getEngineOptions().getResolutionPolicy().getViewport(getWidth(), getHeight());
		}

		@Override
		protected void onDraw(final Canvas pCanvas) {
			final Camera camera = mEngine.getEngineOptions().getCamera();
			final RectF viewport = this.getViewport();
			pCanvas.translate(viewport.left, viewport.top);
			pCanvas.scale(viewport.width() / camera.getWidth(), viewport.height() / camera.getHeight());
			mEngine.getScene().onDraw(pCanvas);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final Camera camera = mEngine.getEngineOptions().getCamera();
			final RectF viewport = this.getViewport();
			mEngine.getScene().onSceneTouchEvent(new TouchEvent(
					(pEvent.getX() - viewport.left) * camera.getWidth() / viewport.width(),
					(pEvent.getY() - viewport.top) * camera.getHeight() / viewport.height(),
					pEvent.getAction()));
			return true;
		}
	}
}
