/*
 * launch takes LaunchActivity through create, start and resume, picks up the newest dialog right
 * after, and waits in idleUntil until that dialog has closed. The main looper runs between checks,
 * so callbacks posted from background threads are delivered while it waits.
 */
package com.fentalix.screensaver.jmmh2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part for tests and the start: starts LaunchActivity as Android would and runs
 * the main looper until the launching dialog is gone.
 */
public final class Launcher {
	public static ActivityController<LaunchActivity> launch() {
		ActivityController<LaunchActivity> controller =
				Robolectric.buildActivity(LaunchActivity.class).setup();
		// Assumes the newest dialog just after setup is the launching one.
		final Dialog launching = ShadowDialog.getLatestDialog();
		idleUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !launching.isShowing();
			}
		});
		return controller;
	}

	// Runs the main looper until done, for 20 seconds at most.
	public static void idleUntil(BooleanSupplier done) {
		// 1000 rounds of 20 ms bound the wait to about 20 seconds, and idling on each round
		// delivers main-thread posts such as the params callback.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
