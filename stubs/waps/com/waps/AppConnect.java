// Stand-in for the Waps ad SDK (com.waps), which is not to be had here: only the members that
// the app calls. It holds the user's points, 0 at first (unpaid), which only spending changes.
// Ads, the offer wall and feedback are only logged.
package com.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final String TAG = "waps-stand-in";
	private static AppConnect sInstance;
	private int mPoints = 0;

	public static synchronized AppConnect getInstance(Context context) {
		if (sInstance == null)
			sInstance = new AppConnect();
		return sInstance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", mPoints);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > mPoints) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		mPoints -= amount;
		notifier.getUpdatePoints("积分", mPoints);
	}

	public void getPushAd() {
		Log.i(TAG, "getPushAd");
	}

	public void setPushIcon(int drawable_id) {
		Log.i(TAG, "setPushIcon " + drawable_id);
	}

	public void setPushAudio(boolean enable) {
		Log.i(TAG, "setPushAudio " + enable);
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showMore(Context context) {
		Log.i(TAG, "showMore");
	}

	public void showFeedback() {
		Log.i(TAG, "showFeedback");
	}

	@Override
	public void finalize() {
		Log.i(TAG, "finalize");
	}
}
