/*
 * Pays for lesson 12 from the newest-lessons view of the home list, then checks the order record,
 * the toasts and the is_pay flags held in DataBean's static lists. openPaidLesson logs in, waits
 * for the type lists, switches the list and opens PrePayActivity. pay and confirmAlipay then go
 * through PayActivity and PayDemoActivity, and each screen is built from the next intent read
 * through main's shadow. AlipayAnswer decides whether the Alipay result counts as paid; restore
 * resets it and the home list type after every test, because both are static.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.AlipayAnswer;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.Calc_DrawActivity3;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.alipay.PayDemoActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.fragment.HomeFragment;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.wxapi.PayActivity;
import com.talbetor.baibux.wxapi.WXPayEntryActivity;

import backend.Member;

/** J15 paying for a lesson (Alipay, WeChat) and J16 the point-rules page, from a paid row of the home list. */
public class PayTest extends AppTest {
	/** A paid lesson (39.90, 黄金会员, type "3") the demo member has not bought; it bought lesson 4. */
	private static final String LESSON = "12";
	/**
	 * Both are set by openPaidLesson; list is the home ListView whose row for LESSON is rendered
	 * again to check its label.
	 */
	private MainActivity main;
	private ListView list;

	@After
	public void restore() {
		AlipayAnswer.unpaid();
		HomeFragment.Lesson_TYPE = HomeFragment.Lesson_TYPE_FREELESSON;
	}

	/** Logs in at the start, switches the home list to the newest lessons and taps the paid lesson. */
	private PrePayActivity openPaidLesson() throws Exception {
		saveAccount("13800000000", "123456");
		// TypeLessonList is static and filled when the app starts. Clearing it first makes the
		// size check below wait for this start's load and not see an earlier test's data.
		DataBean.TypeLessonList.clear();
		main = startApp();
		// One entry per lesson type on the server, plus one more; the test waits until the static
		// map holds that many.
		int lists = server.list("lesson_type").size() + 1;
		waitFor(() -> DataBean.TypeLessonList.size() == lists);
		list = (ListView) main.findViewById(R.id.index_lv);
		shadowOf(list).populateItems();
		list.findViewById(R.id.new_lesson).performClick();
		// Tapping new_lesson changes the rows, so they are laid out again before the paid row is
		// clicked.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row());
		return (PrePayActivity) next(PrePayActivity.class);
	}

	private int row() {
		// For example, if lesson 12 is at index 2 of IndexLessonNewList, the row returned is 3,
		// because the header takes row 0.
		for (int i = 0; i < DataBean.IndexLessonNewList.size(); i++) {
			if (LESSON.equals(DataBean.IndexLessonNewList.get(i).get("lesson_id"))) {
				return i + 1; // row 0 is the header
			}
		}
		throw new AssertionError("lesson " + LESSON + " not on the home list");
	}

	private Activity next(Class<? extends Activity> screen) {
		// The intent is read through main's shadow whichever screen is in front, and this holds
		// for every screen in these flows.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** "go pay", then a pay button of PayActivity; returns after the order answer arrived. */
	private PayActivity payWith(int button) throws Exception {
		PayActivity pay = pay(openPaidLesson(), button);
		// texts surrounds the label with line breaks, hence the trim.
		assertEquals("费用：39.90元", texts(pay.findViewById(R.id.pay)).trim());
		return pay;
	}

	private PayActivity pay(PrePayActivity pre, int button) {
		pre.findViewById(R.id.gopay).performClick();
		// Go pay finishes PrePayActivity at once. The order request from the pay button is
		// answered asynchronously, so the test polls until PayActivity finishes itself.
		assertTrue(pre.isFinishing());
		PayActivity pay = (PayActivity) next(PayActivity.class);
		pay.findViewById(button).performClick();
		waitFor(pay::isFinishing);
		return pay;
	}

	private PayDemoActivity alipay() throws Exception {
		payWith(R.id.alipayBtn);
		return confirmAlipay();
	}

	private PayDemoActivity confirmAlipay() {
		PayDemoActivity demo = (PayDemoActivity) next(PayDemoActivity.class);
		ArrayList<View> button = new ArrayList<>();
		// The confirm button is found by its visible text anywhere in the window, and the first
		// match is clicked.
		demo.getWindow().getDecorView().findViewsWithText(button, "确认支付", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		return demo;
	}

	private JSONObject lastOrder() {
		List<JSONObject> orders = server.member("1").records(Member.ORDER);
		// The newest order is taken to be the last ORDER record, which is the one this test just
		// created.
		return orders.get(orders.size() - 1);
	}

	/**
	 * Returns is_pay for LESSON as text. In the assertions below, 1 goes with the 收费 label and 2
	 * with the 已支付 label.
	 */
	private static String isPay(List<Map<String, Object>> lessons) {
		for (Map<String, Object> l : lessons) {
			if (LESSON.equals(l.get("lesson_id"))) {
				return l.get("is_pay").toString();
			}
		}
		throw new AssertionError("lesson " + LESSON + " missing");
	}

	@Test
	public void alipayEndsUnpaidAndTheLessonStaysLocked() throws Exception {
		PayDemoActivity demo = alipay();
		assertTrue(texts(demo), texts(demo).contains("灯光与色彩搭配\n价格：\n39.90元"));
		// The order is stored with pay_status 1. Without AlipayAnswer.paid() the toast reports
		// failure, and is_pay stays 1.
		assertEquals("1", lastOrder().getString("pay_status"));
		assertEquals(LESSON, lastOrder().getString("lesson_id"));
		assertEquals("pay_alipay", lastOrder().getString("pay_mode"));
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", isPay(DataBean.IndexLessonNewList));
		// A null convertView builds a fresh row, so its label comes from the current DataBean
		// entry and not from a recycled view.
		assertTrue(texts(list.getAdapter().getView(row(), null, list)).contains("收费"));
	}

	@Test
	public void paidAlipayAnswerShowsTheLessonPaidInItsLists() throws Exception {
		AlipayAnswer.paid();
		alipay();
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful payment must reach every list the lesson is in: the newest list, the def
		// list and the list of its own lesson_type.
		assertEquals("2", isPay(DataBean.IndexLessonNewList));
		assertEquals("2", isPay(DataBean.TypeLessonList.get("def")));
		assertEquals("2", isPay(DataBean.TypeLessonList.get(server.lesson(LESSON).getString("lesson_type"))));
		assertTrue(texts(list.getAdapter().getView(row(), null, list)).contains("已支付"));

		// a paid case from the cases tab
		main.findViewById(R.id.ll_example).performClick();
		ShadowLooper.idleMainLooper();
		ListView cases = (ListView) main.findViewById(R.id.example_lv);
		shadowOf(cases).populateItems();
		// Index 1 of the cases list is a case that is still unpaid. Its order is stored with
		// block_type 2, while the lesson order in MineTest uses 1.
		Map<String, Object> paidCase = DataBean.ExampleIndexList.get(1);
		assertEquals("1", paidCase.get("is_pay"));
		cases.performItemClick(cases.getChildAt(1), 1, 1);
		pay((PrePayActivity) next(PrePayActivity.class), R.id.alipayBtn);
		confirmAlipay();
		waitFor(() -> "2".equals(DataBean.ExampleIndexList.get(1).get("is_pay")));
		assertEquals(paidCase.get("lesson_id"), lastOrder().getString("lesson_id"));
		assertEquals("2", lastOrder().getString("block_type"));
	}

	@Test
	public void weChatsCancelledAnswerReachesTheEntryScreenWhichCloses() throws Exception {
		payWith(R.id.wxpayBtn);
		// The WeChat button only sends the bill and shows this toast. The cancelled answer then
		// starts WXPayEntryActivity, which finishes itself during setup and reports the cancel.
		assertEquals("账单发送中...", ShadowToast.getTextOfLatestToast());
		assertEquals("pay_wx", lastOrder().getString("pay_mode"));
		WXPayEntryActivity entry = (WXPayEntryActivity) next(WXPayEntryActivity.class);
		assertTrue(entry.isFinishing());
		assertEquals("您取消了订单", ShadowToast.getTextOfLatestToast());
		assertEquals("1", isPay(DataBean.IndexLessonNewList));
	}

	@Test
	public void understandOpensThePointRulesAndCancelCloses() throws Exception {
		PrePayActivity pre = openPaidLesson();
		// The price comes right before the notice that the lesson needs the 黄金会员 level.
		assertTrue(texts(pre), texts(pre).contains("39.90元\n当前课程需要达到黄金会员才能学习请提升您的"));
		pre.findViewById(R.id.gounderstand).performClick();
		Calc_DrawActivity3 rules = (Calc_DrawActivity3) next(Calc_DrawActivity3.class);
		assertEquals("积分说明", texts(rules.findViewById(R.id.titlebar_title)).trim());
		String url = shadowOf((WebView) rules.findViewById(R.id.calc_draw_webview)).getLastLoadedUrl();
		assertEquals(HttpUtil.UrlPrefix + "/Member/point_rule", url);
		// The loaded URL is fetched over HTTP to check that the server really serves the
		// point-rules page, not only that the WebView was pointed at it.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("积分可在购买课程时抵扣"));
		// Cancel still works after the rules screen has opened, and it closes PrePayActivity.
		pre.findViewById(R.id.cancel).performClick();
		assertTrue(pre.isFinishing());
	}
}
