package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for StartApp's ad SDK (an ad service, not rebuilt here): it shows no splash and no ad,
 * and makes no network call.
 */
public class StartAppAd {

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public static void showAd(Activity activity) {
	}
}
