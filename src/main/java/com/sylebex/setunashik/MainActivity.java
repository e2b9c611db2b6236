/*
 * Runs an AndEngine home screen on a fixed 480 by 800 portrait camera with a background, a logo
 * and three image buttons, each of which opens another activity when a touch is released on it.
 * The engine calls onLoadEngine to set up the camera and options, then onLoadResources to place
 * the images into two texture atlases, then onLoadScene to build sprites from those regions. The
 * regions must therefore exist before the scene is built.
 */
package com.sylebex.setunashik;

import android.content.Intent;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {

	private Scene mScene;
	private TextureRegion backgroundTextureRegion;
	private TextureRegion btn1TextureRegion;
	private TextureRegion btn2TextureRegion;
	private TextureRegion logoTextureRegion;
	private TextureRegion btn3TextureRegion;

	private Sprite btn1Sprite;
	private Sprite btn2Sprite;
	private Sprite btn3Sprite;

	private Sprite logoSprite;
	private BitmapTextureAtlas buttonTextureAtlas;
	private BitmapTextureAtlas backgroundTextureAtlas;

	/**
	 * Camera size in scene units; every sprite position below is computed from these two values.
	 */
	private int CAMERA_WIDTH = 480;
	private int CAMERA_HEIGHT = 800;
	private Camera mCamera = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public Engine onLoadEngine() {

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy scales the 480x800 view to the screen while keeping its aspect
		// ratio, so sprite sizes and touch coordinates stay in camera units on any device.
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// Touch events are handled on the engine's update thread, the same thread that runs scene
		// updates.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);

	}

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each button image and the logo sit at their own x offset in this shared 1024x1024 atlas,
		// so each must fit before the next offset. That means btn1 at most 200 px wide, btn2 280,
		// logo 220 and btn3 324, with none taller than 1024.
		buttonTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		btn1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(buttonTextureAtlas, this, "btn1.png", 0, 0);

		btn2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(buttonTextureAtlas, this, "btn2.png", 200, 0);

		logoTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(buttonTextureAtlas, this, "setu_logo.png",
						480, 0);

		btn3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(buttonTextureAtlas, this, "btn3.png", 700, 0);
		backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundTextureAtlas, this, "back.jpg", 0, 0);

		// Hands both atlases to the texture manager so the regions above can be drawn.
		mEngine.getTextureManager().loadTextures(buttonTextureAtlas,
				backgroundTextureAtlas);

	}

	@Override
	public Scene onLoadScene() {
		// The logo and the first two buttons are each centred on a point: logo at (240, 800/6 =
		// 133), btn1 at (480/4 = 120, 400) and btn2 at (360, 400). For a 200-px-wide logo, x = 240
		// - 100 = 140.
		mScene = new Scene();

		// background
		mScene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
						backgroundTextureRegion)));

		// logo
		this.logoSprite = new Sprite(
				CAMERA_WIDTH / 2 - logoTextureRegion.getWidth() / 2,
				CAMERA_HEIGHT / 6 - logoTextureRegion.getHeight() / 2,
				logoTextureRegion);

		// btn1

		this.btn1Sprite = new Sprite(
				CAMERA_WIDTH / 4 - btn1TextureRegion.getWidth() / 2,
				CAMERA_HEIGHT / 2 - btn1TextureRegion.getHeight() / 2,
				btn1TextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				
				// Acting only on ACTION_UP opens the next activity once per tap, not on the press
				// and on every move.
				if(sceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					Intent intent=new Intent(MainActivity.this,ListAdvanced.class);
					startActivity(intent);
				}
				return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
						touchAreaLocalY);
			}

		};

		// btn2

		this.btn2Sprite = new Sprite(
				CAMERA_WIDTH / 4 * 3 - btn2TextureRegion.getWidth() / 2,
				CAMERA_HEIGHT / 2 - btn2TextureRegion.getHeight() / 2,
				btn2TextureRegion
				) {
			
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				
				if(sceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					Intent intent=new Intent(MainActivity.this,Sample.class);
					startActivity(intent);
				}
				return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
						touchAreaLocalY);
			}
			
		};
		
		// Unlike the other buttons, btn3's y value is its top edge, 800/1.5 ≈ 533, not a centre,
		// so a taller image extends further down.
		this.btn3Sprite=new Sprite(CAMERA_WIDTH / 2 - btn3TextureRegion.getWidth() / 2, CAMERA_HEIGHT / 1.5f,btn3TextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				
				if(sceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					Intent intent=new Intent(MainActivity.this,Setu_kendra.class);
					startActivity(intent);
				}
				return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
						touchAreaLocalY);
			}
		};

		// Children are drawn in attach order, so the logo drawn first sits beneath any sprite that
		// overlaps it. Only the three registered buttons get their onAreaTouched called.
		mScene.attachChild(this.logoSprite);
		mScene.attachChild(btn1Sprite);
		mScene.registerTouchArea(btn1Sprite);
		mScene.attachChild(btn2Sprite);
		mScene.registerTouchArea(btn2Sprite);
		mScene.attachChild(btn3Sprite);
		mScene.registerTouchArea(btn3Sprite);
		return mScene;

	}

	@Override
	public void onLoadComplete() {

	}

}
