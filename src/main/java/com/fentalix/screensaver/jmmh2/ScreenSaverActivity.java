/*
 * Full-screen, untitled screen that shows a ScreenSaverBackground and stays until that view
 * reports a touch through clearScreenSave or the activity stops.
 */
package com.fentalix.screensaver.jmmh2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.ScreenSaverBackground;

public class ScreenSaverActivity extends Activity implements ScreenSaverBackground.TargetRectTouchedListener{
	
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.saver_view);
		
		mContext = this;
		
		LinearLayout mainLayout=findViewById(R.id.main_layout);
		// This activity is passed as the background's touch listener.
		ScreenSaverBackground bg=new ScreenSaverBackground(mContext, this);
        mainLayout.addView(bg);
		
        Log.i("MyScreenSaver", "MyScreenSaver");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Consumes every key, back included, so keys never close the screen saver.
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishes on stop, so leaving the screen ends it instead of keeping it in the back stack.
		finish();
	}
	@Override
	public void clearScreenSave() {
		finish();
		
	}
}
