/*
 * Static entry points that forward unread-observer and jump-observer registration to the one
 * Application set through setApplication. In the other direction, they pass unread counts and
 * app-link data to the Unity game object NakamapBridge by UnitySendMessage, naming the script
 * methods UpdateUnreadCount and OnAppLinkData.
 */
package com.melvodor.nakamap.sdk.unity;

import com.unity3d.player.UnityPlayer;

/**
 * Unity のスクリプトと Nakamap を利用する Application の橋渡し
 */
public class NakamapBridge {

	public interface Application {
		void registerUnreadObserver(boolean shouldIgnoreOfficialRoom);

		void unregisterUnreadObserver();

		void registerJumpObserver();

		void unregisterJumpObserver();
	}

	public static final String GAME_OBJECT = "NakamapBridge";
	public static final String UPDATE_UNREAD_COUNT = "UpdateUnreadCount";
	public static final String ON_APP_LINK_DATA = "OnAppLinkData";

	/**
	 * Null until setApplication runs, so the four forwarding methods throw NullPointerException if
	 * called earlier; a later setApplication replaces it.
	 */
	private static Application sApplication;

	public static void setApplication(Application application) {
		sApplication = application;
	}

	public static void registerUnreadObserver(boolean shouldIgnoreOfficialRoom) {
		sApplication.registerUnreadObserver(shouldIgnoreOfficialRoom);
	}

	public static void unregisterUnreadObserver() {
		sApplication.unregisterUnreadObserver();
	}

	public static void registerJumpObserver() {
		sApplication.registerJumpObserver();
	}

	public static void unregisterJumpObserver() {
		sApplication.unregisterJumpObserver();
	}

	public static void updateUnreadCount(String unreadCount) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, UPDATE_UNREAD_COUNT, unreadCount);
	}

	public static void onAppLinkData(String appLinkData) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, ON_APP_LINK_DATA, appLinkData);
	}
}
