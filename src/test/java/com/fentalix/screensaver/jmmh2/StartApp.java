/*
 * Runs the app's launch under Robolectric with native graphics, so drawing gives real pixels,
 * against a local ad-control server, and reports the screen as text and as a picture. start()
 * sends HTTP through a JVM proxy setting that stop() does not undo. So with -DadControl=stopped,
 * the app's requests go to a closed port and the failure path is what shows.
 */
package com.fentalix.screensaver.jmmh2;

import adcontrol.AdControlServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: `mvn -q test -Dtest=StartApp` starts the
 * ad-control server stand-in (-DadControl=stopped stops it first), starts LaunchActivity, prints
 * what its screen shows and saves it as target/launch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AdControlServer server = new AdControlServer();
		server.start();
		if ("stopped".equals(System.getProperty("adControl")))
			server.stop();
		LaunchActivity activity = Launcher.launch().get();
		System.out.println("launching dialog closed; menu:");
		for (int item : new int[] { R.string.use_screensaver_layout_id, R.string.setting_layout_id,
				R.string.use_note_layout_id })
			System.out.println("  " + ((TextView) activity.findViewById(item).findViewById(0)).getText());
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.AdLinearLayout);
		// An empty banner layout prints none instead of failing on getChildAt.
		System.out.println("banner: " + (banner.getChildCount() > 0
				? ((TextView) banner.getChildAt(0)).getText() : "none"));

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or this throws.
		FileOutputStream png = new FileOutputStream("target/launch-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("screenshot: target/launch-screen.png");
		server.stop();
	}
}
