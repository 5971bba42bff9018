/*
 * Drives the mine tab of MainActivity against the test server. The setup clears two static User
 * flags, stores the demo member's login, starts the app and opens the tab, then waits until the
 * header views exist. The tests read the header fields and follow its links, check the daily
 * sign-in, and open each record list after creating records through the app's own HTTP helpers and
 * screens. All helpers act on the main field, so openMine must run first. openList reads the
 * intents started on main in order, so leftover intents have to be drained before it is used.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.Member;

import com.talbetor.baibux.activity.Calc_DrawActivity3;
import com.talbetor.baibux.activity.IdentifyActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.ModifyHeadImageActivity;
import com.talbetor.baibux.activity.RegisterActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.talbetor.baibux.wxapi.PayActivity;

/** J18 the mine tab and daily sign-in, J19 the member's record lists. */
public class MineTest extends AppTest {
	/**
	 * This is replaced by MainActivity.instance after a recreate, since finding views through the
	 * old instance would not reach the new screen.
	 */
	private MainActivity main;

	@Before
	public void openMine() throws Exception {
		// These User flags are static and outlive a test, so they are cleared to stop a sign-in or
		// avatar change in one test from affecting the next.
		User.is_sign_in = null;
		User.head_img_modified = null;
		saveAccount("13800000000", "123456");
		main = startApp();
		main.findViewById(R.id.ll_mine).performClick();
		// The tab's views may appear only after asynchronous loading, so the test polls for
		// userName before any test reads the header.
		waitFor(() -> main.findViewById(R.id.userName) != null);
	}

	@Test
	public void mineShowsTheMemberAndSignsInOnceADay() {
		assertEquals("百步学员", text(R.id.userName));
		assertEquals("V1  普通会员", text(R.id.level));
		// The demo member starts with 120 points; one sign-in adds 5, which gives the 125 checked
		// below both on screen and on the server.
		assertEquals("120", text(R.id.point));
		assertEquals("未认证", text(R.id.identify_status));
		Intent rules = clickAndFollow(R.id.pointexplain);
		assertEquals(Calc_DrawActivity3.class.getName(), rules.getComponent().getClassName());
		assertEquals(server.url() + "/Member/point_rule", rules.getStringExtra("draw_url"));
		assertEquals(ModifyHeadImageActivity.class.getName(), clickAndFollow(R.id.circleImageView).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), clickAndFollow(R.id.titlebar_leftBtn).getComponent().getClassName());
		assertEquals(IdentifyActivity.class.getName(), clickAndFollow(R.id.identify_status).getComponent().getClassName());

		// The first tap signs in on the server, and the view is polled until it shows 125. The
		// second tap is answered at once, so its toast is checked without waiting.
		main.findViewById(R.id.titlebar_rightBtn4).performClick();
		waitFor(() -> "125".equals(text(R.id.point)));
		assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
		assertEquals("125", server.member("1").get("point"));
		main.findViewById(R.id.titlebar_rightBtn4).performClick();
		assertEquals("今天已经签过到啦", ShadowToast.getTextOfLatestToast());
		// after a restart of the app the stand-in refuses the second sign-in of the day
		User.is_sign_in = null;
		main.findViewById(R.id.titlebar_rightBtn4).performClick();
		waitFor(() -> "今天已签到，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("125", text(R.id.point));
		assertEquals("125", server.member("1").get("point"));
	}

	/** Turning the device recreates the main screen with the mine tab; the tab opens again. */
	@Test
	public void mineTabSurvivesTurningTheDevice() {
		main.recreate();
		// Idling the main looper runs the work posted by the recreation before the new instance is
		// read from the static MainActivity.instance.
		ShadowLooper.idleMainLooper();
		main = MainActivity.instance;
		main.findViewById(R.id.ll_mine).performClick();
		waitFor(() -> main.findViewById(R.id.userName) != null);
		assertEquals("百步学员", text(R.id.userName));
	}

	@Test
	public void anEmptyListShowsNoRecords() {
		// The demo member starts with no share records, so the tap only toasts; a null next intent
		// shows that no list screen was opened.
		main.findViewById(R.id.myshare).performClick();
		waitFor(() -> "没有分享记录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void recordListsShowWhatTheMemberDid() throws Exception {
		// Each call adds one record for the member on the server: studying lesson 2 and case 102,
		// liking lesson 3 and case 103, sharing lesson 7, and commenting on lesson 2 and case 101.
		LessonHttpUtil.getLessonWithData(main, "2", 0, new Handler());
		HttpUtil.getExampleInfoData(main, "102", new Handler());
		HttpUtil.postLessonLikeData(new Button(main), main, "3");
		HttpUtil.postCaseLikeData(new Button(main), main, "103", User.mid, User.secret);
		zwqHttpUtil.lessonShare(main, User.mid, User.secret, "7", "qq");
		zwqHttpUtil.CommitMsg(main, "讲得很清楚", "2");
		zwqHttpUtil.CommitCase_Message(main, "选品很实用", "101");
		// an order left unpaid
		Intent order = new Intent().putExtra("money", "29.90").putExtra("mix_id", "6").putExtra("block_type", "1");
		// PayActivity is built from the order extras alone; tapping Alipay sends the order, which
		// adds one ORDER record.
		Robolectric.buildActivity(PayActivity.class, order).setup().get().findViewById(R.id.alipayBtn).performClick();
		// someone registers with the member's mobile as the referrer
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.Et_mobile_number, "13900000001");
		reg.findViewById(R.id.send_verify_msg).performClick();
		// The server creates the verification code asynchronously, so the test waits until
		// AccountApi holds one for the new number before typing it.
		waitFor(() -> AccountApi.code("13900000001") != null);
		type(reg, R.id.Et_verify_code, AccountApi.code("13900000001"));
		type(reg, R.id.Et_pwd, "abc123");
		type(reg, R.id.Et_ensure_pwd, "abc123");
		type(reg, R.id.mobilephone_number, "13800000000");
		reg.findViewById(R.id.titlebar_rightBtn).performClick();
		Member me = server.member("1");
		// The counts include records the demo member already had. Polling them all at once waits
		// for every asynchronous request above to land before any list is opened.
		waitFor(() -> me.records(Member.STUDY).size() == 3 && me.records(Member.COLLECT).size() == 3
				&& me.records(Member.SHARE).size() == 1 && me.records(Member.COMMENT).size() == 2
				&& me.records(Member.ORDER).size() == 2 && server.findMember("13900000001") != null);
		// the staff answer the case comment
		me.find(Member.COMMENT, "2", "101").getJSONArray("message_reply").add(BackendServer.obj("message", "谢谢支持", "reg_time", "2015-06-01 10:00:00"));
		// Drains every intent started while the records were created, so that each openList call
		// below reads the intent of its own click and not a leftover.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}

		String study = texts(openList(R.id.study_record));
		assertTrue(study, study.contains("小店日常经营的五个要点") && study.contains("水果店的会员储值玩法"));
		Activity collection = openList(R.id.course_collection);
		String collected = texts(collection);
		assertTrue(collected, collected.contains("进货与库存管理") && collected.contains("母婴店的社群运营"));
		// A back key press, sent as down then up, must finish the collection screen.
		collection.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		collection.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(collection.isFinishing());
		String shared = texts(openList(R.id.myshare));
		assertTrue(shared, shared.contains("微信朋友圈推广实战"));
		// the demo member's paid order is listed, the unpaid one is not; its row opens the lesson
		Activity buy = openList(R.id.buy);
		assertTrue(texts(buy), texts(buy).contains("收银与对账技巧\n9.90") && !texts(buy).contains("节假日促销活动策划"));
		ListView rows = (ListView) buy.findViewById(R.id.mylist);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The one-element array lets the waitFor lambda hand out the intent it found, since a
		// lambda can only capture effectively final locals.
		Intent[] lesson = new Intent[1];
		waitFor(() -> (lesson[0] = shadowOf(buy).getNextStartedActivity()) != null);
		assertEquals(VideoActivity.class.getName(), lesson[0].getComponent().getClassName());
		assertEquals("4", lesson[0].getStringExtra("lesson_id"));
		String referred = texts(openList(R.id.my_subscriptions));
		assertTrue(referred, referred.contains("13900000001"));
		String comments = texts(openList(R.id.my_recommendation));
		// The regex requires the case title, then the member's comment, one line in between, and
		// then the staff reply, in that order; (?s) lets .* cross line breaks.
		assertTrue(comments, comments.contains("讲得很清楚") && comments.matches("(?s).*社区便利店三个月扭亏为盈\n选品很实用\n.*\n谢谢支持\n.*"));
	}

	@Test
	public void aReusedRecordRowShowsItsOwnRecord() throws Exception {
		// One extra study record, plus two members invited with the demo member's mobile, gives
		// both lists at least two rows, so row 1 exists.
		server.member("1").add(Member.STUDY, "block_type", "1", "lesson_id", "2");
		for (String mobile : new String[] {"13900000001", "13900000002"}) {
			server.addMember(BackendServer.obj("mobile", mobile), "").set("invite_code", "13800000000");
		}
		assertReusedRowShowsItsItem(openList(R.id.study_record));
		assertReusedRowShowsItsItem(openList(R.id.my_subscriptions));
	}

	/** The list's adapter, handed the first row back for the second position as a ListView recycles rows, shows what row 2 shows. */
	private static void assertReusedRowShowsItsItem(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		String second = texts(list.getChildAt(1));
		// Passing row 0 as convertView mimics recycling. An adapter that filled its fields only
		// for a null convertView would return row 0's texts and fail the comparison.
		assertEquals(second, texts(list.getAdapter().getView(1, list.getChildAt(0), list)));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the intent main started on the click, or null. Nothing is polled, so only starts
	 * that happen during the click are followed.
	 */
	private Intent clickAndFollow(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Clicks a row of the mine tab and returns the list screen it opens. */
	private Activity openList(int row) throws Exception {
		main.findViewById(row).performClick();
		Intent[] next = new Intent[1];
		// The list screen may be started only after an HTTP answer, so the started intent is
		// polled.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
		Activity list = Robolectric.buildActivity(screen, next[0]).setup().get();
		// populateItems lays out the ListView's rows, so getChildAt and texts can see them without
		// a real draw pass.
		shadowOf((ListView) list.findViewById(R.id.mylist)).populateItems();
		return list;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
