/*
 * Exercises the lesson screen (VideoActivity) opened from the home list: its chapter, comment and
 * related-lesson pages, video playback through ShadowMediaPlayer, and collecting, liking,
 * commenting and sharing. Results are checked on screen and in the member records that the
 * `server` fixture keeps. Before each test, videos() registers every chapter URL with the media
 * shadow and records each player that gets created, so play() can fire the surface callbacks and
 * hand back the newest player. open() finds a lesson's row and taps it; screen() and follow() wait
 * for the started intent and build a VideoActivity from it. waitFor covers steps that complete
 * only after asynchronous work.
 */
package com.talbetor.baibux.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.AppTest;
import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.CommentActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.fragment.HomeFragment;

import backend.Member;

/** J11 the lesson video, J13 commenting on it, J14 sharing it. */
public class LessonTest extends AppTest {
	/**
	 * Every MediaPlayer created during a test, in creation order, filled by the create listener
	 * that videos() registers.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void videos() {
		// The lesson type is a static field, so it is reset before every test; otherwise a value
		// set by an earlier test would decide which lessons the home list shows.
		HomeFragment.Lesson_TYPE = HomeFragment.Lesson_TYPE_FREELESSON;
		// ShadowMediaPlayer can only prepare a data source that has media info. Each chapter URL
		// of each lesson gets a 120000 ms duration and a 500 ms preparation delay, which is why
		// tests idle the main looper for 500 ms before playback is ready.
		for (Object l : server.list("lesson"))
			for (Object sub : ((JSONObject) l).getJSONArray("lesson_sub"))
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((JSONObject) sub).getString("video_url")),
						new ShadowMediaPlayer.MediaInfo(120000, 500));
		// Every player the app creates is kept, so play() can return the player that a surface
		// callback just made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Taps the lesson's row in the home list and opens the screen the app starts for it. */
	private static VideoActivity open(MainActivity main, String lessonId) {
		ListView list = (ListView) main.findViewById(R.id.index_lv);
		// The search starts at row 1 and steps until the adapter item's lesson_id matches, so the
		// lesson must be in the list past row 0.
		int row = 1;
		while (!lessonId.equals(((Map<?, ?>) list.getAdapter().getItem(row)).get("lesson_id"))) row++;
		// No row view is passed; position and id are both the row index.
		list.performItemClick(null, row, row);
		return follow(main);
	}

	private static VideoActivity follow(Activity from) {
		return screen(from).get();
	}

	/** The screen that `from` started next, as its controller. */
	private static ActivityController<VideoActivity> screen(Activity from) {
		// A one-element array lets the waitFor lambda store the intent it polled.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent, so the loop keeps it as soon as it is
		// non-null; the start may come only after the app's asynchronous work.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The intent is always built as a VideoActivity, whichever class it names; setup runs
		// create, start, resume and makes the screen visible.
		return Robolectric.buildActivity(VideoActivity.class, next[0]).setup();
	}

	/** The surface appears, so the screen starts the player; returns it. */
	private MediaPlayer play(VideoActivity video) {
		SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface);
		// Calls surfaceCreated on every callback registered on the fake holder, which is the app's
		// hook for creating the player.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		return players.get(players.size() - 1);
	}

	private static DataSource video(String lessonId, int chapter) {
		// The data source expected for the zero-based chapter index of a lesson, read from the
		// same server data that videos() registered.
		return DataSource.toDataSource(server.lesson(lessonId).getJSONArray("lesson_sub").getJSONObject(chapter).getString("video_url"));
	}

	private static MainActivity loggedIn() throws Exception {
		// This account logs in as member "1" at start-up, which member() relies on.
		saveAccount("13800000000", "123456");
		return startApp();
	}

	private static Member member() {
		return server.member("1");
	}

	private static void tapAndWaitForToast(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		// Waits until the latest toast has the given text; two calls in a row must expect
		// different texts, or the second wait is met at once by the earlier toast.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aLessonShowsItsChaptersCommentsAndRelatedLessons() throws Exception {
		VideoActivity video = open(startApp(), "1");
		String shown = texts(video);
		// texts joins the chapter rows with newlines, so both chapters appear in order.
		assertTrue(shown, shown.contains("第1节 商圈与人流\n第2节 租金与竞争"));
		JSONObject comment = server.lesson("1").getJSONArray("lesson_message").getJSONObject(0);
		assertTrue(shown, shown.contains(comment.getString("message")));
		assertTrue(shown, shown.contains(comment.getJSONArray("message_reply").getJSONObject(0).getString("message")));
		video.findViewById(R.id.recommend).performClick();
		// Runs the work posted by the tab switch before the related lessons are read.
		ShadowLooper.idleMainLooper();
		shown = texts(video);
		assertTrue(shown, shown.contains(server.lesson("2").getString("title")) && shown.contains(server.lesson("3").getString("title")));
		// Each related lesson shows its count followed by its price label on the next line.
		assertTrue(shown, shown.contains("2810\n免费\n") && shown.contains("1540\n收费\n"));
	}

	@Test
	public void aChapterTapReopensTheLessonOnThatChapter() throws Exception {
		VideoActivity video = open(startApp(), "1");
		ListView chapters = (ListView) video.findViewById(R.id.learn_lv);
		// Position 1 is the second chapter.
		chapters.performItemClick(chapters.getChildAt(1), 1, 1);
		VideoActivity second = follow(video);
		// The tapped screen finishes, so a chapter tap replaces the lesson screen and does not
		// stack a new one on it.
		assertTrue(video.isFinishing());
		// The chapter travels as the "index" extra; the default of 0 would mean the first chapter.
		assertEquals(1, second.getIntent().getIntExtra("index", 0));
		assertTrue(texts(second).contains("第1节 商圈与人流\n第2节 租金与竞争"));
		// Only the selected chapter's row has directory_white_tv, so it must hold the second
		// chapter.
		assertEquals("第2节 租金与竞争", texts(second.findViewById(R.id.directory_white_tv)).trim());
		assertEquals(video("1", 1), shadowOf(play(second)).getDataSource());
	}

	/** The lesson screen's page at `position`. */
	private static View page(VideoActivity video, int position) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page
		// that was never created has no fragment, and the getView call then fails.
		return video.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position).getView();
	}

	/** A change that the lesson screen doesn't take itself (night mode, language) recreates it with its pages. */
	@Test
	public void aRecreatedLessonScreenShowsItsPagesAndAChapterTapStillWorks() throws Exception {
		VideoActivity video = open(startApp(), "1");
		video.findViewById(R.id.recommend).performClick();
		ShadowLooper.idleMainLooper();
		// recreate builds a new VideoActivity object, so the old reference no longer shows the
		// screen.
		video.recreate();
		ShadowLooper.idleMainLooper();
		// The recreated screen is read from the static instance field, since the test holds no
		// reference to the new object.
		VideoActivity again = VideoActivity.instance;
		again.findViewById(R.id.recommend).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(texts(page(again, 2)).contains(server.lesson("2").getString("title")));
		assertTrue(texts(page(again, 1)).contains(server.lesson("1").getJSONArray("lesson_message").getJSONObject(0).getString("message")));
		again.findViewById(R.id.category).performClick();
		ShadowLooper.idleMainLooper();
		ListView chapters = (ListView) page(again, 0).findViewById(R.id.learn_lv);
		// The list on the recreated page has not been laid out, so its rows are created before
		// they are read or tapped.
		shadowOf(chapters).populateItems();
		assertTrue(texts(chapters), texts(chapters).contains("第1节 商圈与人流\n第2节 租金与竞争"));
		chapters.performItemClick(chapters.getChildAt(1), 1, 1);
		assertEquals(1, follow(again).getIntent().getIntExtra("index", 0));
		// The chapter tap still finishes the recreated screen, so its listeners were set up again
		// after recreation.
		assertTrue(again.isFinishing());
	}

	@Test
	public void aChapterRowReusedForAnotherChapterShowsThatChapter() throws Exception {
		VideoActivity video = open(startApp(), "1");
		ListView chapters = (ListView) video.findViewById(R.id.learn_lv);
		// the rows handed back for the other chapter, as a ListView recycles rows
		View second = chapters.getAdapter().getView(1, chapters.getChildAt(0), chapters);
		View first = chapters.getAdapter().getView(0, chapters.getChildAt(1), chapters);
		assertEquals("第2节 租金与竞争", texts(second).trim());
		assertNull(second.findViewById(R.id.directory_white_tv));
		assertEquals("第1节 商圈与人流", texts(first.findViewById(R.id.directory_white_tv)).trim());
	}

	@Test
	public void theVideoPlaysPausesSeeksAndGoesFullScreenAndCountsAsStudied() throws Exception {
		VideoActivity video = open(loggedIn(), "2");
		// Opening a lesson while logged in records a study entry for member "1" and lesson "2"
		// that carries the lesson's title.
		assertEquals(server.lesson("2").getString("title"), member().find(Member.STUDY, "1", "2").getString("title"));
		MediaPlayer player = play(video);
		assertEquals(video("2", 0), shadowOf(player).getDataSource());
		assertTrue(VideoActivity.loadProgressWheel.isSpinning());
		// Moving 500 ms matches the preparation delay from videos(), so the player becomes
		// prepared and the spinner stops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(VideoActivity.loadProgressWheel.isSpinning());

		// The first tap on the pause button starts playback, and the second one pauses it.
		video.findViewById(R.id.pause).performClick();
		assertTrue(player.isPlaying());
		SeekBar seekbar = (SeekBar) video.findViewById(R.id.seekbar);
		seekbar.setProgress(50);
		// setProgress from code does not call onStopTrackingTouch, so the listener is called
		// directly. Progress 50 gives 60000 ms, which is 50/100 of the 120000 ms duration, so the
		// bar works in percent.
		shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
		ShadowLooper.idleMainLooper();
		assertEquals(60000, player.getCurrentPosition());
		video.findViewById(R.id.pause).performClick();
		assertFalse(player.isPlaying());

		video.findViewById(R.id.fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		// While in full screen, the back key only returns to portrait and leaves the screen open.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
		assertFalse(video.isFinishing());
	}

	@Test
	public void theVideoGoesOnWhereItWasAfterAPauseAndWhenItsSurfaceComesBack() throws Exception {
		MainActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.index_lv);
		// Taps the first lesson row directly, keeping the controller below so the lifecycle can be
		// driven.
		list.performItemClick(null, 1, 1);
		ActivityController<VideoActivity> screen = screen(main);
		VideoActivity video = screen.get();
		MediaPlayer player = play(video);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		video.findViewById(R.id.pause).performClick();
		SeekBar seekbar = (SeekBar) video.findViewById(R.id.seekbar);
		seekbar.setProgress(50);
		shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
		ShadowLooper.idleMainLooper();
		// After a pause and a resume, the player must still be playing.
		screen.pause().resume();
		assertTrue(player.isPlaying());

		SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface);
		// Destroying the surface and creating it again makes the screen build a new player.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceDestroyed(surface.getHolder());
		MediaPlayer again = play(video);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The new player, once its 500 ms preparation has passed, continues at the 60000 ms
		// position seeked earlier.
		assertEquals(60000, again.getCurrentPosition());
	}

	@Test
	public void fullScreenGivesTheVideoALandscapeFrame() throws Exception {
		VideoActivity video = open(startApp(), "1");
		video.findViewById(R.id.fullscreen).performClick();
		ViewGroup.LayoutParams frame = video.findViewById(R.id.videoframelayout).getLayoutParams();
		// The frame's size is part of the message, so a failing check shows the actual width and
		// height.
		assertTrue(frame.width + "x" + frame.height, frame.width > frame.height);
	}

	@Test
	public void collectAndLikeAreRecordedAndRefusedTwice() throws Exception {
		MainActivity main = loggedIn();
		VideoActivity video = open(main, "2");
		// The like count is read before any taps, so exactly one increment can be checked.
		String likes = server.lesson("2").getString("click_like");
		tapAndWaitForToast(video, R.id.collect_btn, "收藏成功");
		tapAndWaitForToast(video, R.id.collect_btn, "已收藏，请勿重复收藏");
		tapAndWaitForToast(video, R.id.zan, "点赞成功");
		tapAndWaitForToast(video, R.id.zan, "已点赞，请勿重复点赞");
		assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(server.lesson("2").getString("click_like")));

		// A newly opened screen answers repeat taps with different messages, so it learns the
		// earlier collect and like from the server.
		VideoActivity again = open(main, "2");
		tapAndWaitForToast(again, R.id.collect_btn, "您已收藏过该课程");
		tapAndWaitForToast(again, R.id.zan, "您已赞过");
		// After four collect and four like taps in total, only one collect record for lesson "2"
		// and one like record exist.
		assertEquals(1, member().records(Member.COLLECT).stream().filter(r -> "2".equals(r.getString("lesson_id"))).count());
		assertEquals(1, member().records(Member.LIKE).size());
	}

	@Test
	public void collectLikeAndShareNeedALogin() throws Exception {
		VideoActivity video = open(startApp(), "1");
		tapAndWaitForToast(video, R.id.collect_btn, "请您登录后再收藏");
		tapAndWaitForToast(video, R.id.zan, "请您登录后再点赞");
		tapAndWaitForToast(video, R.id.sharevideo, "请您登录后再分享");
	}

	@Test
	public void aCommentIsPostedAndShowsInTheLessonAndInMyComments() throws Exception {
		MainActivity main = loggedIn();
		VideoActivity video = open(main, "1");
		video.findViewById(R.id.commentImg).performClick();
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(video).getNextStartedActivity()).setup().get();
		// Clearing the head image means the later check can only pass if the comment flow set it
		// again.
		User.head_img = null;
		((EditText) comment.findViewById(R.id.et_comment)).setText("选址时先数人流");
		comment.findViewById(R.id.titlebar_rightBtn).performClick();
		// Waits both for the comment screen to close and for the server to hold the record.
		waitFor(() -> comment.isFinishing() && !member().records(Member.COMMENT).isEmpty());
		JSONObject mine = member().records(Member.COMMENT).get(0);
		assertEquals("1", mine.getString("lesson_id"));
		assertEquals("选址时先数人流", mine.getString("message"));
		// the re-login after the comment refreshes the member
		assertEquals(member().get("head_image"), User.head_img);

		String shown = texts(open(main, "1"));
		assertTrue(shown, shown.contains(member().get("nick_name") + "\n"));
		// The new comment must appear before the comment that was already there, so newest
		// comments come first.
		assertTrue(shown, shown.contains("选址时先数人流") && shown.indexOf("选址时先数人流") < shown.indexOf("讲得很实用"));
	}

	@Test
	public void aQqShareIsRecordedAndWeChatSharesAreNot() throws Exception {
		VideoActivity video = open(loggedIn(), "1");
		video.findViewById(R.id.sharevideo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Lets the dialog lay out before its size is measured.
		ShadowLooper.idleMainLooper();
		View box = (View) dialog.findViewById(R.id.wechatButton).getParent().getParent();
		// The box around the share buttons is 280 dp wide, converted to pixels with the display
		// density.
		assertEquals(Math.round(280 * video.getResources().getDisplayMetrics().density), box.getWidth());
		dialog.findViewById(R.id.wechatButton).performClick();
		// A WeChat tap only closes the dialog; the single share record checked below comes from
		// the QQ tap.
		assertFalse(dialog.isShowing());
		video.findViewById(R.id.sharevideo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qqButton).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, member().records(Member.SHARE).size());
		assertEquals("qq", member().records(Member.SHARE).get(0).getString("share_to"));
		assertEquals("1", member().records(Member.SHARE).get(0).getString("lesson_id"));
	}
}
