/*
 * Tests registration from the login screen and holds the static helpers that the find-password
 * test also uses. type fills an EditText. withCode follows a link from the login screen, builds
 * the screen it starts and completes the SMS-code step. logIn signs in on a fresh login screen and
 * returns once that screen finishes. The duplicate test uses a mobile that Backend already holds,
 * while the new-registration test draws a random one.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.login.activity.ActivityLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import standin.Backend;
import standin.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		CitsApplication.getInstance().initLogin();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** From the login screen, opens the screen behind the link, asks for the SMS code and types it. */
	static <T extends Activity> T withCode(ActivityLogin login, int link, Class<T> cls, String mobile) {
		login.findViewById(link).performClick();
		// The click is only recorded by Robolectric, so the target activity is built by hand from
		// the intent the login screen started for a result.
		T screen = Robolectric.buildActivity(cls, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
		Screens.usable(screen);
		type(screen, R.id.et_phone, mobile);
		screen.findViewById(R.id.btn_getcode).performClick();
		// The code request is asynchronous; the success toast marks the point where Members.codes
		// holds the code for this mobile and it can be read.
		Waits.until(() -> "验证码请求成功，请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.et_code, Members.codes.get(mobile));
		Waits.endCountdown(screen);
		return screen;
	}

	/**
	 * Builds its own login screen, so callers need no activity; the wait only succeeds if the
	 * backend accepts the name and password.
	 */
	static void logIn(String name, String psw) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.et_uname, name);
		type(login, R.id.et_psw, psw);
		login.findViewById(R.id.bt_login).performClick();
		Waits.until(login::isFinishing);
	}

	@Test
	public void registerANewMobileThenLogInWithIt() {
		// Eight random digits after "136" give an 11-digit mobile, for example nextInt returning
		// 42 yields "13600000042", so reruns rarely hit a number already registered.
		String mobile = String.format("136%08d", new Random().nextInt(100000000));
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		ActivityRegist regist = withCode(login, R.id.tv_register, ActivityRegist.class, mobile);
		type(regist, R.id.et_password, "pass99");
		type(regist, R.id.et_repassword, "pass99");
		regist.findViewById(R.id.btn_regist).performClick();
		// The clause box is still unticked, so the form is refused before any request and the
		// toast can be checked without waiting.
		assertEquals("请阅读条款", ShadowToast.getTextOfLatestToast());
		regist.findViewById(R.id.chkbox_accept_clause).performClick();
		regist.findViewById(R.id.btn_regist).performClick();
		Waits.until(regist::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		logIn(mobile, "pass99");
		assertEquals(mobile, CitsApplication.getInstance().getMobile());
	}

	@Test
	public void aRegisteredMobileIsNotRegisteredAgain() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		ActivityRegist regist = withCode(login, R.id.tv_register, ActivityRegist.class, "13800138000");
		type(regist, R.id.et_password, "abcdef");
		type(regist, R.id.et_repassword, "abcdeg");
		regist.findViewById(R.id.chkbox_accept_clause).performClick();
		regist.findViewById(R.id.btn_regist).performClick();
		// The two passwords differ in their last letter, so the form is refused locally before the
		// backend's duplicate check is reached.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.et_repassword, "abcdef");
		regist.findViewById(R.id.btn_regist).performClick();
		Waits.until(() -> "手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		// The already-registered error leaves the screen open.
		assertFalse(regist.isFinishing());
	}
}
