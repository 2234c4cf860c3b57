// Stand-in for the Metaps Exchanger ad SDK: no ad can be had here, so a finish screen is never shown.
package com.metaps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Exchanger {
	public static final int ERROR_NO_AD = 1;

	public static void start(Activity activity, String applicationCode, boolean testMode) {
	}

	public static void showFinishScreen(final Activity activity, final ExchangerListener listener) {
		listener.onStartWaiting(activity);
		new Handler(Looper.getMainLooper()).post(() -> listener.onShowNotPossible(activity, ERROR_NO_AD));
	}
}
