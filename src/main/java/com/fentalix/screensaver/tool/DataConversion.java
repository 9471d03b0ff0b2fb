/*
 * Copies the animation number from GetOrSetSettingXml.mAnimation into the "ScreenSaver"
 * preferences and maps a stored number back to that animation's frame resource ids. dataCon copies
 * whatever the static field holds at the moment it runs, so the settings must be loaded or saved
 * first. getFrameIds is static, so a view can read the choice without an instance.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;

import com.fentalix.screensaver.jmmh2.R;
import com.fentalix.tool.GetOrSetSettingXml;

/**
 * Keeps the loaded settings' animation in the app's preferences and turns it into the frames
 * that ScreenSaverBackground plays.
 */
public class DataConversion {
	// The frames of each animation, for the settings' animation numbers 1 to 3.
	public static final int[][] ANIMATION_FRAMES = {
		{
			R.drawable.gif1_f01, R.drawable.gif1_f02, R.drawable.gif1_f03, R.drawable.gif1_f04,
			R.drawable.gif1_f05, R.drawable.gif1_f06, R.drawable.gif1_f07, R.drawable.gif1_f08,
			R.drawable.gif1_f09, R.drawable.gif1_f10, R.drawable.gif1_f11, R.drawable.gif1_f12,
			R.drawable.gif1_f13, R.drawable.gif1_f14, R.drawable.gif1_f15, R.drawable.gif1_f16 },
		{
			R.drawable.gif2_f01, R.drawable.gif2_f02, R.drawable.gif2_f03, R.drawable.gif2_f04,
			R.drawable.gif2_f05, R.drawable.gif2_f06, R.drawable.gif2_f07, R.drawable.gif2_f08,
			R.drawable.gif2_f09, R.drawable.gif2_f10, R.drawable.gif2_f11, R.drawable.gif2_f12,
			R.drawable.gif2_f13, R.drawable.gif2_f14, R.drawable.gif2_f15, R.drawable.gif2_f16,
			R.drawable.gif2_f17, R.drawable.gif2_f18 },
		{
			R.drawable.gif3_f01, R.drawable.gif3_f02, R.drawable.gif3_f03, R.drawable.gif3_f04,
			R.drawable.gif3_f05, R.drawable.gif3_f06, R.drawable.gif3_f07, R.drawable.gif3_f08,
			R.drawable.gif3_f09, R.drawable.gif3_f10, R.drawable.gif3_f11, R.drawable.gif3_f12,
			R.drawable.gif3_f13, R.drawable.gif3_f14, R.drawable.gif3_f15, R.drawable.gif3_f16,
			R.drawable.gif3_f17, R.drawable.gif3_f18, R.drawable.gif3_f19, R.drawable.gif3_f20,
			R.drawable.gif3_f21, R.drawable.gif3_f22, R.drawable.gif3_f23, R.drawable.gif3_f24 } };
	/**
	 * Lives in the same "ScreenSaver" preferences file as ScreenSaverStatusManager's flag, so the
	 * two keys must stay distinct.
	 */
	private static final String ANIMATION_KEY = "ScreenSaver_animation";

	private Context mContext;

	public DataConversion(Context context) {
		mContext = context;
	}

	public void dataCon() {
		// commit writes synchronously, so a getFrameIds call right after this sees the new number.
		mContext.getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE).edit()
				.putInt(ANIMATION_KEY, GetOrSetSettingXml.mAnimation).commit();
	}

	// The frames of the animation that dataCon stored; the first animation's until then.
	public static int[] getFrameIds(Context context) {
		// The stored number is one-based: 3 picks row 2, the 24 gif3 frames. It must lie in 1 to
		// 3, or the index falls outside ANIMATION_FRAMES.
		return ANIMATION_FRAMES[context.getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE)
				.getInt(ANIMATION_KEY, 1) - 1];
	}
}
