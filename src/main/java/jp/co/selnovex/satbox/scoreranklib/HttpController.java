/*
 * Base of the ranking requests: request builds a GET URL from the manifest's ranking_server
 * meta-data, the path and encoded parameters, and sends it on a new thread. The subclass's read
 * parses a 200 body, then the listener hears the outcome on the activity's UI thread. setActivity
 * and setOnFinishListener must be called before request, because the worker thread uses both.
 */
package jp.co.selnovex.satbox.scoreranklib;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * ランキングサーバーへのリクエスト。サーバーのアドレスは AndroidManifest の meta-data "ranking_server"
 */
public abstract class HttpController {
	private Activity activity;
	private HttpCommunicationListener listener;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOnFinishListener(HttpCommunicationListener listener) {
		this.listener = listener;
	}

	/** Reads the body of a 200 answer. */
	protected void read(BufferedReader reader) throws IOException {
	}

	/** Sends path with the name/value pairs off the UI thread; onFinish comes on the UI thread. */
	protected void request(final String path, final String... params) {
		new Thread(() -> {
			boolean result = false;
			try {
				StringBuilder url = new StringBuilder(activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
						.metaData.getString("ranking_server")).append(path);
				// params alternate name and value; names go in as given and values are UTF-8
				// URL-encoded, so path list with kind 1 and name "a b&c" appends
				// list?kind=1&name=a+b%26c to the base address, and an odd count throws, giving
				// false.
				for (int i = 0; i < params.length; i += 2) {
					url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
							.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
				try {
					// Any other status skips read and leaves result false.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						read(new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)));
						result = true;
					}
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			final boolean finished = result;
			activity.runOnUiThread(() -> listener.onFinish(finished));
		}).start();
	}
}
