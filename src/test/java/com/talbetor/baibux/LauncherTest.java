/*
 * Checks that the package's launch intent targets StartActivity, and that the screen it starts
 * shows the activity_start layout, whose collected text is the app name followed by one line
 * break.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {
	@Test
	public void launcherActivityShowsTheStartScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.talbetor.baibux");
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		View content = start.findViewById(android.R.id.content);
		View layout = LayoutInflater.from(start).inflate(R.layout.activity_start, null);
		// Classes are compared because the freshly inflated layout is a separate object, so only
		// the root view's type can match the content's first child.
		assertEquals(layout.getClass(), ((ViewGroup) content).getChildAt(0).getClass());
		assertEquals(start.getString(R.string.app_name) + "\n", texts(content));
	}
}
