/*
 * Holds process-wide static settings shared by the ad classes in this package: asset ids, fetched
 * switches and counts, and the params fetch state.
 */
package com.fentalix.wapsad;

public class WapsAdParams {
	protected static final String mNetParamsUrlPrefix = "http://203.0.113.10/adXml.mobi?";
	protected static final String mReserveNetParamsUrl1 = "http://reserve1.example/xml/AdvertisingControl.xml";
	protected static final String mReserveNetParamsUrl2 = "http://reserve2.example/xml/AdvertisingControl.xml";
	protected static String mWapsId; 
	protected static String mWapsPid;
	protected static String mVersionName; 
	protected static String mPhoneIMEI;
	protected static GetParamsStatus mGetParamsStatus = GetParamsStatus.EHaveNotGotParams;
	/**
	 * -1 marks a value not yet received; gates that test for exactly 1 treat it as off.
	 */
	protected static int mSendPointCount = -1;
	protected static int mShowOffersSwitcher = -1;
	protected static int mContainerSwitcher = -1;
	protected static int mPushExitSwitcher = -1;
	protected static int mOpenTime = -1;
	protected static int mPassNum = -1;
	protected static int mMainSwitcher = -1;
	protected static int mIsBlackList = 0;
}
