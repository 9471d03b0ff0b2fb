// Stand-in for the Waps ad SDK (com.waps), which is not to be had here: only the members that
// the app calls.
package com.waps;

public interface UpdatePointsNotifier {
	public void getUpdatePoints(String currency_name, int point_total);

	public void getUpdatePointsFailed(String error);
}
