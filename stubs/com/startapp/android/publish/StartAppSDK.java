package com.startapp.android.publish;

import android.app.Activity;

/**
 * Stand-in for StartApp's ad SDK (an ad service, not rebuilt here): it only lets the app's code run.
 * It registers nothing and makes no network call.
 */
public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
