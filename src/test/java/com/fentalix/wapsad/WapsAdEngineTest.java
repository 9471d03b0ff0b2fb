/*
 * Checks how WapsAdEngine turns the static WapsAdParams fields, the stored launch count and the
 * point answers into a traffic-exchange status and into answers to goToTrafficExchange. Setup
 * writes the params and the launch count, then builds a fresh engine for each test. The tests feed
 * point results straight into the engine's notifier methods, and the last one drives delayed work
 * with Robolectric's main looper clock.
 */
package com.fentalix.wapsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WapsAdEngineTest {
	private WapsAdEngine engine;

	// Params got, exchange open, a need of 30 points, and the launch limit of 3 reached.
	@Before
	public void gotParams() {
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EGotParams;
		WapsAdParams.mMainSwitcher = 1;
		WapsAdParams.mShowOffersSwitcher = 1;
		WapsAdParams.mSendPointCount = 30;
		WapsAdParams.mOpenTime = 3;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The launch count of 3 equals mOpenTime, so the launch limit counts as reached until a
		// test raises mOpenTime.
		activity.getSharedPreferences("WapsAd", Context.MODE_PRIVATE).edit()
				.putInt("WapsAd_launch_times", 3).commit();
		engine = new WapsAdEngine(activity, null, null);
	}

	@Test
	public void pointsAreAskedAndSpentThroughTheSdk() {
		// With the SDK's points at 0, the read gives 0. Spending then asks for the 30-point need,
		// more than is held, and the test expects the failed spend to leave -1.
		engine.onWapsAdParamsInitOver();
		engine.getPoints(null);
		assertEquals(0, engine.getPointCount());
		engine.spendPoints(null);
		assertEquals(-1, engine.getPointCount());
	}

	@Test
	public void theStatusFollowsTheParamsTheLaunchesAndThePoints() {
		// Before any point answer the count is -2; after a failed read its string is null.
		assertEquals(-2, engine.getPointCount());
		assertEquals(TrafficExchangeStatus.ENeverGotPointCount, engine.getTrafficExchangeStatus());
		engine.getUpdatePointsFailed("");
		assertNull(engine.getPointCountString());
		assertEquals(TrafficExchangeStatus.EGetPointCountFailed, engine.getTrafficExchangeStatus());
		engine.getUpdatePoints("", 29);
		assertEquals(TrafficExchangeStatus.EPointCountNotEnough, engine.getTrafficExchangeStatus());
		engine.getUpdatePoints("", 30);
		assertEquals("30", engine.getPointCountString());
		assertEquals(TrafficExchangeStatus.EPointCountEnough, engine.getTrafficExchangeStatus());

		// Each change below is kept while the next is made, so the asserts fix the order of
		// checks: the params status wins over the exchange switch, which wins over the launch
		// limit, which wins over the points.
		WapsAdParams.mOpenTime = 4;
		assertEquals(TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit,
				engine.getTrafficExchangeStatus());
		WapsAdParams.mShowOffersSwitcher = 0;
		assertEquals(TrafficExchangeStatus.ETrafficExchangeNotOpen, engine.getTrafficExchangeStatus());
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
		assertEquals(TrafficExchangeStatus.ENeverGotTrafficExchange,
				engine.getTrafficExchangeStatus());
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
		assertEquals(TrafficExchangeStatus.EGetTrafficExchangeFailed,
				engine.getTrafficExchangeStatus());
	}

	@Test
	public void goToTrafficExchangeAnswersAtOnceOrAfterASecondLook() {
		List<Integer> answers = new ArrayList<Integer>();
		GetTrafficExchangeStatusOverNotifier listener = answers::add;
		engine.getUpdatePoints("", 0);
		engine.goToTrafficExchange(listener);
		engine.getUpdatePoints("", 30);
		engine.goToTrafficExchange(listener);
		assertEquals(Arrays.asList(1, 0), answers);

		// Points unknown: a "please wait" dialog, and a second look after 5 s.
		engine.getUpdatePointsFailed("");
		engine.goToTrafficExchange(listener);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		engine.getUpdatePoints("", 0);
		// At 4 s the second look has not run yet; at 5 s it reads the points, now 0, answers 1 and
		// closes the dialog.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(2, answers.size());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(1, 0, 1), answers);
		assertFalse(wait.isShowing());
	}
}
