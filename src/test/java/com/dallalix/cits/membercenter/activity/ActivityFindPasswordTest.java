/*
 * Drives the forgotten-password flow from the login screen under Robolectric. The shared withCode
 * helper opens the find-password screen and completes the SMS-code step. The mobile is then
 * submitted, and the set-password screen is built from the intent the find screen started for a
 * result. That screen's result code is fed back by hand. Before each test Backend is started,
 * stored settings are reset and initLogin runs again, so no login state carries between tests.
 */
package com.dallalix.cits.membercenter.activity;

import android.content.Intent;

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

import standin.Backend;

import static com.dallalix.cits.membercenter.activity.ActivityRegistTest.logIn;
import static com.dallalix.cits.membercenter.activity.ActivityRegistTest.type;
import static com.dallalix.cits.membercenter.activity.ActivityRegistTest.withCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFindPasswordTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		CitsApplication.getInstance().initLogin();
	}

	@Test
	public void findAndResetThePasswordThenLogInWithTheNewOne() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		ActivityFindPassword find = withCode(login, R.id.tv_find_psw, ActivityFindPassword.class, "13700137000");
		find.findViewById(R.id.btn_ok).performClick();
		// The reply from the backend arrives asynchronously, so the next screen is only recorded
		// after it; reading it earlier would give null.
		Waits.until(() -> shadowOf(find).peekNextStartedActivityForResult() != null);
		Intent next = shadowOf(find).getNextStartedActivityForResult().intent;
		ActivitySetPassword set = Robolectric.buildActivity(ActivitySetPassword.class, next).setup().get();
		Screens.usable(set);
		type(set, R.id.et_password, "new777");
		type(set, R.id.et_repassword, "new777");
		set.findViewById(R.id.btn_ok).performClick();
		Waits.until(set::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not pass results between activities built separately, so the set
		// screen's result code is handed back here; the find screen must finish on it.
		shadowOf(find).receiveResult(next, shadowOf(set).getResultCode(), null);
		assertTrue(find.isFinishing());

		// A fresh login with the new password shows the backend now holds it for that account,
		// whose login ID is checked next.
		logIn("wangwu", "new777");
		assertEquals("M10003", CitsApplication.getInstance().getLoginID());
	}

	@Test
	public void anUnknownMobileHasNoPasswordToFind() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		ActivityFindPassword find = withCode(login, R.id.tv_find_psw, ActivityFindPassword.class, "13311112222");
		find.findViewById(R.id.btn_ok).performClick();
		Waits.until(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// An unregistered mobile gets only the error toast; the screen stays open so the number
		// can be corrected.
		assertFalse(find.isFinishing());
	}
}
