/*
 * Forwards ad tracking URLs to one of two tracking SDKs, Countly or MZMonitor, picked by the
 * vendor name in an sdkMonitor string. initAdMaster sets up the shared Countly instance once per
 * process, sendMonitorReq dispatches hits, and unitAdMaster terminates Countly.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import cn.com.mma.mobile.tracking.api.Countly;
import cn.com.miaozhen.mobile.tracking.api.MZMonitor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastAdMonitor {

	/**
	 * Set before init runs, so later calls skip initialisation.
	 */
	private static boolean adMasterInitialized = false;
	
	private final static String sdkConfigUrl = "http://ads.vendor.example/mma/sdkconfig.xml";
	
	private static final String admasterMonitor = "admaster";
	private static final String miaozhenMonitor = "miaozhen";
	
	public static void initAdMaster(Context ctx) {
		if (!VastAdMonitor.adMasterInitialized) {
			LogUtils.error("initAdMaster");
			VastAdMonitor.adMasterInitialized = true;
			Countly.sharedInstance().setLogState(true);
			Countly.sharedInstance().init(ctx, sdkConfigUrl);
		}
	}
	
	/**
	 * sdkMonitor holds regular expressions separated by '|', tried in order. The first that finds
	 * a match returns its group 1, so each expression needs a capturing group or group(1) throws.
	 */
	public static String matchMonitorLink(String link, String sdkMonitor) {
		if (null == sdkMonitor) {
			return null;
		}
		
		if (TextUtils.isEmpty(sdkMonitor)) {
			return null;
		}
			
		final String[] tagarr = sdkMonitor.split("\\|");
		for (String tag : tagarr) {
			Pattern pattern = Pattern.compile(tag);
			Matcher matcher = pattern.matcher(link);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return null;
	}
	
	/**
	 * Returns false when no monitor is configured or the URL names no matching vendor. A null URL
	 * counts as handled and returns true.
	 */
	public static boolean sendMonitorReq(Context ctx, String clickTrackingUrl, String sdkMonitor, boolean isonlyurl) {
		if (TextUtils.isEmpty(sdkMonitor)) {
			return false;
		}
		
		if (clickTrackingUrl == null) {
			return true;
		}
		LogUtils.error("sendMonitorReq: clickTrackingUrl=" + clickTrackingUrl + ", sdkMonitor=" + sdkMonitor);
		// admaster is checked first, so it wins when sdkMonitor names both vendors. isonlyurl
		// selects a click event, and otherwise the hit is sent as an exposure.
		if (sdkMonitor.contains(admasterMonitor)) {
			if (clickTrackingUrl.contains(admasterMonitor)) {
				if (isonlyurl) {
					Countly.sharedInstance().onClick(clickTrackingUrl);
				} else {
					Countly.sharedInstance().onExpose(clickTrackingUrl);
				}
				return true;	
			}
		} else if (sdkMonitor.contains(miaozhenMonitor)) {
			if (clickTrackingUrl.contains(miaozhenMonitor)) {
				try {
					MZMonitor.adTrack(ctx, clickTrackingUrl);
				} catch (Exception e) {
					LogUtils.error("sendMonitorReq mzmonitor crash");
					e.printStackTrace();
				}
				// Returns true even when MZMonitor threw, because the exception is only logged.
				return true;
			}
		}
		return false;
	}
	
	public static void unitAdMaster() {
		Countly.sharedInstance().terminateSDK();
		LogUtils.error("unitAdMaster");
	}
}
