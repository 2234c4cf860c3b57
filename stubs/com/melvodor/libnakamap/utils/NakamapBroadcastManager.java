// Stand-in for the Nakamap SDK's in-process broadcaster.
package com.melvodor.libnakamap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class NakamapBroadcastManager {
	private static NakamapBroadcastManager instance;

	private final Context context;
	private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

	private NakamapBroadcastManager(Context context) {
		this.context = context;
	}

	public static synchronized NakamapBroadcastManager getInstance(Context context) {
		if (instance == null) {
			instance = new NakamapBroadcastManager(context.getApplicationContext());
		}
		return instance;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		receivers.put(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		receivers.remove(receiver);
	}

	public void sendBroadcast(Intent intent) {
		for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new LinkedHashMap<>(receivers).entrySet()) {
			if (entry.getValue().hasAction(intent.getAction())) {
				entry.getKey().onReceive(context, intent);
			}
		}
	}
}
