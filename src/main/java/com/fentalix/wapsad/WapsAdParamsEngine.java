/*
 * initWapsAdParams fills the version name and device id into WapsAdParams, builds the primary URL
 * from them, and starts a thread that tries each URL in turn. The notifier is always posted to the
 * main looper afterwards, once per call, whatever the outcome. getParams parses a reply into a
 * local array and copies it into the static WapsAdParams fields only on success, so a failed URL
 * changes nothing.
 */
package com.fentalix.wapsad;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches the ad params from the ad-control server, the primary URL first and then the two reserve
 * ones, and reports init over on the main thread whether they were got or not.
 */
public class WapsAdParamsEngine {
	// One element per value under the AdvertisingControl root, in the order of the values below.
	private static final List<String> PARAM_NAMES = Arrays.asList("MainSwitcher",
			"ShowOffersSwitcher", "ContainerSwitcher", "PushExitSwitcher", "SendPointCount",
			"OpenTime", "PassNum", "IsBlackList");

	private Context mContext;
	private WapsAdParamsInitOverNotifier mWapsAdParamsInitOverNotifier;

	public WapsAdParamsEngine(Context context, WapsAdParamsInitOverNotifier init_over_notifier) {
		mContext = context;
		mWapsAdParamsInitOverNotifier = init_over_notifier;
	}

	public void initWapsAdParams() {
		// Runs first, on the calling thread, before any network work.
		new WapsAdDialogCreater(mContext, null).getDialogTextFromXML();
		try {
			WapsAdParams.mVersionName = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// An unknown package gives an empty version instead of stopping the init.
			WapsAdParams.mVersionName = "";
		}
		try {
			// Without the phone permission getDeviceId throws SecurityException, and an empty id
			// is sent instead.
			WapsAdParams.mPhoneIMEI = ((TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			WapsAdParams.mPhoneIMEI = "";
		}

		// Only the primary URL carries the query; the two reserve URLs are used exactly as
		// WapsAdParams holds them.
		final String[] urls = {
				WapsAdParams.mNetParamsUrlPrefix + "id=" + encode(WapsAdParams.mWapsId)
						+ "&pid=" + encode(WapsAdParams.mWapsPid)
						+ "&version=" + encode(WapsAdParams.mVersionName)
						+ "&imei=" + encode(WapsAdParams.mPhoneIMEI),
				WapsAdParams.mReserveNetParamsUrl1,
				WapsAdParams.mReserveNetParamsUrl2 };
		// Bound to the main looper, so the callback runs on the UI thread whichever thread called
		// this method.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				// Set before the loop, so the status reads failed while the fetch runs and stays
				// failed if every URL fails.
				WapsAdParams.mGetParamsStatus = GetParamsStatus.EGetParamsFailed;
				for (String url : urls) {
					if (getParams(url)) {
						WapsAdParams.mGetParamsStatus = GetParamsStatus.EGotParams;
						break;
					}
				}
				handler.post(new Runnable() {
					public void run() {
						mWapsAdParamsInitOverNotifier.onWapsAdParamsInitOver();
					}
				});
			}
		}.start();
	}

	private static String encode(String value) {
		try {
			// Null becomes empty, so the query keeps every key; UTF-8 is a standard charset, so
			// the catch does not run in practice.
			return value == null ? "" : URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	// Fills WapsAdParams only when the whole answer is read and parsed.
	private boolean getParams(String url) {
		// Defaults for names the reply leaves out: -1 for the first seven and 0 for IsBlackList.
		int[] values = { -1, -1, -1, -1, -1, -1, -1, 0 };
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i("ww-wapsad", "获取广告参数失败: " + url);
				return false;
			}
			InputStream input_stream = connection.getInputStream();
			XmlPullParser pull_parser = Xml.newPullParser();
			pull_parser.setInput(input_stream, "utf-8");
			for (int event = pull_parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
					event = pull_parser.next()) {
				// Only start tags whose names appear in PARAM_NAMES count, so the root and unknown
				// tags are skipped. A repeated name keeps its last value.
				int index = event == XmlPullParser.START_TAG
						? PARAM_NAMES.indexOf(pull_parser.getName()) : -1;
				if (index >= 0)
					values[index] = Integer.parseInt(pull_parser.nextText().trim());
			}
			input_stream.close();
		} catch (Exception e) {
			Log.i("ww-wapsad", "获取广告参数失败: " + url + " " + e);
			return false;
		}
		WapsAdParams.mMainSwitcher = values[0];
		WapsAdParams.mShowOffersSwitcher = values[1];
		WapsAdParams.mContainerSwitcher = values[2];
		WapsAdParams.mPushExitSwitcher = values[3];
		WapsAdParams.mSendPointCount = values[4];
		WapsAdParams.mOpenTime = values[5];
		WapsAdParams.mPassNum = values[6];
		WapsAdParams.mIsBlackList = values[7];
		return true;
	}
}
