/*
 * End-to-end Robolectric tests of LaunchActivity. A local AdControlServer is started before each
 * test and stopped after it. Each test launches through Launcher, so the launching dialog has
 * closed before any checks. The tests then act on menu items found by their string-resource ids
 * and check labels, dialogs, started or stopped services, preferences, log lines and the settings
 * file.
 */
package com.fentalix.screensaver.jmmh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adcontrol.AdControlServer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.screensaver.tool.ScreenSaverService;
import com.fentalix.tool.GetOrSetSettingXml;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	/**
	 * JUnit makes one instance per test method, so each test gets a fresh server.
	 */
	private AdControlServer server = new AdControlServer();
	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static TextView label(LaunchActivity activity, int item_id) {
		// The text of each menu item is the child with id 0 inside the item that carries the given
		// id.
		return (TextView) activity.findViewById(item_id).findViewById(0);
	}

	private static ShadowAlertDialog latestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void launchShowsTheMenuAndTheBannerOnceTheParamsAreGot() {
		// Blocks until the launching dialog is gone, so the banner and the log below are checked
		// after the launch work is done.
		LaunchActivity activity = Launcher.launch().get();

		assertEquals("使用屏保", label(activity, R.string.use_screensaver_layout_id).getText());
		assertEquals("设置", label(activity, R.string.setting_layout_id).getText());
		assertEquals("使用说明", label(activity, R.string.use_note_layout_id).getText());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildCount());
		// One launch adds exactly one to the launch counter.
		assertEquals(1, app.getSharedPreferences("WapsAd", Context.MODE_PRIVATE)
				.getInt("WapsAd_launch_times", 0));
		assertTrue(ShadowLog.getLogsForTag("ww-wapsad").stream()
				.anyMatch(log -> log.msg.equals("获取金币数成功: 0")));
	}

	@Test
	public void withTheServerStoppedTheAppComesUpAndTheGateSaysThePointsFailed() {
		// Stopped before the launch, so the fetch cannot reach the local server, and the menu must
		// still come up.
		server.stop();
		LaunchActivity activity = Launcher.launch().get();

		// The use item is gated by a points check, and here that check reports a failure.
		activity.findViewById(R.string.use_screensaver_layout_id).performClick();
		assertEquals("获取积分失败", latestDialog().getTitle());
	}

	@Test
	public void screensaverSwitchesOnWithinTheTrialShowsOnScreenOffAndSwitchesOff() {
		ActivityController<LaunchActivity> controller = Launcher.launch();
		controller.get().findViewById(R.string.use_screensaver_layout_id).performClick();
		assertEquals("关闭屏保", label(controller.get(), R.string.use_screensaver_layout_id).getText());

		// Robolectric only records the started service, so the test builds the service itself;
		// create registers the screen-off receiver.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ScreenSaverService.class, service).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Delivers the broadcast, so the receiver starts ScreenSaverActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ScreenSaverActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Destroying and relaunching shows that the on state is kept in preferences, not in the
		// activity.
		controller.pause().stop().destroy();
		LaunchActivity restarted = Launcher.launch().get();
		TextView label = label(restarted, R.string.use_screensaver_layout_id);
		assertEquals("关闭屏保", label.getText());
		restarted.findViewById(R.string.use_screensaver_layout_id).performClick();
		assertEquals("使用屏保", label.getText());
		assertEquals(ScreenSaverService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void pastTheTrialWithTooFewPointsTheNoUseRightDialogShows() {
		// Five recorded launches put the app past the trial, so the points check decides, and the
		// local server reports zero points.
		app.getSharedPreferences("WapsAd", Context.MODE_PRIVATE).edit()
				.putInt("WapsAd_launch_times", 5).commit();
		LaunchActivity activity = Launcher.launch().get();
		activity.findViewById(R.string.use_screensaver_layout_id).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有使用权限", latestDialog().getTitle());
		assertTrue(latestDialog().getMessage().toString().contains("需要30积分，您现在有0积分。"));
		assertEquals("免费获取30积分", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("使用屏保", label(activity, R.string.use_screensaver_layout_id).getText());
		// No service may start when the right is refused.
		assertNull(shadowOf(app).getNextStartedService());

		// The negative button leads to a second dialog, which only appears after the looper runs.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分不足", latestDialog().getTitle());
	}

	@Test
	public void useNoteShowsTheNoteWithOneButton() {
		LaunchActivity activity = Launcher.launch().get();
		activity.findViewById(R.string.use_note_layout_id).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.use_note_message), latestDialog().getMessage());
		assertEquals("我知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// The note dialog has no negative button, so that button stays GONE.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void backAsksAndOnlyYesQuits() {
		LaunchActivity activity = Launcher.launch().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		activity.dispatchKeyEvent(back);
		// The first back press is answered with the negative button, and the activity must stay
		// open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(back);
		assertEquals("确定要退出吗？", latestDialog().getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theToolbarChoosesTheAnimationThatTheNextSaverPlays() throws Exception {
		ActivityController<LaunchActivity> controller = Launcher.launch();
		controller.get().findViewById(R.string.setting_layout_id).performClick();
		PopupWindow toolbar = shadowOf(app).getLatestPopupWindow();
		assertTrue(toolbar.isShowing());
		ViewGroup row = (ViewGroup) toolbar.getContentView();
		assertEquals(3, row.getChildCount());
		// Item 0 is marked in use because animation 1 is the default, and a pixel of that marking
		// drawable is checked.
		assertEquals(Color.rgb(140, 230, 140), ((BitmapDrawable) row.getChildAt(0).getBackground())
				.getBitmap().getPixel(1, 1));

		// The third item saves animation 3 and closes the popup.
		row.getChildAt(2).performClick();
		assertFalse(toolbar.isShowing());
		assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("setting.xml").toPath()))
				.contains("<animation>3</animation>"));

		controller.pause();
		ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		View view = ((ViewGroup) saver.findViewById(R.id.main_layout)).getChildAt(0);
		// Draws the saver's view into an offscreen bitmap, so every pixel can be scanned for the
		// gif3 colour.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		int[] pixels = new int[screen.getWidth() * screen.getHeight()];
		screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		// gif3's frames are the only drawing in this colour.
		assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.rgb(200, 60, 220)));
	}

	@Test
	public void aBrokenSettingsFileKeepsTheAnimationAndTheLaunchGoesOn() throws Exception {
		// Set to 2 first, so the test can tell that a broken file leaves the field alone instead
		// of resetting it to 1.
		GetOrSetSettingXml.mAnimation = 2;
		FileOutputStream file = app.openFileOutput("setting.xml", Context.MODE_PRIVATE);
		// A non-numeric value makes parseInt throw inside getData.
		file.write("<setting><animation>two</animation></setting>".getBytes("utf-8"));
		file.close();

		LaunchActivity activity = Launcher.launch().get();
		assertEquals(2, GetOrSetSettingXml.mAnimation);
		assertEquals("设置", label(activity, R.string.setting_layout_id).getText());
	}
}
