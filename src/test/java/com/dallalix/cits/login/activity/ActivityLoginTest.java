/*
 * Tests the password login screen. It checks login by mobile number with a pending target, a first
 * login by name that needs the terms accepted, and refusal of empty fields and a wrong password.
 * The static helpers open, type and enterName are shared with the fast-login tests. After each
 * login the member is read back both from CitsApplication and from SettingUtil.
 */
package com.dallalix.cits.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.activity.ActivityTourismInfo;
import com.dallalix.cits.util.SettingUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;
import standin.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// Login state is reset before each test, so each one starts logged out.
		CitsApplication.getInstance().initLogin();
	}

	static ActivityLogin open(Intent intent) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
		Screens.usable(login);
		return login;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the name and leaves the field, as a user does, so the screen checks the name. */
	static void enterName(ActivityLogin login, String name) {
		type(login, R.id.et_uname, name);
		// Moving focus to the password field takes it off the name field, which is the point at
		// which the screen checks the name.
		login.findViewById(R.id.et_psw).requestFocus();
	}

	@Test
	public void loginByMobileKeepsTheMemberForBothGenerationsAndOpensThePendingTarget() {
		// With the extra str set to YJSY, a successful login starts HomeActivity.
		ActivityLogin login = open(new Intent().putExtra("str", "YJSY"));
		enterName(login, "13800138000");
		type(login, R.id.et_psw, "abc123");
		login.findViewById(R.id.bt_login).performClick();
		Waits.until(login::isFinishing);

		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("M10001", CitsApplication.getInstance().getLoginID());
		assertEquals("zhangsan", CitsApplication.getInstance().getUserName());
		// The push alias and the device-binding call both come after the screen finishes, so they
		// are waited for.
		Waits.until(() -> "M10001".equals(JPushInterface.alias) && Backend.served.containsKey("/app/binding_device_url.do"));
		// what the v2 screens read
		SettingUtil settings = SettingUtil.getInstance(login);
		assertTrue(settings.getLoginState());
		assertEquals("M10001", settings.getString("loginId"));
	}

	@Test
	public void firstLoginByNameNeedsTheTermsAccepted() {
		// lisi has never logged in, whatever other tests did with the member
		Members.find("user_name", "lisi").addProperty("login_time", "1900-01-01");
		ActivityLogin login = open(new Intent());
		enterName(login, "lisi");
		// The terms row becomes visible only after the name check replies.
		Waits.until(() -> login.findViewById(R.id.ll_read).getVisibility() == View.VISIBLE);
		Screens.usable(login);
		type(login, R.id.et_psw, "lisi88");
		login.findViewById(R.id.bt_login).performClick();
		// Login is refused until the terms box is ticked.
		assertEquals("请阅读并接受国旅在线服务条款", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.txt_accept_the_clause_tip).performClick();
		Intent terms = shadowOf(login).getNextStartedActivity();
		ActivityTourismInfo info = Robolectric.buildActivity(ActivityTourismInfo.class, terms).setup().get();
		WebView web = info.findViewById(R.id.tv_content);
		// The terms link opens a screen whose WebView loads notice.html from the app's assets.
		assertEquals("file:///android_asset/notice.html", shadowOf(web).getLastLoadedUrl());

		// Ticking the box and pressing login again logs in member M10002.
		login.findViewById(R.id.check_read).performClick();
		login.findViewById(R.id.bt_login).performClick();
		Waits.until(login::isFinishing);
		assertEquals("M10002", CitsApplication.getInstance().getLoginID());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		ActivityLogin login = open(new Intent());
		login.findViewById(R.id.bt_login).performClick();
		// The checks run in order: no name is refused first, then a missing password.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		enterName(login, "zhangsan@mail.example");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_psw, "wrong1");
		login.findViewById(R.id.bt_login).performClick();
		// A wrong password is refused by the reply; the screen stays open and no member is logged
		// in.
		Waits.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(CitsApplication.getInstance().isLogin());
	}
}
