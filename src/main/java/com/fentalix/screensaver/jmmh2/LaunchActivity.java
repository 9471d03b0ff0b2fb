/*
 * Main screen: it starts the ad engine, loads saved settings and builds three menu entries. The
 * entries toggle the screen saver, open the toolbar popup and show a usage note. onCreate shows a
 * spinner that cannot be cancelled, and only onWapsAdParamsEngineInitOver dismisses it, after
 * requesting points and showing the banner. The screen-saver toggle is gated by the engine's
 * traffic-exchange status. A "livewallpaper" broadcast and a DataConversion pass run at creation
 * and again on every pause, and quitting through the back-key dialog releases the engine before
 * finishing.
 */
package com.fentalix.screensaver.jmmh2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.tool.DataConversion;
import com.fentalix.screensaver.tool.ScreenSaverStatusManager;
import com.fentalix.tool.CreatDialog;
import com.fentalix.tool.GetOrSetSettingXml;
import com.fentalix.tool.Utils;
import com.fentalix.view.TextOverImageLayout;
import com.fentalix.view.ToolbarMainLayout;
import com.fentalix.wapsad.TrafficExchangeStatus;
import com.fentalix.wapsad.WapsAdEngine;
import com.fentalix.wapsad.WapsAdParamsEngineInitOverNotifier;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements both engine callback interfaces so that the engine can call this instance back when
 * its initialisation ends and after a points request.
 */
public class LaunchActivity extends Activity implements WapsAdParamsEngineInitOverNotifier, WapsAdEngine.UpdatePointsCallback{
	
	private Context                 mContext;
	
    private int                     mScreenWidth;
    private int                     mScreenHeight;
	
    private ProgressDialog          mProgressDialog;
	/**
	 * Created in onCreate and used by onResume, quit and the click handlers, which all assume it
	 * is already set.
	 */
	private WapsAdEngine            mWapsAdEngine;

	private ToolbarMainLayout       mToolbar;

	private TextOverImageLayout     useScreenSaverLayout;

	private DataConversion          dataConversion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        mContext = LaunchActivity.this;
        
        setContentView(R.layout.launch_view);
        
        //show progress dialog
        mProgressDialog = new ProgressDialog(LaunchActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getResources().getString(R.string.launching));
        mProgressDialog.setIndeterminate(false);
        // Not cancelable, and cancelled only in onWapsAdParamsEngineInitOver, so the menus stay
        // covered until the engine reports that its initialisation is over.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
        // This activity is passed as the init-over notifier, and null is passed as the third
        // argument.
        mWapsAdEngine = new WapsAdEngine(mContext,
				LaunchActivity.this,
				null);
        
        // init
		mWapsAdEngine.initWapsAdParamsEngine();
    
        //add launch times
        mWapsAdEngine.addLaunchTimes();
		
        // load settings
        GetOrSetSettingXml settingXml = new GetOrSetSettingXml(LaunchActivity.this);
		// A parse, number or read failure is only printed, and startup carries on past it.
		try {
			settingXml.getData();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		dataConversion = new DataConversion(LaunchActivity.this);
		// Runs after the settings load, keeping that order on startup.
		dataConversion.dataCon();

		//notify live wallpaper
		Intent intent = new Intent("livewallpaper");
		// Implicit broadcast with action "livewallpaper" and no extras; onPause sends the same
		// one.
		sendBroadcast(intent); 
		
		//get ScreenWidth
		mScreenWidth = Utils.getScreenWidth(mContext);
		// The toolbar arguments below use integer division of these values: on a 480x800 screen
		// mScreenWidth/24 is 20, mScreenHeight/6 is 133 (800/6 truncated) and mScreenWidth/4 is
		// 120.
		mScreenHeight = Utils.getScreenHeight(mContext);
		
        //add menu toolbar
		mToolbar = new ToolbarMainLayout(
				LaunchActivity.this,
				null, 
				null,
				ToolbarMainLayout.ToolbarShowState.EHaveSubLayout,
				0,
				5,
				mScreenWidth/24,
				mScreenWidth,
				mScreenHeight/6,
				mScreenWidth/4,
				"menu_toolbar_bg.png");

		mToolbar.setAnimationStyle(android.R.style.Animation_Translucent);

       
		// used to add other layout to setting menu
        LinearLayout linearLayoutForUseScreenSaver =
        	findViewById(R.id.setting_and_use_screensaver);
        
        useScreenSaverLayout =
        	new TextOverImageLayout(
        			LaunchActivity.this,
        			R.drawable.right_menu_no_use,
            		R.drawable.right_menu_use,
            		R.string.use_screensaver_id,
            		R.string.use_screensaver,
            		0);
        
        useScreenSaverLayout.setId(R.string.use_screensaver_layout_id);
        // The text child is looked up by id 0; if the layout holds no view with that id, the calls
        // below get null.
        TextView useScreenSaverText = useScreenSaverLayout.findViewById(0);
        // The first label comes from the stored status, so it names what a click will do: close
        // when the saver is running, use when it is not.
        if (ScreenSaverStatusManager.getScreenSaverStatus(mContext)) {
        	useScreenSaverText.setText(R.string.close_screensaver);
        }else{
        	useScreenSaverText.setText(R.string.use_screensaver);
        }
        useScreenSaverText.setTextColor(Color.BLACK);
        // add a listener
        useScreenSaverLayout.setClickable(true);
        useScreenSaverLayout.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
            	
            	// Toggling is allowed when the exchange is not open, when points are enough, or
            	// when the launch-count limit has not been reached; each comparison reads the
            	// status afresh.
            	if((TrafficExchangeStatus.ETrafficExchangeNotOpen == 
						mWapsAdEngine.getTrafficExchangeStatus()) ||
						(TrafficExchangeStatus.EPointCountEnough == 
						mWapsAdEngine.getTrafficExchangeStatus()) ||
						(TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit == 
						mWapsAdEngine.getTrafficExchangeStatus())) {
            		
            		
            		TextView useScreenSaverText = useScreenSaverLayout.findViewById(0);

            		// Flips the stored state and swaps the label so that it keeps naming the next
            		// action.
            		if (ScreenSaverStatusManager.getScreenSaverStatus(mContext) == true) {
						ScreenSaverStatusManager.stopScreenSaver(mContext);
                    	useScreenSaverText.setText(R.string.use_screensaver);
					} else {	
						ScreenSaverStatusManager.startScreenSaver(mContext);
						useScreenSaverText.setText(R.string.close_screensaver);
            		}
					
            	}else if ((TrafficExchangeStatus.EPointCountNotEnough == 
            			mWapsAdEngine.getTrafficExchangeStatus())){
            		
            		// creat Dialog due to not enough point
            		mWapsAdEngine.creatDialog(
            				WapsAdEngine.DialogType.ENoUseRight);
            		
            	}else {
            		// Any status not matched above falls through to the get-points-failed dialog.
            		mWapsAdEngine.creatDialog(
            				WapsAdEngine.DialogType.EGetPointsFailed);
            	}
            }
        });
        
        linearLayoutForUseScreenSaver.addView(useScreenSaverLayout);
        // used to add other layout to setting menu
        LinearLayout linearLayoutForSetting =
        	findViewById(R.id.setting_and_setting);
        
        TextOverImageLayout settingLayout =
        	new TextOverImageLayout(
        			LaunchActivity.this,
        			R.drawable.right_menu_no_use,
            		R.drawable.right_menu_use,
            		R.string.setting_id,
            		R.string.setting,
            		0);
        settingLayout.setId(R.string.setting_layout_id);
        TextView settingText = settingLayout.findViewById(0);
        settingText.setTextColor(Color.BLACK);
        // add a listener
        settingLayout.setClickable(true);
        settingLayout.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
            	View view=findViewById(R.id.MainLayout);
		 		// The y offset is minus the height of MainLayout, which moves the drop-down up by
		 		// that height from its usual place below the anchor.
		 		mToolbar.showAsDropDown(view, 0, 0-view.getHeight());
            }
        });
        
        linearLayoutForSetting.addView(settingLayout);
        
        // used to add other layout to setting menu
        LinearLayout linearLayoutForUseNote =
        	findViewById(R.id.setting_and_use_note);
        
        TextOverImageLayout useNoteLayout =
        	new TextOverImageLayout(
        			LaunchActivity.this,
        			R.drawable.right_menu_no_use,
            		R.drawable.right_menu_use,
            		R.string.use_note_id,
            		R.string.use_note,
            		0);
        useNoteLayout.setId(R.string.use_note_layout_id);
        TextView useNoteText = useNoteLayout.findViewById(0);
        useNoteText.setTextColor(Color.BLACK);
        // add a listener
        useNoteLayout.setClickable(true);
        useNoteLayout.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
            
            	// One-button dialog: null is passed where a second button text would go.
            	new CreatDialog(mContext,
            			mContext.getString(R.string.use_note),
            			mContext.getString(R.string.use_note_message),
            			mContext.getString(R.string.i_know),
    					null);
            }
        });
        
        linearLayoutForUseNote.addView(useNoteLayout);
    }
    
    @Override
	protected void onPause() {
    	//notify live wallpaper
		Intent intent = new Intent("livewallpaper");
		sendBroadcast(intent); 
		
		super.onPause();
		
		// Runs after super.onPause and builds a new DataConversion each time, replacing the field.
		dataConversion = new DataConversion(LaunchActivity.this);
		dataConversion.dataCon();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume on every resume, including the first one right after
		// onCreate, so points are also requested before the init-over callback requests them
		// again.
		mWapsAdEngine.getPoints(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		
		// Back never closes the screen directly; it opens a yes/no dialog, and only the positive
		// button calls quit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new CreatDialog(
					LaunchActivity.this, 
					getText(R.string.quit_dialog_title).toString(), 
					getText(R.string.quit_dialog_message).toString(), 					
					getText(R.string.utils_yes).toString(), 
					getText(R.string.utils_no).toString()){
				
				@Override
			public void positiveButtonOnClick() {
				super.positiveButtonOnClick();
				quit();
			}
			};
		} else{
			ret = super.onKeyDown(keyCode, event);
		}
		
		// Back always returns true, so the system never handles it; other keys return the default
		// result.
		return ret;
	}
	
	
	public void quit()
	{	
		// get push Ad.
		mWapsAdEngine.getPushAd();
		// The push ad is requested first, then the engine's finalize is called as an ordinary
		// method, and only then is the activity finished.
		mWapsAdEngine.finalize();
		
		doQuit();
	}
	
	private void doQuit(){
		
		
		finish();
	}

	
	@Override
	public void onWapsAdParamsEngineInitOver() {
		// get Update Points
		mWapsAdEngine.getPoints(this);
		
		//show banner Ad.
		mWapsAdEngine.showBinnerAd(this, R.id.AdLinearLayout, 10); 
		
		// set push icon
		mWapsAdEngine.setPushIcon(R.drawable.push_icon); 
		
		// The only place that dismisses the launch spinner.
		mProgressDialog.cancel();
		
	}

	/**
	 * Both points callbacks are empty; the click handler reads the engine's status when needed
	 * instead.
	 */
	@Override
	public void getUpdatePoints() {
		
		
	}

	@Override
	public void getUpdatePointsFailed() {
		
		
	}
}
