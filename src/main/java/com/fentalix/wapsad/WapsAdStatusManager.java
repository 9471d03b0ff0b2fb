/*
 * Reads one flag from the "WapsAd" preferences and inverts it, so a missing flag counts as ads
 * running.
 */
package com.fentalix.wapsad;

import android.content.Context;

public class WapsAdStatusManager {
	/**
	 * True while ads run; false once the user holds the local right to block all ads, which is
	 * kept in the "WapsAd" preferences.
	 */
	public static boolean getWapsAdStatus(Context context) {
		return !context.getSharedPreferences("WapsAd", Context.MODE_PRIVATE)
				.getBoolean("WapsAd_block_all_ads", false);
	}
}
