/*
 * Draws MainActivity's scene into a bitmap and taps it, checking colours and which screen each
 * button starts. touch and assertColour both convert a camera point (x, y) to view pixels (40 + x
 * / 2, y / 2). Native graphics mode is what makes view.draw produce real pixels that getPixel can
 * read.
 */
package com.sylebex.setunashik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private MainActivity activity;
	private View view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The 480 x 800 camera space at half size, centred: 40 px free on each side.
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 400);
	}

	/** Touches the view at a point of the camera space; returns the activity it started. */
	private String touch(float x, float y, int... actions) {
		for (int action : actions) {
			// Each action becomes its own event at the same point. DOWN then UP makes a tap, while
			// DOWN then MOVE is a press that is never released.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40 + x / 2, y / 2, 0));
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		// null means the touch started no activity.
		return next == null ? null : next.getComponent().getClassName();
	}

	private String tap(float x, float y) {
		return touch(x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
	}

	private static void assertColour(int expected, Bitmap screen, float x, float y) {
		// Uses the same mapping as touch; for example, camera point (150, 133) reads bitmap pixel
		// (115, 66).
		int pixel = screen.getPixel((int) (40 + x / 2), (int) (y / 2));
		// Each channel may differ from the expected colour by less than 8. The pixel in hex is the
		// failure message.
		assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(expected)) < 8
				&& Math.abs(Color.green(pixel) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(pixel) - Color.blue(expected)) < 8);
	}

	@Test
	public void showsTheSceneAndEachButtonOpensItsScreen() {
		Bitmap screen = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The corner point (20, 20) is on the background. The other points lie inside the logo and
		// the three buttons.
		assertColour(0xF5EFE0, screen, 20, 20);
		assertColour(0x8B1A1A, screen, 150, 133);
		assertColour(0x1565C0, screen, 40, 400);
		assertColour(0x2E7D32, screen, 260, 400);
		assertColour(0xBF360C, screen, 100, 568);

		// For example, camera point (120, 400) reaches the view at (100, 200).
		assertEquals(ListAdvanced.class.getName(), tap(120, 400));
		assertEquals(Sample.class.getName(), tap(360, 400));
		assertEquals(Setu_kendra.class.getName(), tap(240, 568));
	}

	@Test
	public void anUnreleasedTouchAndTheLogoOpenNothing() {
		// With no ACTION_UP nothing starts, so the buttons act only on release. The logo at (240,
		// 133) opens nothing even on a full tap.
		assertNull(touch(120, 400, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE));
		assertNull(tap(240, 133));
	}
}
