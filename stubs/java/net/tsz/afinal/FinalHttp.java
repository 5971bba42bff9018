// Stand-in for the afinal library (net.tsz.afinal), written from the app's calls: a form POST over HttpURLConnection.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts on a new daemon thread per call, with fixed 10-second connect and read timeouts. The
 * callback gets the UTF-8 body, or an IOException carrying the HTTP status as errorNo. Only post
 * exists here, unlike afinal's FinalHttp, which also has get, put, delete and download.
 */
public class FinalHttp {
	private static final int TIMEOUT = 10 * 1000;

	/**
	 * Posts the params to url on a worker thread; the callback runs on the main looper,
	 * with the body decoded as UTF-8.
	 */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Throwable error = null;
				int errorNo = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					params.writeTo(conn);
					int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						body = read(conn.getInputStream());
					} else {
						errorNo = code;
						error = new IOException("HTTP " + code + " " + conn.getResponseMessage());
					}
					conn.disconnect();
				} catch (IOException | RuntimeException e) {
					error = e;
				}
				final String result = body;
				final Throwable t = error;
				final int no = errorNo;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (t == null) {
							callBack.onSuccess(result);
						} else {
							callBack.onFailure(t, no, t.getMessage());
						}
					}
				});
			}
		}, "FinalHttp");
		worker.setDaemon(true);
		worker.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
