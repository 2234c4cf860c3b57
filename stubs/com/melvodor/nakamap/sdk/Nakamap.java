// Stand-in for the Nakamap SDK's client: its chat server can't be had, so receiveMessage plays what it would push.
package com.melvodor.nakamap.sdk;

import android.content.Context;
import android.content.Intent;

import com.melvodor.libnakamap.utils.NakamapBroadcastManager;

public class Nakamap {
	private static Nakamap sharedClient;
	private static boolean ignoreOfficialGroups;

	private final Context context;
	private int unreadCount;
	private boolean observing;

	private Nakamap(Context context) {
		this.context = context;
	}

	public static void setup(Context context, String clientId, String accountBaseName) {
		sharedClient = new Nakamap(context);
	}

	public static Nakamap sharedClient() {
		return sharedClient;
	}

	public static void setIgnoreOfficialGroups(boolean ignore) {
		ignoreOfficialGroups = ignore;
	}

	public String badgeValue() {
		return String.valueOf(unreadCount);
	}

	public void startUnreadObserver() {
		observing = true;
	}

	public void stopUnreadObserver() {
		observing = false;
	}

	public void receiveMessage(boolean officialGroup) {
		if (!observing || (officialGroup && ignoreOfficialGroups)) {
			return;
		}
		unreadCount++;
		NakamapBroadcastManager.getInstance(context).sendBroadcast(new Intent("received_new_message"));
	}
}
