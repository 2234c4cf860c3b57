package com.melvodor.nakamap.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvodor.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.nakamap.sdk.exception.NakamapIllegalStateException;
import com.melvodor.nakamap.sdk.unity.NakamapBridge;

/**
 * Nakamap を利用するアプリの Application
 * 
 * client_id と account_base_name は AndroidManifest の meta-data で定義して下さい
 */
public class NakamapSDKApplication extends Application implements NakamapBridge.Application {

	/**
	 * Each "received_new_message" broadcast pushes the current badge value to the bridge. The
	 * action check keeps any other action from reaching the bridge.
	 */
	private final BroadcastReceiver mUnreadReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("received_new_message".equals(action)) {
				String unreadNum = Nakamap.sharedClient().badgeValue();
				NakamapBridge.updateUnreadCount(unreadNum);				
			}
		}
	};
	
	// IntentFilterを経由し、アプリリンクの通知を受け取る
	private final BroadcastReceiver mJumpReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("app_link_clicked".equals(action)) {
				String query_str = intent.getStringExtra("app_link_data");
				// The link data goes to the bridge before the activity lookup, so the bridge still
				// gets it if the lookup below fails.
				NakamapBridge.onAppLinkData(query_str);
				
				// applicationからアプリ再起動し、MainActivityを表示させる
				// Android Manifest に main_activityとして登録しておく。
				try {
					ApplicationInfo appInfo = getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					String mainActivityStr = appInfo.metaData
							.getString("main_activity");
					// The activity class name comes from the "main_activity" meta-data entry. If
					// the class is missing, the exception is only printed and no activity opens.
					Intent restartIntent = new Intent(
							getApplicationContext(),
							Class.forName(mainActivityStr));
					// NEW_TASK is required because this start comes from the application, not from
					// an activity. CLEAR_TOP with SINGLE_TOP brings back an existing main activity
					// instead of stacking a second one.
					restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

					startActivity(restartIntent);
					

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}	
				
			}

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			String clientId = appInfo.metaData.getString("client_id");
			String accountBaseName = appInfo.metaData
					.getString("account_base_name");
			// Setup finishes before the bridge gets this application and before either receiver is
			// registered. So neither receiver can run before the shared client exists.
			Nakamap.setup(getApplicationContext(),
					clientId, accountBaseName);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package becomes an unchecked exception, so the app stops at launch instead
			// of running without a client id.
			throw new NakamapIllegalStateException(
					"you shoud define\n"
							+ "<meta-data android:value=\"foo\" android:name=\"client_id\" />\n"
							+ "<meta-data android:value=\"bar\" android:name=\"account_base_name\" />\n"
							+ " in AndroidManifest.xml");
		}

		NakamapBridge.setApplication(this);
		NakamapBroadcastManager bcm = NakamapBroadcastManager.getInstance(this);
		
		IntentFilter unreadFilter = new IntentFilter();
		unreadFilter.addAction("received_new_message");
		
		bcm.registerReceiver(mUnreadReceiver, unreadFilter);
		
		IntentFilter jumpFilter = new IntentFilter();
		jumpFilter.addAction("app_link_clicked");
		
		bcm.registerReceiver(mJumpReceiver, jumpFilter);
		
	}
	
	@Override
	public void onTerminate() {
		// Unregisters the two receivers that onCreate registered, before the superclass shuts
		// down.
		NakamapBroadcastManager bcm = NakamapBroadcastManager.getInstance(this);
		bcm.unregisterReceiver(mUnreadReceiver);
		bcm.unregisterReceiver(mJumpReceiver);
		super.onTerminate();
	}

	/**
	 * 未読数監視起動
	 * 
	 * @param shouldIgnoreOfficialRoom
	 *            公式グループを未読チェック対象とするかしないか。TRUE ( 対象しない ) /
	 *            FALSE (対象する)
	 */
	@Override
	public void registerUnreadObserver(boolean shouldIgnoreOfficialRoom) {
		Nakamap.setIgnoreOfficialGroups(shouldIgnoreOfficialRoom);
		Nakamap.sharedClient().startUnreadObserver();
	}

	/**
	 * 未読数監視を停止
	 */
	@Override
	public void unregisterUnreadObserver() {
		Nakamap.sharedClient().stopUnreadObserver();
	}
	/**
	 * Jump監視開始
	 */
	@Override
	public void registerJumpObserver() {
	}
	/**
	 * Jump監視終了
	 */
	@Override
	public void unregisterJumpObserver() {
	}
	
	

}
