/*
 * Robolectric tests of MainActivity's entry points: Nakamap setup and the launch analytics event,
 * analytics events read back from the EasyTracker stub's "GA" log tag, and share texts taken from
 * ACTION_SEND intents in the default and ja-JP locales. They also cover the progress spinner shown
 * while the Exchanger stub fails to show a finish screen.
 */
package jp.co.selnovex.satbox.chalk_dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.melvodor.nakamap.sdk.Nakamap;
import com.melvodor.nakamap.sdk.NakamapSDKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startSetsUpNakamapAndSendsTheLaunchEvent() {
		Robolectric.setupActivity(MainActivity.class);
		assertTrue(RuntimeEnvironment.getApplication() instanceof NakamapSDKApplication);
		assertNotNull(Nakamap.sharedClient());
		assertEquals("{category=アプリ, action=動作, label=起動, value=1}", ShadowLog.getLogsForTag("GA").get(0).msg);
	}

	@Test
	public void analyticsEventIsSentOnlyWithAWholeNumberValue() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Index 0 holds the launch event sent during setup, so this event is read at index 1.
		activity.CallGoogleAnalyticsEvent("game", "clear", "stage", "42");
		assertEquals("{category=game, action=clear, label=stage, value=42}", ShadowLog.getLogsForTag("GA").get(1).msg);
		// A value that is not a whole number throws NumberFormatException before any hit is
		// logged, so the count below stays at two.
		assertThrows(NumberFormatException.class, () -> activity.CallGoogleAnalyticsEvent("game", "clear", "stage", "4.2"));
		assertEquals(2, ShadowLog.getLogsForTag("GA").size());
	}

	@Test
	public void shareSendsTheEnglishTextWithTheScore() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.CallSocialIntent();
		assertTrue(sharedText(activity).startsWith("[ChalkDash] Exhilarating action!"));
		activity.CallSocialIntentScore(321);
		assertTrue(sharedText(activity).startsWith("[Chalk Dash] 321points record!!"));
	}

	/**
	 * The ja-rJP qualifier runs the activity with Japanese resources, which selects the Japanese
	 * share texts.
	 */
	@Test
	@Config(qualifiers = "ja-rJP")
	public void shareSendsTheJapaneseTextUnderJaJp() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.CallSocialIntent();
		assertTrue(sharedText(activity).startsWith("「チョークダッシュ」横スクロール"));
		activity.CallSocialIntentScore(321);
		assertTrue(sharedText(activity).startsWith("「チョークダッシュ」321点記録！"));
	}

	@Test
	public void finishScreenSpinnerShowsOnceUntilTheScreenCannotBeShown() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.CallExchanger();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		// The Exchanger stub already called onStartWaiting once inside showFinishScreen, and this
		// second call must not open another dialog.
		activity.onStartWaiting(activity);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Idling runs the onShowNotPossible callback that the stub posted to the main looper,
		// which the test expects to dismiss the spinner.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(spinner.isShowing());
	}

	private static String sharedText(MainActivity activity) {
		// getNextStartedActivity consumes the intent, so each call checks the share started since
		// the previous call.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		return intent.getStringExtra(Intent.EXTRA_TEXT);
	}
}
