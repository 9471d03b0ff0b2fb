/*
 * A one-method callback for when a traffic-exchange status check ends.
 */
package com.fentalix.wapsad;

public interface GetTrafficExchangeStatusOverNotifier {
	// 1: points are known and too few, 0: any other status
	public void onGetTrafficExchangeStatusOver(int status);
}
