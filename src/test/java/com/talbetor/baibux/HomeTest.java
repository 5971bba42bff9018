/*
 * Covers the home tab's list, push messages, lesson and case search, and the school tab with its
 * per-type pages. Every test begins with startApp; those that collect or buy save an account first
 * so the start logs in. started and follow run the looper until an activity starts the next one,
 * check its class and build it from the app's own intent, which is how most steps move between
 * screens. homeStatics resets two of the app's statics before each test so the free-lesson list
 * and the first school page are where each test starts. Expected texts come from the backend's
 * data through server.list, newest and find.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.talbetor.baibux.activity.Calc_DrawActivity2;
import com.talbetor.baibux.activity.CaseWithVideoActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.PushHistoryMessage;
import com.talbetor.baibux.activity.SearchActivity;
import com.talbetor.baibux.activity.SearchResultActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.fragment.HomeFragment;
import com.talbetor.baibux.widget.LoadingDialog;

/** J6 the home tab's actions, J7 push messages, J8 search, J9 the school tab. */
public class HomeTest extends AppTest {
	@Before
	public void homeStatics() {
		// These statics are set as at a fresh start, like those AppTest resets, so a test that
		// toggles the home list or picks a school page leaves no trace in the next.
		HomeFragment.Lesson_TYPE = HomeFragment.Lesson_TYPE_FREELESSON;
		MainActivity.BaibuTag = 0;
	}

	/** Waits for the activity that `from` starts and checks its class. */
	private static Intent started(Activity from, Class<?> cls) {
		// The app starts some activities only after a backend answer, so the main looper is run
		// until an intent appears.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Builds the activity that `from` starts, with the app's intent. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// setup() takes the activity through create, start and resume, as a real start would.
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	private static ListView homeList(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.index_lv);
		// Lays out the rows; row 0 carries the new_lesson button and the type grid, which is why
		// lessons are tapped from row 1.
		shadowOf(list).populateItems();
		return list;
	}

	private static void tapRow(AdapterView<?> list, int position) {
		// The position also serves as the item id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Taps a free lesson row: the loading dialog shows until Lesson/lesson_info opens the lesson. */
	private static void tapFreeLessonOpensIt(Activity from, AdapterView<?> list, int position, String lessonId) {
		tapRow(list, position);
		// The loading dialog shows right at the tap, before the lesson's info has arrived.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
		assertEquals(lessonId, started(from, VideoActivity.class).getStringExtra("lesson_id"));
		// By the time the lesson's page is started, the dialog is closed.
		assertFalse(dialog.isShowing());
	}

	private static JSONObject newestLesson(boolean free) {
		// server.newest lists lessons newest first; with free set, only those with free_type 1
		// qualify, and null is returned when none does.
		for (JSONObject l : server.newest("lesson"))
			if (!free || "1".equals(l.getString("free_type"))) return l;
		return null;
	}

	@Test
	public void homeOpensAFreeLessonTogglesToNewLessonsAndOffersToPayForAPaidOne() throws Exception {
		saveAccount("13800000000", "123456");
		MainActivity main = startApp();
		ListView list = homeList(main);
		JSONObject free = newestLesson(true), newest = newestLesson(false);
		assertTrue(texts(list).contains(free.getString("title")));
		// The home list starts on free lessons, so the newest lesson, which the later tap shows to
		// be paid, is not among its texts.
		assertFalse(texts(list).contains(newest.getString("title")));
		tapFreeLessonOpensIt(main, list, 1, free.getString("lesson_id"));

		// The new_lesson button in row 0 switches the list to the newest lessons; the list is
		// looked up and laid out again.
		list.getChildAt(0).findViewById(R.id.new_lesson).performClick();
		list = homeList(main);
		assertTrue(texts(list).contains(newest.getString("title")));
		tapRow(list, 1);
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(PrePayActivity.class.getName(), pay.getComponent().getClassName());
		// The payment page gets the lesson's money, and its title as name.
		assertEquals(newest.getString("money"), pay.getStringExtra("money"));
		assertEquals(newest.getString("title"), pay.getStringExtra("name"));
	}

	@Test
	public void paidLessonAsksForLoginWhenLoggedOut() throws Exception {
		MainActivity main = startApp();
		ListView list = homeList(main);
		list.getChildAt(0).findViewById(R.id.new_lesson).performClick();
		tapRow(homeList(main), 1);
		// Logged out, the paid row only shows a toast and starts nothing.
		assertEquals("登录后才能查看该课程", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void messagesButtonListsThePushesAndARowOpensItsPage() throws Exception {
		MainActivity main = startApp();
		// On the home title, title_back opens the push messages.
		main.findViewById(R.id.title_back).performClick();
		PushHistoryMessage messages = follow(main, PushHistoryMessage.class);
		ListView list = (ListView) messages.findViewById(R.id.historyMessage);
		shadowOf(list).populateItems();
		JSONObject push = server.newest("push").get(0);
		// Every push is listed, newest first; each row shows the title with reg_time on the next
		// line.
		assertEquals(server.list("push").size(), list.getCount());
		assertTrue(texts(list.getChildAt(0)).contains(push.getString("title") + "\n" + push.getString("reg_time")));

		// The tap target is the row's push_rl layout, not the list item itself.
		list.getChildAt(0).findViewById(R.id.push_rl).performClick();
		Calc_DrawActivity2 page = follow(messages, Calc_DrawActivity2.class);
		assertEquals(push.getString("title"), ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
		// The push page shows the push title in its title bar and loads push_url.
		assertEquals(push.getString("push_url"), shadowOf((WebView) page.findViewById(R.id.calc_draw_webview)).getLastLoadedUrl());
	}

	@Test
	public void aPushRowReusedForAnotherPushShowsAndOpensThatPush() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.title_back).performClick();
		PushHistoryMessage messages = follow(main, PushHistoryMessage.class);
		ListView list = (ListView) messages.findViewById(R.id.historyMessage);
		shadowOf(list).populateItems();
		JSONObject push = server.newest("push").get(1);
		// the first row handed back for the second push, as a ListView recycles rows
		View row = list.getAdapter().getView(1, list.getChildAt(0), list);
		// The reused row must show the second push, and its tap must open that push, not the
		// first.
		assertTrue(texts(row), texts(row).contains(push.getString("title") + "\n" + push.getString("reg_time")));
		row.findViewById(R.id.push_rl).performClick();
		assertEquals(push.getString("push_url"), started(messages, Calc_DrawActivity2.class).getStringExtra("push_url"));
	}

	/** The home title's search button, from the app's start. */
	private static SearchActivity lessonSearch() throws Exception {
		MainActivity main = startApp();
		// On the home tab the title bar's right button opens the search.
		main.findViewById(R.id.titlebar_rightBtn).performClick();
		return follow(main, SearchActivity.class);
	}

	private static void typeAndSearch(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.content)).setText(keyword);
		// The search page's own right title button runs the typed search.
		search.findViewById(R.id.titlebar_rightBtn).performClick();
	}

	@Test
	public void hotKeywordFindsLessonsByTitleAndAResultOpensTheLesson() throws Exception {
		SearchActivity search = lessonSearch();
		AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.search_grid);
		// The hot keyword grid follows the server's keyword list in order, so a keyword's index
		// there is its cell.
		shadowOf(grid).populateItems();
		assertTrue(texts(grid).contains(server.list("keyword").getString(0)));
		String keyword = "商品陈列";
		int k = server.list("keyword").indexOf(keyword);
		tapRow(grid, k);
		SearchResultActivity results = follow(search, SearchResultActivity.class);
		// The loading dialog is closed by the time the results open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) results.findViewById(R.id.searchresult_index_lv);
		shadowOf(list).populateItems();
		JSONObject lesson = server.find("lesson", "title", "商品陈列的基本原则");
		// Only one lesson title contains the keyword.
		assertEquals(1, list.getCount());
		// The results page shows the keyword as a line of its own.
		assertTrue(texts(results), texts(results).contains(keyword + "\n") && texts(list).contains(lesson.getString("title")));
		// The found lesson is free, so tapping it goes through the loading dialog to its lesson
		// page.
		tapFreeLessonOpensIt(results, list, 0, lesson.getString("lesson_id"));
	}

	@Test
	public void typedKeywordOnTheCasesTabFindsCases() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.ll_example).performClick();
		ShadowLooper.idleMainLooper();
		// On the cases tab the search is reached through titlebar_rightLayout, and the search then
		// runs over cases.
		main.findViewById(R.id.titlebar_rightLayout).performClick();
		SearchActivity search = follow(main, SearchActivity.class);
		typeAndSearch(search, "库存");
		SearchResultActivity results = follow(search, SearchResultActivity.class);
		ListView list = (ListView) results.findViewById(R.id.searchresult_index_lv);
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		JSONObject c = server.find("case", "title", "鞋店的库存清理");
		// A case row shows the title, an empty line, then the play count.
		assertTrue(texts(list).contains(c.getString("title") + "\n\n" + c.getString("play_nums")));
		tapRow(list, 0);
		// The case opens only after the loading dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertEquals(c.getString("lesson_id"), started(results, CaseWithVideoActivity.class).getStringExtra("lesson_id"));
	}

	@Test
	public void keywordWithoutMatchOnlyTellsSo() throws Exception {
		SearchActivity search = lessonSearch();
		typeAndSearch(search, "没有这个词");
		// The answer is awaited through the loading dialog closing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The toast is the keyword followed by a fixed no-data text, and no results page starts.
		assertEquals("没有这个词课程暂时没有数据", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** The school tab's page (a SortFragment) at `position`. */
	private static Fragment schoolPage(MainActivity main, int position) {
		// Pending fragment transactions and posts run first, so the tab and its pages exist.
		ShadowLooper.idleMainLooper();
		// The school tab's fragment is tagged mTab01; its pages are found by the tag a support
		// FragmentPagerAdapter gives each page, built from the pager's id and the position.
		Fragment school = main.getSupportFragmentManager().findFragmentByTag("mTab01");
		return school.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.baibuschool_viewpager + ":" + position);
	}

	@Test
	public void lessonTypeCellOpensTheSchoolTabAtThatType() throws Exception {
		saveAccount("13800000000", "123456");
		MainActivity main = startApp();
		AdapterView<?> grid = (AdapterView<?>) homeList(main).getChildAt(0).findViewById(R.id.index_grid);
		// Grid cell 1 holds lesson type 1, which the school tab shows at page 2: page 0 comes
		// before the types, and the title row holds one more title than there are types.
		JSONObject type = server.list("lesson_type").getJSONObject(1);
		tapRow(grid, 1);
		Fragment page = schoolPage(main, 2);
		ViewPager pager = (ViewPager) main.findViewById(R.id.baibuschool_viewpager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, MainActivity.BaibuTag);
		LinearLayout titles = (LinearLayout) main.findViewById(R.id.hsv_content);
		assertEquals(server.list("lesson_type").size() + 1, titles.getChildCount());
		TextView title = (TextView) titles.getChildAt(2);
		assertEquals(type.getString("name"), title.getText().toString());
		// The selected title is drawn in green, rgb(0, 176, 80).
		assertEquals(Color.rgb(0, 176, 80), title.getCurrentTextColor());

		ListView list = (ListView) page.getView().findViewById(R.id.sort_lv);
		shadowOf(list).populateItems();
		String shown = texts(list);
		// A lesson's title is on the page exactly when its lesson_type matches the page's type.
		for (Object o : server.list("lesson")) {
			JSONObject l = (JSONObject) o;
			assertEquals(shown, type.getString("lesson_type").equals(l.getString("lesson_type")), shown.contains(l.getString("title") + "\n"));
		}
		// J11: after a pull-up, a free lesson of the type page is collected and marked in that page's list
		pullUp(page.getView().findViewById(R.id.swipe_container), list);
		// The app keeps each type's lessons in DataBean.TypeLessonList under the lesson_type;
		// entry 1 is the free lesson at row 1.
		Map<String, Object> lesson = DataBean.TypeLessonList.get(type.getString("lesson_type")).get(1);
		assertEquals("1", lesson.get("free_type"));
		tapRow(list, 1);
		VideoActivity video = follow(main, VideoActivity.class);
		video.findViewById(R.id.collect_btn).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The backend keeps the collect under "1", and the page's own entry for the lesson gets
		// is_collect 2.
		assertTrue(server.member("1").collected("1", lesson.get("lesson_id").toString()));
		assertEquals("2", lesson.get("is_collect"));
		// Tapping the first title brings the tab back to page 0.
		titles.getChildAt(0).performClick();
		assertEquals(0, MainActivity.BaibuTag);
	}

	/** J11 as above, without a pull-up first. */
	@Test
	public void typePageLessonTappedBeforeAnyPullUpIsMarkedThereWhenCollected() throws Exception {
		saveAccount("13800000000", "123456");
		MainActivity main = startApp();
		JSONObject type = server.list("lesson_type").getJSONObject(1);
		// Cell 1 of the type grid, as in the test above, but the row is tapped without a pull-up.
		tapRow((AdapterView<?>) homeList(main).getChildAt(0).findViewById(R.id.index_grid), 1);
		ListView list = (ListView) schoolPage(main, 2).getView().findViewById(R.id.sort_lv);
		shadowOf(list).populateItems();
		tapRow(list, 1);
		follow(main, VideoActivity.class).findViewById(R.id.collect_btn).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The collect still marks the type list's entry for the lesson.
		assertEquals("2", DataBean.TypeLessonList.get(type.getString("lesson_type")).get(1).get("is_collect"));
	}

	/** Turning the device recreates the main screen with the school tab's pages; the app goes on. */
	@Test
	public void schoolTabAtATypePageSurvivesTurningTheDevice() throws Exception {
		MainActivity main = startApp();
		tapRow((AdapterView<?>) homeList(main).getChildAt(0).findViewById(R.id.index_grid), 1);
		schoolPage(main, 2);
		// recreate tears the main screen down and builds a new one, which restores the school
		// tab's fragments.
		main.recreate();
		ShadowLooper.idleMainLooper();
		// recreate returns no activity, so the new main screen is reached through the app's static
		// instance.
		MainActivity again = MainActivity.instance;
		again.findViewById(R.id.ll_school).performClick();
		ListView list = (ListView) schoolPage(again, 2).getView().findViewById(R.id.sort_lv);
		shadowOf(list).populateItems();
		String type = server.list("lesson_type").getJSONObject(1).getString("lesson_type");
		// After recreate the type page shows the first lesson of that type's list.
		assertTrue(texts(list).contains(DataBean.TypeLessonList.get(type).get(0).get("title") + "\n"));
	}

	/** Pulls the list up past its last row. */
	private static void pullUp(View swipe, ListView list) {
		// Selecting the last row puts the list at its end, where the drag below counts as a
		// pull-up: down at y 400, to y 100, up.
		list.setSelection(list.getCount() - 1);
		shadowOf(list).populateItems();
		long t = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		// Two seconds of looper time let the load-more answer arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The start goes on once the last type's lessons are in; the newest ones may still be on the way. */
	@Test
	public void schoolTabOpensBeforeTheNewestLessonsHaveArrived() throws Exception {
		MainActivity main = startApp();
		// Removing the "def" entry of TypeLessonList leaves page 0 without its lessons, as if they
		// had not arrived; the page must still be built.
		DataBean.TypeLessonList.remove("def");
		main.findViewById(R.id.ll_school).performClick();
		schoolPage(main, 0);
		// The tab's first title still shows.
		assertTrue(texts(main).contains("最新\n"));
	}

	@Test
	public void schoolTabShowsTenLessonsAndLoadsTheRestUntilTheLastPage() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.ll_school).performClick();
		View all = schoolPage(main, 0).getView();
		ListView list = (ListView) all.findViewById(R.id.sort_lv);
		int total = server.list("lesson").size();
		// The first page holds 10 lessons.
		assertEquals(10, list.getAdapter().getCount());
		pullUp(all.findViewById(R.id.swipe_container), list);
		// One pull-up brings every remaining lesson.
		assertEquals(total, list.getAdapter().getCount());
		pullUp(all.findViewById(R.id.swipe_container), list);
		// A second pull-up after the last page adds nothing and leaves no footer.
		assertEquals(total, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());
		shadowOf(list).populateItems();
		List<JSONObject> newest = server.newest("lesson");
		// The last lesson in newest order, the oldest, is now shown too.
		assertTrue(texts(list).contains(newest.get(total - 1).getString("title")));
	}
}
