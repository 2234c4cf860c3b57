package jp.co.selnovex.satbox.chalk_dash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Locale;

import jp.co.selnovex.satbox.scoreranklib.GetScoreController;
import jp.co.selnovex.satbox.scoreranklib.HttpCommunicationListener;
import jp.co.selnovex.satbox.scoreranklib.RegistScoreController;
import jp.co.selnovex.satbox.scoreranklib.Score;

/**
 * Besides the Unity activity, this also receives Exchanger finish-screen events as its
 * ExchangerListener.
 */
public class MainActivity extends UnityPlayerActivity implements
		ExchangerListener {
	private boolean JapaneseFlg = true;
	private GetScoreController controller;
	private String RankingData;
	private boolean AccessFlg;
	private boolean SendScoreFlg;
	static final int bannerViewId = 1713033990;

	private Handler mainHandler;
	private Handler mUIHandler;
	
	private Activity activity;
	private Context context;
	private ExchangerListener exchangerListener;
	
	// Exchangerのアプリケーションコードを指定します
	private static final String APPLICATION_CODE = "YOUR_APPLICATION_CODE";
	// 動作確認時は、trueにしてください。
	// 注意：実際のエンドユーザー向け公開時では、必ずfalseにしてください。
	private static final boolean TEST_MODE = false;

	private ProgressDialog progressDialog = null;	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// activity, context and exchangerListener all hold this instance. The runnables and
		// listeners below use these fields.
		activity = this;
		context = this;
		exchangerListener = this; 
		
		mUIHandler = new Handler();
		SendScoreFlg = false;
		AccessFlg = false;
		
		// Exchangerを開始します
		Exchanger.start(this, APPLICATION_CODE, TEST_MODE);

		// Only an exact ja_JP default counts as Japanese. A device set to "ja" with no country
		// gets the English texts.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			JapaneseFlg = true;
		} else {
			JapaneseFlg = false;
		}
		mainHandler = new Handler();
		
		
		// Google Analytics Start
		CallGoogleAnalyticsEvent("アプリ", "動作", "起動", "1");			
	}

    public void CallExchanger(){
    	// 終了画面を表示します
		Exchanger.showFinishScreen(activity, exchangerListener);
    	
    }
	
	/* Google Analyticsのイベントリクエスト */
	public void CallGoogleAnalyticsEvent(String _category, String _action,
			String _label, String _value) {
		// _value must be a decimal integer string, as "1" gives 1L. Anything else throws
		// NumberFormatException before any event is sent.
		long send_value = Long.parseLong(_value);
		Log.d("ga:", "c:" + _category + " a:" + _action + " l:" + _label + " v:"
				+ send_value);

		EasyTracker easyTracker = EasyTracker.getInstance(context);
		easyTracker.send(MapBuilder.createEvent(_category, // イベントのカテゴリ
				_action, // イベントの種類
				_label, // ラベル
				send_value) // 値
				.build());
	}
	
	// ソーシャルメッセージ（メッセージのみ発信
	public void CallSocialIntent() {
		String strTweet;
		if (JapaneseFlg) {
			strTweet = "「チョークダッシュ」横スクロール爽快アクション！ https://play.google.com/store/apps/details?id=jp.co.selnovex.satbox.chalk_dash";
		} else {
			strTweet = "[ChalkDash] Exhilarating action! https://play.google.com/store/apps/details?id=jp.co.selnovex.satbox.chalk_dash";
		}
		Intent intentIntent = new Intent();
		intentIntent.setAction(Intent.ACTION_SEND);
		intentIntent.setType("text/plain");
		intentIntent.putExtra(Intent.EXTRA_TEXT, strTweet);
		startActivity(intentIntent);

	}

	// ソーシャルメッセージ（スコア
	public void CallSocialIntentScore(int score) {
		String strTweet;
		// Reads the locale again instead of JapaneseFlg, so this text follows the current default
		// locale and not the one seen in onCreate.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			strTweet = "「チョークダッシュ」" + score
					+ "点記録！ https://play.google.com/store/apps/details?id=jp.co.selnovex.satbox.chalk_dash";
		} else {
			strTweet = "[Chalk Dash] " + score
					+ "points record!! https://play.google.com/store/apps/details?id=jp.co.selnovex.satbox.chalk_dash";
		}
		Intent intentIntent = new Intent();
		intentIntent.setAction(Intent.ACTION_SEND);
		intentIntent.setType("text/plain");
		intentIntent.putExtra(Intent.EXTRA_TEXT, strTweet);
		startActivity(intentIntent);

	}

	// スコアの送信
	private void CallSendScore(final int ranking_kind, final String Name,
			final int Score) {
		// 投稿中フラグON
		AccessFlg = true;
		// Cleared before the request, so a reader sees false until this send succeeds. AccessFlg
		// stays true until onFinish runs, whatever the result.
		SendScoreFlg = false;
		
		
		// 通信処理はUIスレッドのハンドラ経由で開始する
		mUIHandler.post(new Runnable() {
		public void run() {
				
			RegistScoreController controller = new RegistScoreController(
					ranking_kind, Score, Name);
			// 要
			controller.setActivity(activity);
			controller.setOnFinishListener(new HttpCommunicationListener() {
				@Override
				public void onFinish(boolean result) {
					// 投稿中フラグOFF
					MainActivity.this.AccessFlg = false;
					Toast toast;
					if (result) {
						// 投稿成功！
						if (JapaneseFlg) {
							toast = Toast.makeText(activity, "通信成功！",
									Toast.LENGTH_LONG);

						} else {
							toast = Toast.makeText(activity, "Success!",
									Toast.LENGTH_LONG);
						}
						toast.show();
						SendScoreFlg = true;
					} else {
						// 投稿失敗！
						if (JapaneseFlg) {
							toast = Toast.makeText(activity, "通信失敗",
									Toast.LENGTH_LONG);

						} else {
							toast = Toast.makeText(activity, "Failure",
									Toast.LENGTH_LONG);
						}
						toast.show();
						SendScoreFlg = false;
					}

					toast.show();
				}
			});

			controller.registScore();
			}
		});
	}

	// ランキングの取得
	public void CallStartRanking(final int ranking_kind) {
		// Read RankingData only after GetAccessFlg turns false. On success it holds one "score
		// name," per entry, as 120 "A" then 90 "B" gives "120 A,90 B,". A null list leaves it
		// empty, and a failed request sets "Failure".
		RankingData = "";
		AccessFlg = true;

		mUIHandler.post(new Runnable() {
		public void run() {
		

			controller = new GetScoreController(ranking_kind);
			// 要
			controller.setActivity(activity);
			controller.setRank(210);
			controller.setReverse(false);
			controller.setOnFinishListener(new HttpCommunicationListener() {
				@Override
				public void onFinish(boolean result) {
					// 読み込み中フラグOFF
					AccessFlg = false;

					if (result) {
						// 取得成功！
						Toast toast;
						if (JapaneseFlg) {
							toast = Toast.makeText(activity, "通信成功！",
									Toast.LENGTH_LONG);

						} else {
							toast = Toast.makeText(activity, "Success!",
									Toast.LENGTH_LONG);
						}
						toast.show();
						// 取得したスコアをリストに格納
						List<Score> _score = controller.getHighScoreList();
						// Validate Scores
						if (_score != null) {
							// 最終的に表示するテキスト部分
							for (Score data : _score) {
								RankingData += data.getScore() + " "
										+ data.getName() + ",";
							}

						} else {
							// !!!스코어를 가져오지 못하였습니다!!!
							// ランキング取得失敗 !!!

						}

					} else {
						// 取得失敗！
						Toast toast;
						if (JapaneseFlg) {
							toast = Toast.makeText(activity, "通信失敗",
									Toast.LENGTH_LONG);

						} else {
							toast = Toast.makeText(activity, "Failure",
									Toast.LENGTH_LONG);
						}
						toast.show();
						RankingData = "Failure";
					}
				}
			});

			controller.getHighScore();
			}
		});
	}


	/**
	 * Sets the busy flag without starting a request. It stays true until a ranking or score
	 * request finishes.
	 */
	public void InitAccess() {
		AccessFlg = true;
	}

	public boolean GetAccessFlg() {
		return AccessFlg;
	}

	public String GetRankingData() {
		return RankingData;
	}

	public boolean GetSendScoreFlg() {
		return SendScoreFlg;
	}
	
	/**
	 * ExchangerListenerインスタンスに対して、通知されるイベントをまとめています
	 */
	
	@Override
	public void onStartWaiting(Activity activity) {
		// A new spinner is made only when none is showing, so repeated waiting events do not stack
		// dialogs. It cannot be cancelled, so it stays until onShow or onShowNotPossible dismisses
		// it.
		if (progressDialog == null || ! progressDialog.isShowing()) {
	        // インジケータを表示します
	        progressDialog = new ProgressDialog(activity); 
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.setMessage("Loading...");

	        progressDialog.setCancelable(false);
	        progressDialog.show(); 
		}
	}
	@Override
	public void onDismiss(Activity activity, int cause) {
		switch (cause) {
        default:
            break;
        }
	}
	@Override
	public void onShow(Activity activity) {
		if (progressDialog != null && progressDialog.isShowing()) { 
			// インジケータを終了します
            progressDialog.dismiss(); 
        } 
	}
	@Override
	public boolean onShowNotPossible(Activity activity, int errorCode) {
		if (progressDialog != null && progressDialog.isShowing()) { 
			// インジケータを終了します
            progressDialog.dismiss(); 
        } 
		return false;
	}
	
	

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
