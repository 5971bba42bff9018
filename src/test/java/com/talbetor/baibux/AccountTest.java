package com.talbetor.baibux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;

import com.talbetor.baibux.activity.Calc_DrawActivity3;
import com.talbetor.baibux.activity.CheckActivity;
import com.talbetor.baibux.activity.EditPwdActivity;
import com.talbetor.baibux.activity.LoginActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.RegisterActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.activity.UserInfoActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.zwqHttpUtil;

/** J3 log in, J4 register, J5 reset password, J23 settings, J25 change password, J26 log out. */
public class AccountTest extends AppTest {
	private static final String DEMO = "13800000000", NEW = "13900000001";
	private MainActivity main;

	/** J3 from the app's start without a saved account. */
	@Test
	public void logInFromTheMineTab() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.loginBtn);
		assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_mobile, DEMO);
		type(login, R.id.login_pwd, "654321");
		click(login, R.id.loginBtn);
		waitForToast("密码错误");
		type(login, R.id.login_pwd, "123456");
		click(login, R.id.loginBtn);
		assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
		assertEquals("1", User.mid);
		assertEquals(DEMO, prefs().getString("USER_NAME", ""));
		assertEquals("123456", prefs().getString("PASSWORD", ""));
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.titlebar_rightBtn);
		Intent toRegister = nextOf(login);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		click(reg, R.id.registrationprotocol_textview);
		Activity agreement = Robolectric.buildActivity(Calc_DrawActivity3.class, nextOf(reg)).setup().get();
		assertTrue(texts(agreement).contains("注册协议"));
		click(reg, R.id.titlebar_rightBtn);
		assertEquals("手机号或密码或验证码为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.Et_mobile_number, NEW);
		sendCode(reg);
		type(reg, R.id.Et_verify_code, "000000");
		type(reg, R.id.Et_pwd, "abc123");
		type(reg, R.id.Et_ensure_pwd, "abc124");
		click(reg, R.id.titlebar_rightBtn);
		assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.Et_ensure_pwd, "abc123");
		click(reg, R.id.titlebar_rightBtn);
		waitForToast("验证码错误");
		type(reg, R.id.Et_verify_code, AccountApi.code(NEW));
		type(reg, R.id.mobilephone_number, DEMO);
		click(reg, R.id.titlebar_rightBtn);
		waitForToast("注册成功");
		assertTrue(reg.isFinishing());
		assertEquals(Md5.getMd5("abc123"), server.findMember(NEW).password);
		assertEquals(DEMO, server.findMember(NEW).get("invite_code"));

		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		type(again, R.id.Et_mobile_number, DEMO);
		sendCode(again);
		type(again, R.id.Et_verify_code, AccountApi.code(DEMO));
		type(again, R.id.Et_pwd, "abc123");
		type(again, R.id.Et_ensure_pwd, "abc123");
		click(again, R.id.titlebar_rightBtn);
		waitForToast("该手机号已注册");
		assertFalse(again.isFinishing());
	}

	@Test
	public void resetAForgottenPasswordThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.forgetpwd);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_mobile, DEMO);
		click(login, R.id.forgetpwd);
		ForgetpwdActivity forget = Robolectric.buildActivity(ForgetpwdActivity.class, nextOf(login)).setup().get();
		sendCode(forget);
		type(forget, R.id.Et_verify_code, AccountApi.code(DEMO).equals("111111") ? "222222" : "111111");
		type(forget, R.id.Et_pwd, "new456");
		type(forget, R.id.Et_ensure_pwd, "new456");
		click(forget, R.id.titlebar_rightBtn);
		waitForToast("验证码错误");
		assertFalse(forget.isFinishing());
		type(forget, R.id.Et_verify_code, AccountApi.code(DEMO));
		click(forget, R.id.titlebar_rightBtn);
		waitFor(forget::isFinishing);
		type(login, R.id.login_pwd, "new456");
		click(login, R.id.loginBtn);
		assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
		assertEquals("1", User.mid);
	}

	/** J23 from the mine tab's left title button. */
	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		SettingActivity settings = openSettings();
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_setting_version_info)).getText().toString());
		click(settings, R.id.setting_personal_info);
		assertEquals(UserInfoActivity.class.getName(), nextOf(settings).getComponent().getClassName());
		click(settings, R.id.setting_security);
		assertEquals(CheckActivity.class.getName(), nextOf(settings).getComponent().getClassName());
		click(settings, R.id.setting_ex);
		assertEquals(ConfirmExitActivity.class.getName(), nextOf(settings).getComponent().getClassName());
		click(settings, R.id.title_back);
		assertTrue(settings.isFinishing());
	}

	/** J25; the next start then logs in with the new password. */
	@Test
	public void changePasswordAfterCheckingTheSavedOne() throws Exception {
		SettingActivity settings = openSettings();
		click(settings, R.id.setting_security);
		CheckActivity check = Robolectric.buildActivity(CheckActivity.class, nextOf(settings)).setup().get();
		type(check, R.id.pwdEt, "000000");
		click(check, R.id.ensureBtn);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(check, R.id.pwdEt, "123456");
		click(check, R.id.ensureBtn);
		assertTrue(check.isFinishing());
		EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class, nextOf(check)).setup().get();
		type(edit, R.id.Et_pwd, "abc999");
		type(edit, R.id.Et_ensure_pwd, "abc999");
		click(edit, R.id.titlebar_rightBtn);
		waitForToast("密码修改成功");
		assertTrue(edit.isFinishing());

		User.mid = null;
		zwqHttpUtil.STARTFLAG_LOADEDSTATE = 7;
		startApp();
		assertEquals("1", User.mid);
	}

	@Test
	public void changePasswordRefusedWhenTheOldOneNoLongerHolds() throws Exception {
		SettingActivity settings = openSettings();
		server.findMember(DEMO).password = Md5.getMd5("changed-elsewhere");
		Intent toEdit = new Intent(settings, EditPwdActivity.class);
		EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class, toEdit).setup().get();
		type(edit, R.id.Et_pwd, "abc999");
		type(edit, R.id.Et_ensure_pwd, "abc999");
		click(edit, R.id.titlebar_rightBtn);
		waitForToast("原密码错误");
		assertFalse(edit.isFinishing());
		assertEquals("123456", prefs().getString("PASSWORD", ""));
	}

	/** J26 */
	@Test
	public void logOutShowsTheLoginScreenWithoutBack() throws Exception {
		SettingActivity settings = openSettings();
		click(settings, R.id.setting_ex);
		ConfirmExitActivity confirm = Robolectric.buildActivity(ConfirmExitActivity.class, nextOf(settings)).setup().get();
		click(confirm, R.id.ensureBtn);
		assertTrue(main.isFinishing() && settings.isFinishing() && confirm.isFinishing());
		assertEquals("", prefs().getString("USER_NAME", null));
		assertEquals("", prefs().getString("PASSWORD", null));
		assertEquals("", User.mid);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextOf(confirm)).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.title_back).getVisibility());
	}

	@Test
	public void logOutAfterTheProcessWasRecreated() {
		MainActivity.instance = null; // a new process: the screens below are not created yet
		SettingActivity.instance = null;
		ConfirmExitActivity confirm = Robolectric.buildActivity(ConfirmExitActivity.class).setup().get();
		click(confirm, R.id.ensureBtn);
		assertEquals(LoginActivity.class.getName(), nextOf(confirm).getComponent().getClassName());
	}

	/** Starts the app without an account and taps the mine tab, which asks for a login. */
	private LoginActivity openLogin() throws Exception {
		main = startApp();
		click(main, R.id.ll_mine);
		return Robolectric.buildActivity(LoginActivity.class, nextOf(main)).setup().get();
	}

	/** Starts the app with the demo account saved and opens the settings from the mine tab. */
	private SettingActivity openSettings() throws Exception {
		saveAccount(DEMO, "123456");
		main = startApp();
		click(main, R.id.ll_mine);
		ShadowLooper.idleMainLooper();
		click(main, R.id.titlebar_leftBtn);
		return Robolectric.buildActivity(SettingActivity.class, nextOf(main)).setup().get();
	}

	private void sendCode(Activity a) {
		click(a, R.id.send_verify_msg);
		waitFor(() -> "验证码已发送".equals(((TextView) a.findViewById(R.id.send_verify_msg)).getText().toString()));
	}

	private static Intent nextOf(Activity a) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
}
