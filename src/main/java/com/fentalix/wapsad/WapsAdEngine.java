/*
 * Wraps an AppConnect instance behind gates read from the shared WapsAdParams statics and a local
 * status check. The usual order is: construct (loads the launch count from SharedPreferences),
 * call initWapsAdParamsEngine, and wait for onWapsAdParamsInitOver, which creates AppConnect only
 * when the main switch is 1; until then every AppConnect-backed method just logs or does nothing.
 * Point replies arrive through getUpdatePoints or getUpdatePointsFailed, which set
 * mUpdatePointSuccess and forward to the most recently supplied callback. That state, the launch
 * count and the params feed getTrafficExchangeStatus and the dialogs built by WapsAdDialogCreater.
 */
package com.fentalix.wapsad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.fentalix.tool.CreatDialog;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class WapsAdEngine implements UpdatePointsNotifier, WapsAdParamsInitOverNotifier {
	public static interface UpdatePointsCallback
	{
		public void getUpdatePoints();
		public void getUpdatePointsFailed();
	}
	
	private Context mContext;
    private WapsAdParamsEngine mWapsAdParamsEngine;
    private AppConnect mAppConnect;
    // 1: points received, 0: not requested yet, -1: request failed
    private int mUpdatePointSuccess = 0;
    /**
     * Meaningful only while mUpdatePointSuccess is 1; after a failure it keeps the last successful
     * value, or 0 if none arrived.
     */
    private int mPointCount;
    /**
     * In-memory copy of the WapsAd_launch_times preference, loaded in the constructor and written
     * back on each addLaunchTimes.
     */
    private int mLaunchTimes = 0;
    public static enum DialogType {
    	EGetPointsFailed,
    	EPointsNotEnough,
    	ENoUseRight
    }
    private WapsAdParamsEngineInitOverNotifier mWapsAdParamsEngineInitOverNotifier; 
    /**
     * Single slot: getPoints and spendPoints replace it, so only the latest caller is notified
     * when a points reply arrives.
     */
    private UpdatePointsCallback mUpdatePointsCallback;
    
    public WapsAdEngine(Context context, WapsAdParamsEngineInitOverNotifier init_over_notifier, 
    		UpdatePointsCallback update_points_callback) {
    	mContext = context;
    	mWapsAdParamsEngineInitOverNotifier = init_over_notifier;
    	mUpdatePointsCallback = update_points_callback;
    	getLaunchTimesFromPref();
    }
    
    public void initWapsAdParamsEngine() {
    	// When the status check returns false, no params engine is created or started, so
    	// mAppConnect is left as it was, null on a fresh engine.
    	if (!WapsAdStatusManager.getWapsAdStatus(mContext)) {
    		Log.i("ww-wapsad", "您已在本地获得了屏蔽所有广告的权限");
    		return;
    	}
    	// This object goes in as the notifier whose onWapsAdParamsInitOver creates AppConnect.
    	mWapsAdParamsEngine = new WapsAdParamsEngine(mContext, this);
    	mWapsAdParamsEngine.initWapsAdParams();
    }
    
    public void getPoints(UpdatePointsCallback update_points_callback) {
    	mUpdatePointsCallback = update_points_callback;
    	if (mAppConnect != null) {
    		Log.i("ww-wapsad", "正在获取积分");
    		// The reply comes through getUpdatePoints or getUpdatePointsFailed, the
    		// UpdatePointsNotifier methods this class implements.
    		mAppConnect.getPoints(this);
    	}
    	else {
    		Log.i("ww-wapsad", "没有获取积分");
    	}
    }
    
    // Returns -1 if getting the points failed, -2 if they were never got
    public int getPointCount() {
    	if (mUpdatePointSuccess == -1)
    		return -1;
    	else if (mUpdatePointSuccess == 0)
    		return -2;
    	else
    		return mPointCount;
    }
    
    /**
     * Same states as getPointCount, but both unsuccessful states map to null, so callers cannot
     * tell a failure from a value never fetched.
     */
    public String getPointCountString() {
    	if (mUpdatePointSuccess == -1 || mUpdatePointSuccess == 0)
    		return null;
    	else
    		return Integer.toString(mPointCount);
    }

    public void getPushAd() {
    	if (mAppConnect != null && WapsAdParams.mPushExitSwitcher == 1) {
    		mAppConnect.getPushAd();
    	}
    }
    
    public void setPushIcon(int drawable_id) {
    	if (mAppConnect != null) {
    		mAppConnect.setPushIcon(drawable_id);
    	}
    }
    
    public void setPushAudio(boolean enable) {
    	if (mAppConnect != null) {
    		mAppConnect.setPushAudio(enable);
    	}
    }
    
    public void spendPoints(UpdatePointsCallback update_points_callback) {
    	mUpdatePointsCallback = update_points_callback;
    	if (mAppConnect != null) {
    		// Spends the shared mSendPointCount, the same threshold getTrafficExchangeStatus
    		// compares against; the result comes back through the same notifier methods as
    		// getPoints.
    		mAppConnect.spendPoints(WapsAdParams.mSendPointCount, this);
    	}
    }
    
    public void showOffers() {
    	if (mAppConnect != null && WapsAdParams.mShowOffersSwitcher == 1) {
    		Log.i("ww-wapsad", "积分墙可以展示");
    		mAppConnect.showOffers(mContext);
    	}
    	else {
    		Log.i("ww-wapsad", "积分墙没有展示");
    	}
    }
    
    public void showMore() {
    	// Gated on the offers switch as well, not on a switch of its own.
    	if (mAppConnect != null && WapsAdParams.mShowOffersSwitcher == 1) {
    		Log.i("ww-wapsad", "自荐列表可以展示");
    		mAppConnect.showMore(mContext);
    	}
    	else {
    		Log.i("ww-wapsad", "自荐列表没有展示");
    	}
    }
    
    public void showFeedBack() {
    	if (mAppConnect != null) {
    		Log.i("ww-wapsad", "反馈界面可以展示");
    		mAppConnect.showFeedback();
    	}
    	else {
    		Log.i("ww-wapsad", "反馈界面没有展示");
    	}
    }
    
    public void showBinnerAd(Activity container_for_binner_ad, int resource_id_for_container_layout, int cycle_time) {
    	if (mAppConnect != null && WapsAdParams.mContainerSwitcher == 1) {
    		Log.i("ww-wapsad", "广告条可以展示");
    		// The id must name a LinearLayout in the activity's current layout, since the result
    		// is assigned to a LinearLayout; cycle_time goes straight to DisplayAd.
    		LinearLayout adlayout = container_for_binner_ad.findViewById(resource_id_for_container_layout);
    		AdView adView = new AdView(container_for_binner_ad, adlayout);
    		adView.DisplayAd(cycle_time);
    	}
    	else {
    		Log.i("ww-wapsad", "广告条没有展示");
    	}
    }
    
    @Override
    public void finalize() {
    	if (mAppConnect != null)
    		mAppConnect.finalize();
    }
    
    /**
     * Reports 1 to the listener when points are short and 0 for every other settled status;
     * unsettled ones, including a params-fetch failure or a failed point fetch, take the delayed
     * path below.
     */
    public void goToTrafficExchange(final GetTrafficExchangeStatusOverNotifier listener) {
    	Log.i("ww-wapsad", "点击了流量交换按钮");
    	TrafficExchangeStatus ret = getTrafficExchangeStatus();
    	if (ret == TrafficExchangeStatus.EPointCountNotEnough) {
    		listener.onGetTrafficExchangeStatusOver(1);
    		return ;
    	}
    	else if (ret == TrafficExchangeStatus.EPointCountEnough 
    			|| ret == TrafficExchangeStatus.ETrafficExchangeNotOpen 
    			|| ret == TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit) {
    		listener.onGetTrafficExchangeStatusOver(0);
    		return ;
    	}
    	// Status not known yet: wait a moment and check again
    	final CreatDialog dialog = new CreatDialog(mContext);
		dialog.CreatProcessDialog("please wait...");
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one, and the progress dialog and listener call happen on that thread.
		Handler handler = new Handler();
		Runnable task = new Runnable(){
            public void run(){
            	dialog.CancelProcessDialog();
                TrafficExchangeStatus ret = getTrafficExchangeStatus();
                if (ret == TrafficExchangeStatus.EPointCountNotEnough) {
                	listener.onGetTrafficExchangeStatusOver(1);
                }
                else
                	listener.onGetTrafficExchangeStatusOver(0);
            }
        };
        // After 5000 ms the status is read once more; anything still unsettled then counts as 0,
        // the same as enough points.
        handler.postDelayed(task, 5000L);
    }
    
    /**
     * Checks run in a fixed order and the first match wins: params state, offers switch, launch
     * count, point-fetch state, then the comparison. E.g. mOpenTime 3 with 2 launches returns
     * EHaveNotReachLaunchTimeLimit even if points are known; with 4 launches, 50 points and
     * mSendPointCount 50 it returns EPointCountEnough because the test is >=.
     */
    public TrafficExchangeStatus getTrafficExchangeStatus() {
    	if (WapsAdParams.mGetParamsStatus == GetParamsStatus.EGetParamsFailed) {
    		Log.i("ww-wapsad", "获取流量交换信息失败");
    		return TrafficExchangeStatus.EGetTrafficExchangeFailed;
    	}
    	else if (WapsAdParams.mGetParamsStatus == GetParamsStatus.EHaveNotGotParams) {
    		Log.i("ww-wapsad", "尚未获取流量交换信息");
    		return TrafficExchangeStatus.ENeverGotTrafficExchange;
    	}
    	else if (WapsAdParams.mShowOffersSwitcher == 0) {
    		Log.i("ww-wapsad", "流量交换没开");
    		return TrafficExchangeStatus.ETrafficExchangeNotOpen;
    	}
    	else if (WapsAdParams.mOpenTime > mLaunchTimes) {
    		Log.i("ww-wapsad", "尚未达到流量交换的启动次数限制");
    		return TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit;
    	}
    	else if (mUpdatePointSuccess == 0) {
    		Log.i("ww-wapsad", "尚未获取金币数量");
    		return TrafficExchangeStatus.ENeverGotPointCount;
    	}
    	else if (mUpdatePointSuccess == -1) {
    		Log.i("ww-wapsad", "获取金币数量失败");
    		return TrafficExchangeStatus.EGetPointCountFailed;
    	}
    	else { 
    		if (mPointCount >= WapsAdParams.mSendPointCount) {
    			Log.i("ww-wapsad", "金币数足够 " + Integer.toString(mPointCount) + " " + Integer.toString(WapsAdParams.mSendPointCount));
    			return TrafficExchangeStatus.EPointCountEnough;
    		}
    		else {
    			Log.i("ww-wapsad", "金币数不足 " + Integer.toString(mPointCount) + " " + Integer.toString(WapsAdParams.mSendPointCount));
    			return TrafficExchangeStatus.EPointCountNotEnough;
    		}
    	}
    }
    
    public void creatDialog(DialogType dialog_type) {
    	if (mContext != null) {
    		// A new creator is made per dialog and given this engine so its buttons can call
    		// showOffers and its messages can read getPointCount.
    		new WapsAdDialogCreater(mContext, this).creatDialog(dialog_type);
    	}
    }

	@Override
	public void getUpdatePoints(String currency_name, int point_total) {
		// getPointCount and getTrafficExchangeStatus report the new total from here on; a later
		// failure flips the flag to -1 but leaves mPointCount unchanged.
		mUpdatePointSuccess = 1;
		mPointCount = point_total;
		Log.i("ww-wapsad", "获取金币数成功: " + mPointCount);
		if (mUpdatePointsCallback != null)
			mUpdatePointsCallback.getUpdatePoints();
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i("ww-wapsad", "获取金币数量失败");
		mUpdatePointSuccess = -1;
		if (mUpdatePointsCallback != null)
			mUpdatePointsCallback.getUpdatePointsFailed();
	}

	@Override
	public void onWapsAdParamsInitOver() {
		// Only 1 creates AppConnect; 0 just logs, and any other value, including the -1 default,
		// does neither. The outer notifier is called in every case, so listeners learn init
		// finished even when ads stay off.
		if (WapsAdParams.mMainSwitcher == 1) {
			Log.i("ww-wapsad", "网络广告总开关状态为：开。正获取万普广告");
			mAppConnect = AppConnect.getInstance(mContext);
			setPushAudio(false);
		}
		else if (WapsAdParams.mMainSwitcher == 0) {
			Log.i("ww-wapsad", "广告总开关状态为：关");
		}
		if (mWapsAdParamsEngineInitOverNotifier != null)
			mWapsAdParamsEngineInitOverNotifier.onWapsAdParamsEngineInitOver();
	}
	
	/**
	 * Persisted with commit, which writes synchronously, so the count is stored before this
	 * returns; getTrafficExchangeStatus compares it with WapsAdParams.mOpenTime.
	 */
	public void addLaunchTimes() {
		mLaunchTimes++;

	    if (mContext != null) {
	    	SharedPreferences preferences = 
	    			mContext.getSharedPreferences("WapsAd", Context.MODE_PRIVATE);
	    	preferences.edit().putInt("WapsAd_launch_times", mLaunchTimes).commit();
    	}
    }
    
    public int getLaunchTimesFromPref() {
    	if (mContext == null)
    		return 0;
    	SharedPreferences preferences = 
    			mContext.getSharedPreferences("WapsAd", Context.MODE_PRIVATE);
    	// Falls back to 0 when the key was never written.
    	mLaunchTimes = preferences.getInt("WapsAd_launch_times", 0);
		return mLaunchTimes;
	}
    
    public int getShowOffersSwitcher() {
    	// A false status forces 0 whatever the fetched switch value is, the same check that skips
    	// init in initWapsAdParamsEngine.
    	if (!WapsAdStatusManager.getWapsAdStatus(mContext)) {
    		return 0;
    	}
    	else {
    		return WapsAdParams.mShowOffersSwitcher;
    	}
    }
}
