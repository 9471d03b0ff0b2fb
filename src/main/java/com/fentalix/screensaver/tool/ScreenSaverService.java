/*
 * A started, unbound service whose only work is a receiver for ACTION_SCREEN_OFF. The receiver is
 * registered in onCreate and unregistered in onDestroy, so screen-off starts the saver only while
 * the service exists.
 */
package com.fentalix.screensaver.tool;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fentalix.screensaver.jmmh2.ScreenSaverActivity;

/**
 * Runs while the screensaver is on and starts ScreenSaverActivity each time the screen goes off.
 */
public class ScreenSaverService extends Service {
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent saver = new Intent(context, ScreenSaverActivity.class);
			// startActivity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
			saver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(saver);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed, which registers the receiver
		// again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
