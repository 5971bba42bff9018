/*
 * Walks the profile screens of the logged-in demo member: nickname, mobile, address, avatar,
 * identity verification, and several screens built directly from an intent. logIn resets the
 * static User fields these flows write, marks external storage as mounted, and starts MainActivity
 * from the intent StartActivity sends. The helpers move from screen to screen by reading the
 * intent the previous screen started and building that screen. They answer camera, gallery and
 * crop requests with fixed results through receiveResult. The tests check both what the app shows
 * or keeps in User and the member's record on the server.
 */
package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;

import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.EditPayPwdActivity;
import com.talbetor.baibux.activity.IdentifyActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.ModifyHeadImageActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.activity.TakePhotoActivity;
import com.talbetor.baibux.activity.TakePhotoActivity_NoStoreImg;
import com.talbetor.baibux.activity.UserInfoActivity;
import com.talbetor.baibux.activity.VerifyActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.userinfo.activity.AreaActivity;
import com.talbetor.baibux.userinfo.activity.CityActivity;
import com.talbetor.baibux.userinfo.activity.ProvinceActivity;
import com.talbetor.baibux.userinfo.activity.UpdateAddressActivity;
import com.talbetor.baibux.userinfo.activity.UpdateLoginNameActivity;
import com.talbetor.baibux.userinfo.activity.UpdateMobileActivity;
import com.talbetor.baibux.userinfo.activity.UpdateNicknameActivity;
import com.talbetor.baibux.util.zwqHttpUtil;

/** J24 profile, J22 address picker, J20 avatar, J21 identity verification, J27 screens started by intent only. */
public class ProfileTest extends AppTest {
	/**
	 * Kept as a controller so the tests can pause and resume the main screen and make it show
	 * changed data.
	 */
	private ActivityController<MainActivity> app;
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		// The address picker and the photo flows keep their progress in static User fields.
		// Clearing them stops a pick from an earlier test from counting in this one.
		User.tmpProvince = User.tmpCity = User.tmpArea = User.tmpAreaCode = null;
		User.flagEditArea = 0;
		User.head_img_modified = User.store_identified_img = null;
		// The camera flows below need external storage to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saveAccount("13800000000", "123456");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// MainActivity is built from the intent StartActivity actually sent, so any extras passed
		// on start are kept.
		app = Robolectric.buildActivity(MainActivity.class, started(start, MainActivity.class)).setup();
		main = app.get();
	}

	private JSONObject member() {
		// info is the member's record on the server, so reading it checks what the app saved and
		// not only what it shows.
		return server.member("1").info;
	}

	/** The intent by which `from` started an activity of `type` next. */
	private static Intent started(Activity from, Class<?> type) {
		// The array lets the lambda hand out the intent it found. Polling covers starts that come
		// only after an HTTP answer.
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	/** The activity `from` started next (by the app's own intent), created. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** The mine tab, shown. */
	private void mineTab() {
		main.findViewById(R.id.ll_mine).performClick();
		// Lets the work posted by the tab click run before its views are looked up.
		ShadowLooper.idleMainLooper();
	}

	/** The profile, reached from the mine tab through the settings. */
	private ActivityController<UserInfoActivity> profile() {
		mineTab();
		main.findViewById(R.id.titlebar_leftBtn).performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		settings.findViewById(R.id.setting_personal_info).performClick();
		// Returned as a controller so tests can pause and resume the profile and make it show
		// updated values.
		return Robolectric.buildActivity(UserInfoActivity.class, started(settings, UserInfoActivity.class)).setup();
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the row of a list whose item has `value` under `key`. */
	private static void tapRow(ListView list, String key, String value) {
		// Items are read from the adapter and not from laid-out rows, so any row can be tapped.
		// The row view is made with a null convertView just for the click, and fail reports the
		// value when no item matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (value.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get(key))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		fail(value + " not listed");
	}

	/** The picker that `from` opened: province, city, area. */
	private static void pickArea(Activity from, String province, String city, String area) {
		ProvinceActivity p = next(from, ProvinceActivity.class);
		tapRow((ListView) p.findViewById(R.id.province_lv), "province_name", province);
		CityActivity c = next(p, CityActivity.class);
		tapRow((ListView) c.findViewById(R.id.city_lv), "city_name", city);
		AreaActivity a = next(c, AreaActivity.class);
		tapRow((ListView) a.findViewById(R.id.area_lv), "area_name", area);
		// Picking an area must close the whole chain, including the province and city screens.
		assertTrue(p.isFinishing() && c.isFinishing() && a.isFinishing());
	}

	/** Taps a picture, then a row of the bottom photo menu (拍照 / 相册). */
	private static void photoMenu(Activity a, int picture, String row) {
		a.findViewById(picture).performClick();
		// The menu is a PopupWindow outside the activity's views, so it is found through the
		// application's shadow. Choosing a row must dismiss it.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		tapRow((ListView) menu.getContentView().findViewById(R.id.lv_popup_list), "share_key", row);
		assertFalse(menu.isShowing());
	}

	/** The host's app answers the intent `a` started last (camera, gallery or crop). */
	private static Intent answer(Activity a, String action, Intent result) {
		// Reads the request the screen just sent, checks its action, and returns RESULT_OK with
		// result. Idling the looper lets the follow-up work of onActivityResult run. The request
		// is returned so callers can check its extras.
		Intent request = shadowOf(a).getNextStartedActivity();
		assertEquals(action, request.getAction());
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
		ShadowLooper.idleMainLooper();
		return request;
	}

	/** Picks a picture from the gallery and crops it, as on the avatar and photo screens. */
	private static void galleryPhoto(Activity a, int picture) {
		photoMenu(a, picture, "相册");
		// The pick answers with a content URI, and the crop answers with a 250x250 bitmap under
		// the data extra.
		answer(a, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answer(a, "com.android.camera.action.CROP",
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void nicknameChangeShowsOnTheProfileAndTheMineTab() {
		ActivityController<UserInfoActivity> info = profile();
		// The profile lists nickname, mobile and address in that order; the address joins
		// province, city, area and street detail without separators.
		assertTrue(texts(info.get()).contains("昵称\n百步学员\n手机号\n13800000000\n地址\n浙江省杭州市西湖区文三路100号\n"));
		info.get().findViewById(R.id.nickname_layout).performClick();
		UpdateNicknameActivity edit = next(info.get(), UpdateNicknameActivity.class);
		assertEquals("百步学员", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());
		type(edit, R.id.nickname, "新昵称");
		edit.findViewById(R.id.titlebar_rightBtn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("新昵称", member().getString("nick_name"));
		// Pausing and resuming makes each screen read the new nickname again, first the profile
		// and then the main screen.
		info.pause().resume();
		assertTrue(texts(info.get()).contains("新昵称\n"));
		app.pause().resume();
		assertTrue(texts(main).contains("新昵称\n"));
	}

	@Test
	public void emptyNicknameIsRefused() {
		// Built without an intent. The empty field is refused before any request, and the screen
		// stays open.
		UpdateNicknameActivity edit = Robolectric.buildActivity(UpdateNicknameActivity.class).setup().get();
		type(edit, R.id.nickname, "");
		edit.findViewById(R.id.titlebar_rightBtn).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void mobileChangeNeedsTheCodeSentToTheNewNumber() throws Exception {
		UpdateMobileActivity edit = Robolectric.buildActivity(UpdateMobileActivity.class).setup().get();
		type(edit, R.id.mobile, "13900000000");
		edit.findViewById(R.id.send_verify_msg).performClick();
		toast("验证码已发送");
		String code = AccountApi.code("13900000000");
		// The wrong code is sure to differ from the sent one: 222222 is typed when the sent code
		// is 111111, and 111111 otherwise.
		type(edit, R.id.Et_verify_code, code.equals("111111") ? "222222" : "111111");
		edit.findViewById(R.id.titlebar_rightBtn).performClick();
		toast("验证码错误");
		assertFalse(edit.isFinishing());
		type(edit, R.id.Et_verify_code, code);
		edit.findViewById(R.id.titlebar_rightBtn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("13900000000", User.mobile);
		assertEquals("13900000000", member().getString("mobile"));
		// Clearing mid and restarting the app checks that member 1 is logged in again after the
		// number changed.
		User.mid = null;
		zwqHttpUtil.STARTFLAG_LOADEDSTATE = 7;
		startApp();
		assertEquals("1", User.mid);
	}

	@Test
	public void addressIsPickedProvinceCityAreaAndSaved() {
		ActivityController<UserInfoActivity> info = profile();
		info.get().findViewById(R.id.address_layout).performClick();
		// Built as a controller so the edit screen can be paused and resumed to show the picked
		// area.
		ActivityController<UpdateAddressActivity> edit = Robolectric.buildActivity(UpdateAddressActivity.class,
				started(info.get(), UpdateAddressActivity.class)).setup();
		edit.get().findViewById(R.id.address_layout).performClick();
		pickArea(edit.get(), "江苏省", "苏州市", "姑苏区");
		// Resuming the edit screen makes it show the picked province, city and area joined
		// together.
		edit.pause().resume();
		assertTrue(texts(edit.get()).contains("江苏省苏州市姑苏区\n"));
		type(edit.get(), R.id.address_detail, "观前街1号");
		edit.get().findViewById(R.id.titlebar_rightBtn).performClick();
		waitFor(edit.get()::isFinishing);
		assertEquals("320508", member().getString("area"));
		assertEquals("苏州市", member().getString("city_name"));
		info.pause().resume();
		assertTrue(texts(info.get()).contains("江苏省苏州市姑苏区观前街1号\n"));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() {
		mineTab();
		main.findViewById(R.id.circleImageView).performClick();
		ModifyHeadImageActivity avatar = next(main, ModifyHeadImageActivity.class);
		// Next before any photo is chosen only shows a toast and keeps the screen open.
		avatar.findViewById(R.id.nextBtn).performClick();
		assertEquals("您的照片没有被选择，请确认不能为空", ShadowToast.getTextOfLatestToast());
		galleryPhoto(avatar, R.id.modifyImg);
		avatar.findViewById(R.id.nextBtn).performClick();
		waitFor(avatar::isFinishing);
		String url = member().getString("head_image");
		// The upload stores the image under the server's /upload/ path, and the same URL becomes
		// User.head_img.
		assertTrue(url, url.startsWith(server.base() + "/upload/"));
		assertEquals(url, User.head_img);
	}

	@Test
	public void identityIsVerifiedWithACameraPhotoAndThenWaitsForReview() {
		mineTab();
		main.findViewById(R.id.identify_status).performClick();
		IdentifyActivity form = next(main, IdentifyActivity.class);
		form.findViewById(R.id.verifyBtn).performClick();
		// The form will not submit while any input is empty.
		assertEquals("请您核查,所有输入项不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.real_name, "王小明");
		type(form, R.id.store_name, "无");
		form.findViewById(R.id.path_info).performClick();
		pickArea(form, "广东省", "深圳市", "南山区");
		type(form, R.id.detail_pathInfo, "科技园1号");
		// With every field filled, verify passes the form on to the photo step.
		form.findViewById(R.id.verifyBtn).performClick();
		TakePhotoActivity_NoStoreImg photo = next(form, TakePhotoActivity_NoStoreImg.class);
		photoMenu(photo, R.id.modifyImg, "拍照");
		// The camera answers with a null intent, so the screen has to use the file named in its
		// request's EXTRA_OUTPUT, which is checked after the crop.
		Intent camera = answer(photo, MediaStore.ACTION_IMAGE_CAPTURE, null);
		answer(photo, "com.android.camera.action.CROP",
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		photo.findViewById(R.id.nextBtn).performClick();
		VerifyActivity verify = next(photo, VerifyActivity.class);
		// Submitting sets member_audit to 2 on the server together with the form fields. The mine
		// tab then shows the waiting-for-review status.
		assertEquals("2", member().getString("member_audit"));
		assertEquals("王小明", member().getString("real_name"));
		assertEquals("440305", member().getString("area"));
		assertTrue(member().getString("store_image").startsWith(server.base() + "/upload/"));
		assertTrue(texts(verify).contains("提交审核\n"));
		verify.findViewById(R.id.complete).performClick();
		// complete starts a new MainActivity and finishes the old one, so the status is read from
		// the new instance.
		MainActivity mine = next(verify, MainActivity.class);
		assertTrue(main.isFinishing());
		assertEquals("等待平台审核", texts(mine.findViewById(R.id.identify_status)).trim());
		mine.findViewById(R.id.identify_status).performClick();
		IdentifiedActivity shown = next(mine, IdentifiedActivity.class);
		assertTrue(texts(shown), texts(shown).contains("王小明\n地址\n广东省深圳市南山区科技园1号\n店铺\n无\n状态\n等待平台审核\n"));
	}

	@Test
	public void aCameraAnswerWithoutAUriCropsThePhotoTheCameraWrote() {
		mineTab();
		main.findViewById(R.id.circleImageView).performClick();
		// The same camera flow is run on three photo screens; TakePhotoActivity's picture uses its
		// own id.
		Activity[] screens = { next(main, ModifyHeadImageActivity.class),
				Robolectric.buildActivity(TakePhotoActivity.class).setup().get(),
				Robolectric.buildActivity(TakePhotoActivity_NoStoreImg.class).setup().get() };
		int[] pictures = { R.id.modifyImg, R.id.iv_takephoto1, R.id.modifyImg };
		for (int i = 0; i < screens.length; i++) {
			photoMenu(screens[i], pictures[i], "拍照");
			Intent camera = answer(screens[i], MediaStore.ACTION_IMAGE_CAPTURE, new Intent());
			Intent crop = shadowOf(screens[i]).getNextStartedActivity();
			// An empty result intent carries no URI, so the crop request's data must be the file
			// URI that the camera request named in EXTRA_OUTPUT.
			assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		}
	}

	@Test
	public void completeOpensTheMineTabAfterTheProcessWasRecreated() {
		MainActivity.instance = null; // a new process: the main screen below is not created yet
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
		verify.findViewById(R.id.complete).performClick();
		// With no live main screen, complete must start MainActivity with the tag extra 4, the
		// value this test expects for the mine tab.
		assertEquals(4, started(verify, MainActivity.class).getIntExtra("tag", 0));
		assertTrue(verify.isFinishing());
	}

	@Test
	public void screensStartedOnlyByIntentWork() {
		// The extras carry the identity form that this photo step submits together with its two
		// pictures.
		Intent withForm = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
				.putExtra("name", "王小明").putExtra("area", "330106").putExtra("address", "文三路1号")
				.putExtra("storename", "小明超市");
		TakePhotoActivity two = Robolectric.buildActivity(TakePhotoActivity.class, withForm).setup().get();
		galleryPhoto(two, R.id.iv_takephoto1);
		two.findViewById(R.id.nextBtn).performClick();
		// One picture is not enough: next is refused until both iv_takephoto1 and iv_takephoto2
		// hold a photo.
		assertEquals("您的照片没有被选择，请确认不能为空", ShadowToast.getTextOfLatestToast());
		galleryPhoto(two, R.id.iv_takephoto2);
		two.findViewById(R.id.nextBtn).performClick();
		next(two, VerifyActivity.class);
		// store_name and card_image arriving on the server show that the extras and the photos
		// were submitted together.
		assertEquals("小明超市", member().getString("store_name"));
		assertTrue(member().getString("card_image").startsWith(server.base() + "/upload/"));

		UpdateLoginNameActivity login = Robolectric.buildActivity(UpdateLoginNameActivity.class).setup().get();
		type(login, R.id.loginname, "xiaoming");
		// This screen saves from the titlebar's right layout.
		login.findViewById(R.id.titlebar_rightLayout).performClick();
		toast("用户名修改成功");
		assertEquals("xiaoming", member().getString("login_name"));

		EditPayPwdActivity pay = Robolectric.buildActivity(EditPayPwdActivity.class).setup().get();
		assertTrue(texts(pay).contains("帐号安全\n"));
		pay.findViewById(R.id.title_back).performClick();
		assertTrue(pay.isFinishing());

		// The fully qualified name picks the UpdateMobileActivity of the base package, which is a
		// different class from the userinfo one imported above.
		Activity mobile = Robolectric.buildActivity(com.talbetor.baibux.UpdateMobileActivity.class).setup().get();
		assertTrue(texts(mobile).contains("修改手机号\n"));
		mobile.findViewById(R.id.title_back).performClick();
		assertTrue(mobile.isFinishing());
	}
}
