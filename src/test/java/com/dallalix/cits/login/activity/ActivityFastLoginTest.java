/*
 * Tests the SMS-code screens reached from the login screen. withCode opens the chosen screen, asks
 * for a code for the mobile and types the code issued for it. The tests then check login for a
 * known mobile, for an unknown mobile (which gets a new member), a wrong code first, and the
 * fast-pay screen.
 */
package com.dallalix.cits.login.activity;

import android.app.Activity;
import android.content.Intent;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;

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

import static com.dallalix.cits.login.activity.ActivityLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFastLoginTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// Login state is reset before each test, so no member is logged in when a screen opens.
		CitsApplication.getInstance().initLogin();
	}

	/** Opens the screen behind a link of the login screen, asks for the SMS code and types it. */
	private static <T extends Activity> T withCode(ActivityLogin login, int link, Class<T> cls, String mobile) {
		login.findViewById(link).performClick();
		// The screen is built from the intent the login screen started for a result, so the login
		// screen can later take its result.
		T fast = Robolectric.buildActivity(cls, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
		Screens.usable(fast);
		// Any code left for this mobile is removed first, so the code read below is the one issued
		// by this request.
		Members.codes.remove(mobile);
		type(fast, R.id.et_phone, mobile);
		fast.findViewById(R.id.btn_getcode).performClick();
		Waits.until(() -> "验证码请求成功，请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
		// The code is typed only after the success toast shows that one was issued.
		type(fast, R.id.et_code, Members.codes.get(mobile));
		// Waits.endCountdown is called on the screen after the code is typed and before the screen
		// is returned.
		Waits.endCountdown(fast);
		return fast;
	}

	@Test
	public void fastLoginWithAKnownMobile() {
		ActivityLogin login = ActivityLoginTest.open(new Intent());
		Activity fast = withCode(login, R.id.tv_fast_login, ActivityFastLogin.class, "13800138000");
		fast.findViewById(R.id.btn_ok).performClick();
		Waits.until(fast::isFinishing);
		assertEquals("M10001", CitsApplication.getInstance().getLoginID());
		assertEquals("QuickPay", CitsApplication.getInstance().getLogin_type());
		// The fast-login result is handed back to the login screen, which then finishes with the
		// member id as its own result.
		shadowOf(login).receiveResult(new Intent(login, ActivityFastLogin.class), shadowOf(fast).getResultCode(),
				shadowOf(fast).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals("M10001", shadowOf(login).getResultIntent().getStringExtra("loginId"));
	}

	@Test
	public void fastLoginWithANewMobileRegistersItFirst() {
		// Example: nextInt gives 0 to 99999999, padded to eight digits, so 42 gives 13500000042,
		// an 11-digit mobile number.
		String mobile = String.format("135%08d", new Random().nextInt(100000000));
		ActivityLogin login = ActivityLoginTest.open(new Intent());
		Activity fast = withCode(login, R.id.tv_fast_login, ActivityFastLogin.class, mobile);
		// The code with an "x" in front is wrong, so a code error toast shows and the screen stays
		// open.
		type(fast, R.id.et_code, "x" + Members.codes.get(mobile));
		fast.findViewById(R.id.btn_ok).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(fast.isFinishing());

		type(fast, R.id.et_code, Members.codes.get(mobile));
		fast.findViewById(R.id.btn_ok).performClick();
		Waits.until(fast::isFinishing);
		// The new member's id starts with M and differs from the known member's, and the new
		// mobile is stored.
		assertTrue(CitsApplication.getInstance().getLoginID().startsWith("M"));
		assertNotEquals("M10001", CitsApplication.getInstance().getLoginID());
		assertEquals(mobile, CitsApplication.getInstance().getMobile());
	}

	@Test
	public void fastPayWithAKnownMobile() {
		ActivityLogin login = ActivityLoginTest.open(new Intent());
		Activity pay = withCode(login, R.id.tv_fast_pay, ActivityFastPay.class, "13900139000");
		pay.findViewById(R.id.btn_ok).performClick();
		Waits.until(pay::isFinishing);
		assertEquals("M10002", CitsApplication.getInstance().getLoginID());
		// Fast pay reports the login type through its result intent, rather than through the
		// application.
		assertEquals("QuickPay", shadowOf(pay).getResultIntent().getStringExtra("login_type"));
	}
}
