// Stand-in for the afinal library (net.tsz.afinal), written from the app's calls: loads images into ImageViews off the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	private static final int TIMEOUT = 10 * 1000;

	private final Handler main = new Handler(Looper.getMainLooper());
	/** The last url asked for each view, so a recycled list row keeps only its newest image. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private int loadingImage;

	private FinalBitmap() {
	}

	/** The context is not needed (callers may pass null). */
	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap();
	}

	/** The drawable shown in the view until the image has loaded. */
	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public void display(View imageView, String uri) {
		if (loadingImage != 0 && imageView instanceof ImageView) {
			((ImageView) imageView).setImageResource(loadingImage);
		}
		load(imageView, uri, null);
	}

	public void display(View imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
		if (loadingBitmap != null && imageView instanceof ImageView) {
			((ImageView) imageView).setImageBitmap(loadingBitmap);
		}
		load(imageView, uri, loadFailBitmap);
	}

	private void load(final View view, final String uri, final Bitmap failed) {
		pending.put(view, uri);
		if (uri == null || uri.length() == 0 || !(view instanceof ImageView)) {
			return;
		}
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				try {
					loaded = decode(uri);
				} catch (IOException e) {
					System.err.println("FinalBitmap: cannot load " + uri + ": " + e);
				}
				final Bitmap bitmap = loaded != null ? loaded : failed;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && uri.equals(pending.get(view))) {
							((ImageView) view).setImageBitmap(bitmap);
						}
					}
				});
			}
		}, "FinalBitmap");
		worker.setDaemon(true);
		worker.start();
	}

	/** Reads an http(s) url over HttpURLConnection, anything else as a local file path. */
	private static Bitmap decode(String uri) throws IOException {
		InputStream in;
		HttpURLConnection conn = null;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			in = conn.getInputStream();
		} else {
			in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
