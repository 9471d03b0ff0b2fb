/*
 * Robolectric tests of ScreenSaverActivity. The saver must run full screen, ignore the back key
 * and touches outside the target, and finish on a touch inside the target. It must also finish
 * when it is stopped.
 */
package com.fentalix.screensaver.jmmh2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {
	private static void touch(View view, float x, float y) {
		// Sends only ACTION_DOWN, which is the one action ScreenSaverBackground checks.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void theSaverIsFullScreenSwallowsKeysAndOnlyTheTargetClosesIt() {
		ActivityController<ScreenSaverActivity> controller =
				Robolectric.buildActivity(ScreenSaverActivity.class).setup();
		ScreenSaverActivity saver = controller.get();
		assertTrue((saver.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View view = ((ViewGroup) saver.findViewById(R.id.main_layout)).getChildAt(0);

		saver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// (2, 2) lies in the top-left corner, well away from the target.
		touch(view, 2, 2);
		assertFalse(saver.isFinishing());

		// The target stands its own height above the bottom, in the middle.
		int target_height = saver.getResources().getDrawable(R.drawable.click).getIntrinsicHeight();
		// The target spans y from H-2h to H-h, so H-1.5h hits its middle: with h at 100 in a
		// 1920-pixel view, y is 1770, between 1720 and 1820.
		touch(view, view.getWidth() / 2, view.getHeight() - 1.5f * target_height);
		assertTrue(saver.isFinishing());
	}

	@Test
	public void theSaverFinishesWhenStopped() {
		ActivityController<ScreenSaverActivity> controller =
				Robolectric.buildActivity(ScreenSaverActivity.class).setup();
		// The test never calls finish, so stopping alone must finish the saver.
		controller.pause().stop();
		assertTrue(controller.get().isFinishing());
	}
}
