/*
 * Drives the app's launch and main screen under Robolectric against the `server` fixture from
 * AppTest. Each test starts the app, sometimes after saving an account or emptying the case list
 * first. It then checks what the home list shows, the static holders that start-up fills
 * (User.mid, zwqDataBean, DataBean) and the activities that the tab bar or the back key start.
 * These statics are read right after startApp returns, so the checks expect start-up to have
 * finished filling them by then.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.talbetor.baibux.activity.LoginActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.util.zwqHttpUtil;

/** J1 the start and J2 the tab bar and exit. */
public class StartTest extends AppTest {
	@Test
	public void startEndsOnTheHomeTabWithTheServersLessons() throws Exception {
		MainActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.index_lv);
		// Robolectric lays out no list rows by itself; populateItems creates them so that texts
		// can read the row contents.
		shadowOf(list).populateItems();
		String shown = texts(list);
		assertTrue(shown, shown.contains(server.lesson("1").getString("title")));
		// The first lesson_type name must also appear, so the category entries shown come from the
		// server's list as well.
		assertTrue(shown, shown.contains(server.list("lesson_type").getJSONObject(0).getString("name")));
		// With no saved account, start-up does no login, and the member id stays null.
		assertNull(User.mid);
	}

	@Test
	public void startWithASavedAccountLogsInAndLoadsTheCalculators() throws Exception {
		saveAccount("13800000000", "123456");
		startApp();
		// The saved phone and password log in as member "1", and the calculator list is loaded
		// with the same count and order as the server's "calc" list.
		assertEquals("1", User.mid);
		assertEquals(server.list("calc").size(), zwqDataBean.calc_calc_arry.size());
		assertEquals(server.list("calc").getJSONObject(0).getString("name"), zwqDataBean.calc_calc_arry.get(0).getName());
	}

	@Test
	public void startWithARejectedSavedAccountGoesOnLoggedOut() throws Exception {
		// The server refuses this password, yet start-up must still reach the main screen, logged
		// out.
		saveAccount("13800000000", "changed-elsewhere");
		startApp();
		assertNull(User.mid);
	}

	@Test
	public void startGoesOnWhenThereAreNoCases() throws Exception {
		// An empty case answer must leave ExampleIndexList empty and not stop the start.
		server.list("case").clear();
		startApp();
		assertTrue(DataBean.ExampleIndexList.isEmpty());
	}

	@Test
	public void calculatorAndMineTabsAskForLoginWhenLoggedOut() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.ll_calculate).performClick();
		// getNextStartedActivity removes the intent it returns, so the second check sees only the
		// one that the mine tab started.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.ll_mine).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksAndConfirmingLeavesTheApp() throws Exception {
		MainActivity main = startApp();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the confirm button, so that the exit intent has been started
		// before it is read.
		ShadowLooper.idleMainLooper();
		Intent exit = shadowOf(main).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), exit.getComponent().getClassName());
		// Creating StartActivity from the exit intent runs its handling of that intent; the checks
		// then read main's finishing state and the load flag that the exit leaves behind.
		Robolectric.buildActivity(StartActivity.class, exit).create();
		assertTrue(main.isFinishing());
		assertEquals(6, zwqHttpUtil.STARTFLAG_LOADEDSTATE);
	}
}
