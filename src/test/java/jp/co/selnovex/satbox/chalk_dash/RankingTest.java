/*
 * Robolectric tests that drive MainActivity's ranking calls against the RankingServer stub on
 * localhost. sendScore and ranking wait in await for the worker thread and its UI-thread callback.
 * Each test that starts the server stops it in finally, so the port is free for the next test.
 */
package jp.co.selnovex.satbox.chalk_dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import jp.co.selnovex.satbox.rankingserver.RankingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void sendScoreStoresItAndSaysSuccess() throws Exception {
		RankingServer server = new RankingServer();
		server.start();
		try {
			sendScore(1, "A", 120);
			assertEquals("Success!", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.GetSendScoreFlg());
			assertFalse(activity.GetAccessFlg());
			// GetRankingData lists each entry as its score, a space, its name and a comma.
			assertEquals("120 A,", ranking(1));
		} finally {
			server.stop();
		}
	}

	@Test
	public void rankingListsTheKindsBestFirstWithNamesWhole() throws Exception {
		RankingServer server = new RankingServer();
		server.start();
		try {
			sendScore(1, "B", 90);
			sendScore(1, "A", 120);
			sendScore(2, "C", 500);
			// Best first within kind 1; kind 2's 500 is not listed.
			assertEquals("120 A,90 B,", ranking(1));
			assertFalse(activity.GetAccessFlg());
			// A name with a space, an ampersand and non-ASCII letters must come back whole through
			// URL encoding and the tab-split body.
			sendScore(3, "山田 太郎&Co", 7);
			assertEquals("7 山田 太郎&Co,", ranking(3));
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverDownGivesFailure() throws Exception {
		assertEquals("Failure", ranking(1));
		assertEquals("Failure", ShadowToast.getTextOfLatestToast());
		sendScore(1, "A", 120);
		assertFalse(activity.GetSendScoreFlg());
		assertFalse(activity.GetAccessFlg());
	}

	// The game's scripts call the private CallSendScore through JNI.
	private void sendScore(int kind, String name, int score) throws Exception {
		Method send = MainActivity.class.getDeclaredMethod("CallSendScore", int.class, String.class, int.class);
		// Lifts the private access check so that invoke does not throw IllegalAccessException.
		send.setAccessible(true);
		send.invoke(activity, kind, name, score);
		await();
	}

	private String ranking(int kind) throws InterruptedException {
		activity.CallStartRanking(kind);
		await();
		return activity.GetRankingData();
	}

	private void await() throws InterruptedException {
		// Polls for at most 500 rounds of 10 ms sleep, about five seconds, idling the main looper
		// each time so the runOnUiThread callback can run, until GetAccessFlg returns false.
		for (int i = 0; i < 500 && activity.GetAccessFlg(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
