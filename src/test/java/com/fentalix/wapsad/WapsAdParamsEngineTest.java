/*
 * Runs the real params engine against the local server and checks what it leaves in the static
 * WapsAdParams fields and which URLs it asked, in order. The server is told which paths to answer,
 * so the tests can force the primary URL or its reserves to fail. Each run waits for the init-over
 * callback. The last test shows that with ads blocked in the stored settings, nothing is asked at
 * all.
 */
package com.fentalix.wapsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adcontrol.AdControlServer;

import android.content.Context;

import com.fentalix.screensaver.jmmh2.Launcher;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WapsAdParamsEngineTest {
	private static final String PRIMARY =
			"http://203.0.113.10/adXml.mobi?id=00000000000000000000000000000000&pid=default&version=1.0&imei=";
	private static final String RESERVE1 = "http://reserve1.example/xml/AdvertisingControl.xml";
	private static final String RESERVE2 = "http://reserve2.example/xml/AdvertisingControl.xml";

	private AdControlServer server;
	private boolean initOver;

	private void initParams(String... answered_paths) throws Exception {
		server = new AdControlServer(answered_paths);
		server.start();
		// Status and need are reset first; -1 marks the need as unread, so a parsed 30 can be told
		// apart from a value that was never set.
		WapsAdParams.mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
		WapsAdParams.mSendPointCount = -1;
		new WapsAdParamsEngine(RuntimeEnvironment.getApplication(), () -> initOver = true)
				.initWapsAdParams();
		// Blocks until the engine calls back; the all-fail test shows the callback comes even when
		// every URL fails.
		Launcher.idleUntil(() -> initOver);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theParamsAreGotFromThePrimaryUrlAndParsed() throws Exception {
		initParams();
		assertEquals(GetParamsStatus.EGotParams, WapsAdParams.mGetParamsStatus);
		assertEquals(Arrays.asList(PRIMARY), server.mRequests);
		// Main switch, offers switch, container switch, push-exit switch, a point need of 30, a
		// launch limit of 3 and a blacklist flag of 0, as parsed from the answered XML.
		assertEquals(Arrays.asList(1, 1, 1, 1, 30, 3, 0),
				Arrays.asList(WapsAdParams.mMainSwitcher, WapsAdParams.mShowOffersSwitcher,
						WapsAdParams.mContainerSwitcher, WapsAdParams.mPushExitSwitcher,
						WapsAdParams.mSendPointCount, WapsAdParams.mOpenTime,
						WapsAdParams.mIsBlackList));
	}

	@Test
	public void aFailingPrimaryUrlFallsBackToTheFirstReserve() throws Exception {
		// Only the reserve path is answered, so the primary gets a 404 and the first reserve,
		// which asks that path, succeeds.
		initParams("/xml/AdvertisingControl.xml");
		assertEquals(GetParamsStatus.EGotParams, WapsAdParams.mGetParamsStatus);
		assertEquals(Arrays.asList(PRIMARY, RESERVE1), server.mRequests);
		assertEquals(30, WapsAdParams.mSendPointCount);
	}

	@Test
	public void allUrlsFailingMarksTheParamsFailedAndStillReportsInitOver() throws Exception {
		initParams("/nowhere");
		assertEquals(GetParamsStatus.EGetParamsFailed, WapsAdParams.mGetParamsStatus);
		assertEquals(Arrays.asList(PRIMARY, RESERVE1, RESERVE2), server.mRequests);
		// The need keeps the -1 set before the run, so nothing was parsed.
		assertEquals(-1, WapsAdParams.mSendPointCount);
	}

	@Test
	public void nothingIsAskedWhileAdsAreBlockedLocally() throws Exception {
		server = new AdControlServer();
		server.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("WapsAd", Context.MODE_PRIVATE).edit()
				.putBoolean("WapsAd_block_all_ads", true).commit();
		// Null is the marker that the assertion below looks for.
		WapsAdParams.mVersionName = null;
		new WapsAdEngine(app, null, null).initWapsAdParamsEngine();
		// No params engine was made: it would have read the version before asking.
		assertNull(WapsAdParams.mVersionName);
		assertTrue(server.mRequests.isEmpty());
	}
}
