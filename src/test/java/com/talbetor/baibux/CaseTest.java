/*
 * Exercises the cases tab and a case's page: the list, paging by pull-up and the case search, then
 * the page's web intro, video playback on a Robolectric surface, full screen, and the collect,
 * like, comment and share actions against the backend. caseVideos gives each case's video address
 * a 60000 ms duration in ShadowMediaPlayer and captures the last player created into player, which
 * the video tests then drive. openCase is the common path: tab, row tap, wait for the started
 * intent, build CaseWithVideoActivity from it. Logged-in tests save the account before startApp so
 * the start logs in.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import backend.Member;

import com.talbetor.baibux.activity.CaseWithVideoActivity;
import com.talbetor.baibux.activity.CommentActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.SearchActivity;
import com.talbetor.baibux.widget.CustomDialog;
import com.talbetor.baibux.widget.ProgressWheel;

/** J10 the cases tab, J12 a case's video, and commenting on / sharing a case. */
public class CaseTest extends AppTest {
	/**
	 * The last MediaPlayer the app created, set by the create listener; the video tests read the
	 * app's listeners from it and check its state.
	 */
	private MediaPlayer player;

	@Before
	public void caseVideos() {
		// Each case's vedio_url gets its own entry, with a duration of 60000 ms, the length the
		// seek-bar test measures against.
		for (Object c : server.list("case"))
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((JSONObject) c).getString("vedio_url")), new MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
	}

	/** Taps the cases tab of the main screen; its list laid out. */
	private static ListView casesTab(MainActivity main) {
		main.findViewById(R.id.ll_example).performClick();
		// Runs pending posts so the tab's fragment is in place before its list is looked up.
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) main.findViewById(R.id.example_lv);
		// Robolectric lays out no list rows by itself; populateItems creates them so getChildAt
		// and row taps work.
		shadowOf(list).populateItems();
		return list;
	}

	/** Taps the row of the newest cases list at `position` and opens the case the app starts. */
	private static CaseWithVideoActivity openCase(MainActivity main, int position) {
		ListView list = casesTab(main);
		// The row's position is also passed as its item id.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent[] next = new Intent[1];
		// The case is started only once the app's request answers, so the looper is run until an
		// intent appears.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(CaseWithVideoActivity.class, next[0]).setup().get();
	}

	/** The demo member, logged in at the start, on the newest case. */
	private static CaseWithVideoActivity openNewestCaseLoggedIn() throws Exception {
		saveAccount("13800000000", "123456");
		return openCase(startApp(), 0);
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static JSONObject newestCase(int i) {
		// Index 0 is the newest case, the one the app lists first.
		return server.newest("case").get(i);
	}

	@Test
	public void casesTabShowsTenCasesLoadsMoreOnPullUpAndOpensTheCaseSearch() throws Exception {
		MainActivity main = startApp();
		ListView list = casesTab(main);
		// The first page holds 10 cases, so the eleventh newest is not among the texts.
		assertEquals(10, list.getAdapter().getCount());
		String shown = texts(list);
		assertTrue(shown, shown.contains(newestCase(0).getString("title")));
		assertFalse(shown, shown.contains(newestCase(10).getString("title")));

		// a pull-up at the end of the list
		list.setSelection(9);
		shadowOf(list).populateItems();
		View swipe = main.findViewById(R.id.swipe_container);
		long t = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		// Two seconds of looper time let the load-more request answer and the list grow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// One pull-up brings the adapter up to every case on the server.
		assertEquals(server.list("case").size(), list.getAdapter().getCount());

		main.findViewById(R.id.titlebar_rightLayout).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(SearchActivity.class.getName(), next[0].getComponent().getClassName());
		// The search opened from the cases tab carries block_type 2.
		assertEquals("2", next[0].getStringExtra("block_type"));
	}

	@Test
	public void caseRowOpensTheCaseWhoseVideoPlaysUnderItsIntroPage() throws Exception {
		JSONObject c = newestCase(0);
		CaseWithVideoActivity a = openCase(startApp(), 0);
		assertTrue(texts(a), texts(a).contains(c.getString("title")));
		// The first web view loads the case's intro_url.
		assertEquals(c.getString("intro_url"), shadowOf((WebView) a.findViewById(R.id.webViewPage1)).getLastLoadedUrl());

		SurfaceView surface = (SurfaceView) a.findViewById(R.id.surface);
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder(); // the surface appears, the video is prepared and sized
		// Calling each surfaceCreated callback does what the system does when the surface appears;
		// the idle below lets the player prepare.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(holder);
		ShadowLooper.idleMainLooper();
		// ShadowMediaPlayer reports no video size, so the app's own size listener is read from the
		// player by reflection and called with 640 × 360.
		MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
		size.onVideoSizeChanged(player, 640, 360);
		// After the size arrives the player has started and the loading wheel has stopped.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertFalse(((ProgressWheel) a.findViewById(R.id.load_progresswheel)).isSpinning());
		a.findViewById(R.id.pause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
	}

	@Test
	public void theSeekBarFollowsTheVideoAgainWhenItsSurfaceComesBack() throws Exception {
		CaseWithVideoActivity a = openCase(startApp(), 0);
		SurfaceView surface = (SurfaceView) a.findViewById(R.id.surface);
		SeekBar seekbar = (SeekBar) a.findViewById(R.id.seekbar);
		for (int round = 0; round < 2; round++) { // the app goes to the background and back: the surface goes and comes
			if (round == 1) {
				// In round 1 the surface is destroyed and 2 s pass before it is created again.
				for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceDestroyed(surface.getHolder());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			}
			for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
			ShadowLooper.idleMainLooper();
			Thread.sleep(200); // the polling thread that onPrepared starts posts its next tick
			MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
			size.onVideoSizeChanged(player, 640, 360);
			// Three seconds of looper time per round; the asserted progress counts both rounds' 3
			// s and nothing of the 2 s without a surface.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		assertEquals(10, seekbar.getProgress()); // 6 s of 60
	}

	@Test
	public void fullScreenGivesTheCaseVideoALandscapeFrame() throws Exception {
		CaseWithVideoActivity a = openCase(startApp(), 0);
		SurfaceView surface = (SurfaceView) a.findViewById(R.id.surface);
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
		a.findViewById(R.id.fullscreen).performClick();
		ViewGroup.LayoutParams frame = a.findViewById(R.id.videoframelayout1).getLayoutParams();
		// In full screen the frame's layout size must be landscape, wider than tall.
		assertTrue(frame.width + "x" + frame.height, frame.width > frame.height);
	}

	@Test
	public void loggedOutTheCaseRefusesCollectLikeAndShareAndAPaidCaseOffersToPay() throws Exception {
		// No account is saved, so the app starts logged out.
		MainActivity main = startApp();
		CaseWithVideoActivity a = openCase(main, 0);
		a.findViewById(R.id.collect_btn).performClick();
		assertEquals("请您登录后再收藏", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.zan).performClick();
		assertEquals("请您登录后再点赞", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.sharevideo).performClick();
		assertEquals("请您登录后再分享", ShadowToast.getTextOfLatestToast());

		// The second newest case has free_type 2, and tapping it goes to payment instead of the
		// case page.
		assertEquals("2", newestCase(1).getString("free_type"));
		ListView list = casesTab(main);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// No wait is needed here: the intent is there right after the tap.
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(PrePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("2", pay.getStringExtra("block_type"));
		// The payment page gets the case's lesson_id as mix_id.
		assertEquals(newestCase(1).getString("lesson_id"), pay.getStringExtra("mix_id"));
	}

	@Test
	public void memberCollectsAndLikesACaseOnce() throws Exception {
		String id = newestCase(0).getString("lesson_id");
		saveAccount("13800000000", "123456");
		MainActivity main = startApp();
		CaseWithVideoActivity a = openCase(main, 0);
		Button collect = (Button) a.findViewById(R.id.collect_btn);
		collect.performClick();
		// The success toast comes with the backend's answer.
		waitForToast("收藏成功");
		assertEquals("已收藏", collect.getText().toString());
		// Member 1 is the account saved above; the record is kept under "2", the same value the
		// case search intent carries as block_type.
		assertTrue(server.member("1").collected("2", id));
		// A second tap on the same page shows a toast at once, with no backend answer to wait for.
		collect.performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		Button zan = (Button) a.findViewById(R.id.zan);
		zan.performClick();
		// The like button's text changes once the backend has answered.
		waitFor(() -> "已点赞".equals(zan.getText().toString()));

		// the case opened again: the server refuses a second collect
		CaseWithVideoActivity again = openCase(main, 0);
		// The newly built page has not seen the earlier collect, so its tap goes to the backend,
		// whose refusal comes back as a toast.
		again.findViewById(R.id.collect_btn).performClick();
		waitForToast("已收藏，请勿重复收藏");
		// Exactly one collect record for this case remains after the two attempts.
		assertEquals(1, server.member("1").records(Member.COLLECT).stream().filter(r -> id.equals(r.getString("lesson_id"))).count());
	}

	@Test
	public void commentOnACaseReachesTheServer() throws Exception {
		String id = newestCase(0).getString("lesson_id");
		CaseWithVideoActivity a = openNewestCaseLoggedIn();
		a.findViewById(R.id.commentImg).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The comment page is started with type 1.
		assertEquals(1, intent.getIntExtra("type", 0));
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		((EditText) comment.findViewById(R.id.et_comment)).setText("鲜食区的布置很有参考价值");
		// The title bar's right button sends the comment; the page finishes after the backend
		// accepts it, so the wait checks both.
		comment.findViewById(R.id.titlebar_rightBtn).performClick();
		waitFor(() -> server.member("1").find(Member.COMMENT, "2", id) != null && comment.isFinishing());
		assertEquals("鲜食区的布置很有参考价值", server.member("1").find(Member.COMMENT, "2", id).getString("message"));
	}

	@Test
	public void caseSharedToQqIsRecorded() throws Exception {
		String id = newestCase(0).getString("lesson_id");
		CaseWithVideoActivity a = openNewestCaseLoggedIn();
		a.findViewById(R.id.sharevideo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Sharing first opens a CustomDialog of share targets.
		assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
		dialog.findViewById(R.id.qqButton).performClick();
		// Choosing a target closes the dialog at once; the backend records the share afterwards,
		// with share_to naming the target.
		assertFalse(dialog.isShowing());
		waitFor(() -> server.member("1").find(Member.SHARE, "2", id) != null);
		assertEquals("qq", server.member("1").find(Member.SHARE, "2", id).getString("share_to"));
	}
}
