package com.talbetor.baibux;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import backend.BackendServer;

import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.zwqHttpUtil;

/** Base of the app's tests: the backend stand-in on 127.0.0.1, the app's statics set as at a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final BackendServer server = startServer();

	private static BackendServer startServer() {
		try {
			BackendServer s = BackendServer.start(0, "stubs/server/baibux-data.json");
			System.setProperty("baibux.server", s.url());
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void freshStart() throws Exception {
		server.reset();
		zwqHttpUtil.STARTFLAG_LOADEDSTATE = 7;
		zwqHttpUtil.LOGIN_FLAG = zwqHttpUtil.INDEXDATA_FLAG = zwqHttpUtil.CALCDATA_FLAG = false;
		zwqHttpUtil.TYPELESSON_FLAG = zwqHttpUtil.EXAMPLEINDEXDATA_FLAG = false;
		User.mid = User.secret = null;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The host's part: Robolectric's media player plays a data source only once it is told about it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
	}

	/** Runs the main looper until the condition holds, as the app's network answers arrive. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Saves an account as a login does, so that the next start logs in with it. */
	protected static void saveAccount(String mobile, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("USER_NAME", mobile).putString("PASSWORD", password).commit();
	}

	/** Starts the app from the launcher activity that the manifest names and follows it to the main screen. */
	@SuppressWarnings("unchecked")
	protected static MainActivity startApp() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** The texts that a view tree shows, in order. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
