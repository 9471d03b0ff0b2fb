// Stand-in for the Waps ad SDK (com.waps), which is not to be had here: the banner is one plain
// view that shows a word.
package com.waps;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private Activity mActivity;
	private LinearLayout mLayout;

	public AdView(Activity activity, LinearLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	public void DisplayAd(int cycle_time) {
		TextView banner = new TextView(mActivity);
		banner.setText("广告");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(200, 40, 40));
		banner.setPadding(0, 20, 0, 20);
		mLayout.addView(banner);
	}
}
