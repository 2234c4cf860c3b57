/*
 * Robolectric tests of what reaches the game through NakamapBridge: the UnityPlayer stub logs each
 * message under the tag "Unity", and toGame reads them back. The Nakamap and
 * NakamapBroadcastManager stubs play pushed messages and app-link clicks. The tests check unread
 * counts under observer registration, app links opening MainActivity, and silence after
 * onTerminate.
 */
package com.melvodor.nakamap.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodor.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.nakamap.sdk.unity.NakamapBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.selnovex.satbox.chalk_dash.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NakamapSDKApplicationTest {
	private final NakamapSDKApplication application = (NakamapSDKApplication) RuntimeEnvironment.getApplication();

	@Test
	public void unreadCountReachesTheGameWhileObserved() {
		NakamapBridge.registerUnreadObserver(false);
		Nakamap.sharedClient().receiveMessage(false);
		Nakamap.sharedClient().receiveMessage(true);
		assertEquals(Arrays.asList("NakamapBridge.UpdateUnreadCount: 1", "NakamapBridge.UpdateUnreadCount: 2"), toGame());
		// Re-registering with official rooms ignored drops the next official message, and after
		// unregistering even a normal message is dropped, so the count stays at two.
		NakamapBridge.registerUnreadObserver(true);
		Nakamap.sharedClient().receiveMessage(true);
		NakamapBridge.unregisterUnreadObserver();
		Nakamap.sharedClient().receiveMessage(false);
		assertEquals(2, toGame().size());
	}

	@Test
	public void appLinkReachesTheGameAndOpensTheMainActivity() {
		NakamapBroadcastManager manager = NakamapBroadcastManager.getInstance(application);
		Intent click = new Intent("app_link_clicked").putExtra("app_link_data", "stage=3");
		manager.sendBroadcast(click);
		assertEquals(Arrays.asList("NakamapBridge.OnAppLinkData: stage=3"), toGame());
		Intent started = shadowOf(application).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Masking compares only these three flags, so any other flag that is added does not fail
		// the test.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		assertEquals(flags, started.getFlags() & flags);

		// After onTerminate neither an unread message nor an app-link click may reach the game,
		// leaving only the earlier app-link message.
		application.onTerminate();
		NakamapBridge.registerUnreadObserver(false);
		Nakamap.sharedClient().receiveMessage(false);
		manager.sendBroadcast(click);
		assertEquals(1, toGame().size());
	}

	private static List<String> toGame() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
