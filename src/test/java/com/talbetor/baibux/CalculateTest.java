/*
 * Drives the calculator tab of a logged-in main screen: values typed into the rows of the input
 * list, the count button, and the texts the result list then shows. Each test starts from
 * openCalculatorTab, which resets two zwqDataBean statics before startApp so no earlier test's
 * values carry over. The demo button is checked before any calculation, where it is refused, and
 * after one, where it opens Calc_DrawActivity; that page's address is then fetched from the
 * backend to check it carries the figures. A separate test calls the web chrome client of each of
 * the three draw activities directly.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.talbetor.baibux.activity.Calc_DrawActivity;
import com.talbetor.baibux.activity.Calc_DrawActivity2;
import com.talbetor.baibux.activity.Calc_DrawActivity3;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.bean.zwqDataBean;

/** J17 the calculator tab and the calculation demo page (J16). */
public class CalculateTest extends AppTest {
	/**
	 * The main screen of the current test, already switched to the calculator tab by
	 * openCalculatorTab.
	 */
	private MainActivity main;

	/**
	 * Runs before each test; the two zwqDataBean statics are set back to 0 first, so the
	 * calculator is not left with values from the previous test.
	 */
	@Before
	public void openCalculatorTab() throws Exception {
		zwqDataBean.item = 0;
		zwqDataBean.Calc_finish_flag = 0;
		saveAccount("13800000000", "123456");
		main = startApp();
		// The click alone does not leave the tab's fragment and lists ready; settle gives them
		// time.
		main.findViewById(R.id.ll_calculate).performClick();
		settle();
	}

	/** Lets the fragment commit, lay out its lists and deliver the spinner's selection. */
	private static void settle() {
		// Advances the main looper's clock by 100 ms, so posts delayed by up to that long also
		// run, which idleMainLooper alone would not do.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Types values into the input rows from the top, one per row; rows past the given values keep
	 * their text, so enter("8", "") in the empty-input test empties only the second row and leaves
	 * the third at 100.
	 */
	private void enter(String... values) {
		ListView lv1 = (ListView) main.findViewById(R.id.lv1);
		for (int i = 0; i < values.length; i++) {
			((EditText) lv1.getChildAt(i).findViewById(R.id.lv1calc_edit)).setText(values[i]);
		}
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	/**
	 * The result list's texts, label then value for each row, each followed by a newline as texts
	 * builds them.
	 */
	private String results() {
		return texts(main.findViewById(R.id.lv2));
	}

	@Test
	public void calculatesWithEachCalculatorAndShowsTheDemoPage() throws Exception {
		// The message argument shows the whole input list if the label is missing.
		assertTrue(texts(main.findViewById(R.id.lv1)), texts(main.findViewById(R.id.lv1)).contains("售价(元)"));
		enter("8", "10", "100");
		click(R.id.btn_count);
		waitFor(() -> results().contains("1000"));
		// With 8, 10 and 100 in the three input rows, the expected results are 10 × 100 = 1000,
		// (10 − 8) × 100 = 200 and 200 / 1000 = 20 %.
		assertEquals("销售额(元)\n1000\n毛利(元)\n200\n毛利率(%)\n20\n", results());

		((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
		settle();
		// Spinner position 1 switches to another calculator; its result rows show labels with
		// empty values until a count.
		assertEquals("利润(元)\n\n利润率(%)\n\n", results());
		enter("50000", "42000");
		click(R.id.btn_count);
		waitFor(() -> results().contains("8000"));
		// With 50000 and 42000, 50000 − 42000 = 8000 and 8000 / 50000 = 16 %.
		assertEquals("利润(元)\n8000\n利润率(%)\n16\n", results());

		click(R.id.btn_showVideo);
		Intent demo = shadowOf(main).getNextStartedActivity();
		// The demo starts only now that a calculation has finished; its intent carries the page
		// address in draw_url.
		assertEquals(Calc_DrawActivity.class.getName(), demo.getComponent().getClassName());
		Calc_DrawActivity page = Robolectric.buildActivity(Calc_DrawActivity.class, demo).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.calc_draw_webview)).getLastLoadedUrl();
		assertEquals(demo.getStringExtra("draw_url"), url);
		String html;
		// The page is fetched from the address itself, served by the backend, to check it holds
		// the figures of the last calculation.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html, html.contains("月销售额(元)：50000") && html.contains("利润(元)：8000") && html.contains("利润率(%)：16"));
	}

	@Test
	public void aReusedRowShowsAndTakesItsOwnInputAndResult() {
		enter("8", "10", "100");
		click(R.id.btn_count);
		waitFor(() -> results().contains("1000"));
		ListView lv1 = (ListView) main.findViewById(R.id.lv1), lv2 = (ListView) main.findViewById(R.id.lv2);
		// each list's first row handed back for another position, as a ListView recycles rows
		View input = lv1.getAdapter().getView(2, lv1.getChildAt(0), lv1);
		// getView gets row 0 as the view to reuse for position 2 (and 1 below), so the adapter
		// must rebind label and value to the new position rather than keep row 0's.
		assertEquals("数量(件)\n100\n", texts(input));
		assertEquals("毛利(元)\n200\n", texts(lv2.getAdapter().getView(1, lv2.getChildAt(0), lv2)));
		((EditText) input.findViewById(R.id.lv1calc_edit)).setText("50");
		// Text typed into the reused row must land in input 2 of the calculator's data and leave
		// input 0 at 8.
		assertEquals("50", zwqDataBean.calc_calc_arry.get(0).getInmodel()[2].getInValue());
		assertEquals("8", zwqDataBean.calc_calc_arry.get(0).getInmodel()[0].getInValue());
	}

	@Test
	public void aPagesFullScreenVideoShowsOverTheWindowUntilThePageHidesIt() {
		// The same extras serve all three pages; both addresses point at the backend's root.
		Intent page = new Intent().putExtra("draw_url", server.base() + "/").putExtra("push_url", server.base() + "/").putExtra("title", "演示");
		for (Class<? extends Activity> type : List.of(Calc_DrawActivity.class, Calc_DrawActivity2.class, Calc_DrawActivity3.class)) {
			Activity a = Robolectric.buildActivity(type, page).setup().get();
			WebView web = (WebView) a.findViewById(R.id.calc_draw_webview);
			View video = new View(a);
			// onShowCustomView is called as the WebView would for a page's full-screen video; the
			// custom view must be attached and the WebView hidden.
			shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
			assertTrue(video.isAttachedToWindow() && web.getVisibility() == View.GONE);
			shadowOf(web).getWebChromeClient().onHideCustomView();
			assertTrue(video.getParent() == null && web.getVisibility() == View.VISIBLE);
			// Hiding the custom view must also leave the window without the full-screen flag.
			assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Test
	public void refusesAnEmptyInputAndTheDemoBeforeACalculation() {
		enter("8", "10");
		click(R.id.btn_count);
		// Only two of three inputs are filled, so the count is refused with a toast and the demo
		// stays locked.
		assertEquals("所有输入项不能为空", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_showVideo);
		assertEquals("请您先进行计算", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// an input erased after a calculation is empty again
		enter("8", "10", "100");
		click(R.id.btn_count);
		waitFor(() -> results().contains("1000"));
		// Clearing the latest toast makes the next assertion see only a toast shown by the second
		// count.
		ShadowToast.reset();
		enter("8", "");
		click(R.id.btn_count);
		assertEquals("所有输入项不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearEmptiesInputsAndResults() {
		enter("8", "10", "100");
		click(R.id.btn_count);
		waitFor(() -> results().contains("1000"));
		// Clear empties both lists and also the finished state, so demo and count are refused as
		// before any calculation.
		click(R.id.btn_clear);
		assertEquals("进价(元)\n\n售价(元)\n\n数量(件)\n\n", texts(main.findViewById(R.id.lv1)));
		assertEquals("销售额(元)\n\n毛利(元)\n\n毛利率(%)\n\n", results());
		click(R.id.btn_showVideo);
		assertEquals("请您先进行计算", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_count);
		assertEquals("所有输入项不能为空", ShadowToast.getTextOfLatestToast());
	}
}
