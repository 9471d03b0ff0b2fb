/*
 * Keeps the on/off flag and the service in step. Start and stop write the flag first and then
 * start or stop ScreenSaverService, and getScreenSaverStatus reads the flag back as false before
 * anything was written.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.Intent;

/**
 * Whether the screensaver is on, kept in the app's preferences; while it is on,
 * ScreenSaverService runs and shows the saver when the screen goes off.
 */
public class ScreenSaverStatusManager {
	private static final String STATUS_KEY = "ScreenSaver_status";

	public static boolean getScreenSaverStatus(Context context) {
		return context.getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE)
				.getBoolean(STATUS_KEY, false);
	}

	public static void startScreenSaver(Context context) {
		setScreenSaverStatus(context, true);
		context.startService(new Intent(context, ScreenSaverService.class));
	}

	public static void stopScreenSaver(Context context) {
		setScreenSaverStatus(context, false);
		context.stopService(new Intent(context, ScreenSaverService.class));
	}

	private static void setScreenSaverStatus(Context context, boolean status) {
		// commit writes synchronously, so the flag is stored before the service is started or
		// stopped.
		context.getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE).edit()
				.putBoolean(STATUS_KEY, status).commit();
	}
}
