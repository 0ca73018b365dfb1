/*
 * Shakes the phone by sending accelerometer events through Robolectric's sensor shadow, then reads
 * the answer that the activity stores in shakeInfo. setUp starts the Backend, resets the settings,
 * goes online, registers an accelerometer and builds MainActivity, whose web view later receives
 * the route and coupon choices. shake clears shakeInfo first, so the wait that follows waits for
 * this shake's answer. shakeUntil repeats shakes, closing panels of the wrong kind through
 * imageView1, until it gets the wanted kind or gives up after 40 tries.
 */
package com.dallalix.cits.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shake for offers, opened from the H5 shell as its plugin opens it; the phone is shaken through the sensor shadow. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;
	private Sensor accelerometer;
	private MainActivity main;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		Waits.online();
		// The accelerometer is added to the sensor manager before any shake screen is built.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ShakeActivity open() {
		ShakeActivity a = Robolectric.buildActivity(ShakeActivity.class, new Intent(main, ShakeActivity.class)).setup().get();
		Screens.usable(a);
		return a;
	}

	/** Shakes hard (20 m/s² sideways) once and waits for the answer. */
	private void shake(ShakeActivity a) {
		// Cleared so that the wait below cannot be met by the previous shake's answer.
		a.shakeInfo = null;
		// The values are 20 on x, 0 on y and 9.8 on z, which is a sideways jolt on top of gravity.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder
				.newBuilder().setSensor(accelerometer).setValues(new float[] { 20f, 0f, 9.8f }).build());
		Waits.until(() -> a.shakeInfo != null);
	}

	/** Shakes until the panel shows an offer of the kind wanted, closing others. */
	private void shakeUntil(ShakeActivity a, String kind) {
		for (int i = 0; i < 40; i++) {
			shake(a);
			// the stand-in answers the kind the shake asked for
			assertEquals(String.valueOf(a.num), a.shakeInfo.shakeFlg);
			// The panel must also be visible, because a result of the right kind can still show
			// nothing, as happens for a coupon once the coupons have run out.
			if (kind.equals(a.shakeInfo.shakeFlg) && a.findViewById(R.id.dialog).getVisibility() == View.VISIBLE) {
				Screens.usable(a);
				return;
			}
			// Closes the panel of the wrong kind before the next shake.
			a.findViewById(R.id.imageView1).performClick();
		}
		throw new AssertionError("no result of kind " + kind);
	}

	private static String text(ShakeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String h5() {
		WebView web = (WebView) main.appView.getView();
		// Waits until the last URL loaded into MainActivity's web view is a javascript:loadURL.go
		// call, the form in which a result chosen on the shake screen reaches the H5 page. Earlier
		// loads are ignored.
		Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadURL.go"));
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void anActivityResultShowsItsPictureAndOpensItsPage() {
		ShakeActivity a = open();
		shakeUntil(a, "0");
		assertEquals("国旅主题活动,期待您的参与", text(a, R.id.top_text));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_show).getVisibility());
		a.findViewById(R.id.left).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").startsWith("http://m.travel-shop.example/activity/"));
	}

	@Test
	public void aRouteResultShowsItsPricesAndOpensItsDetailInTheMainScreen() {
		ShakeActivity a = open();
		shakeUntil(a, "1");
		assertEquals(a.shakeInfo.name, text(a, R.id.tv_name_route));
		// The price line is built as "￥ " followed by sellPrice and then "/人起".
		assertEquals("￥ " + a.shakeInfo.sellPrice + "/人起", text(a, R.id.tv_sellprice_route));
		String productId = a.shakeInfo.productId;
		a.findViewById(R.id.left).performClick();
		assertTrue(a.isFinishing());
		String go = h5();
		assertTrue(go, go.contains(productId) && (go.contains("team_detail") || go.contains("free_detail")));
	}

	@Test
	public void aCouponResultShowsItsCodeAndOpensItsActivation() {
		ShakeActivity a = open();
		shakeUntil(a, "2");
		String code = a.shakeInfo.codeNo;
		assertEquals(code, text(a, R.id.tv_id_coupon));
		assertEquals("去激活", text(a, R.id.left));
		assertEquals(View.GONE, a.findViewById(R.id.right).getVisibility());
		a.findViewById(R.id.left).performClick();
		String go = h5();
		assertTrue(go, go.contains("member_activation") && go.contains(code));
	}

	@Test
	public void sharingARouteSendsItsNameLinkAndPicture() {
		ShakeActivity a = open();
		shakeUntil(a, "1");
		// Sharing sends the TEST_IMAGE path, so the test waits for that path to name a non-empty
		// file before pressing share.
		Waits.until(() -> ShakeActivity.TEST_IMAGE != null && new java.io.File(ShakeActivity.TEST_IMAGE).length() > 0);
		a.findViewById(R.id.right).performClick();
		OnekeyShare shared = OnekeyShare.lastShown;
		assertNotNull(shared);
		assertEquals(a.shakeInfo.name, shared.title);
		// The shared URL is the shop's index page, then "#", then the route's link.
		assertEquals("http://m.travel-shop.example/index.htm#" + a.shakeInfo.link, shared.url);
		assertEquals(ShakeActivity.TEST_IMAGE, shared.imagePath);
	}

	@Test
	public void whenTheCouponsHaveRunOutACouponShakeShowsNothing() {
		ShakeActivity a = open();
		java.util.Set<String> codes = new java.util.HashSet<>();
		// Two coupon results in a row must carry two different codes.
		for (int i = 0; i < 2; i++) {
			shakeUntil(a, "2");
			codes.add(a.shakeInfo.codeNo);
			a.findViewById(R.id.imageView1).performClick();
		}
		assertEquals(2, codes.size()); // each of the two coupons once
		// shake again until a shake asks for a coupon
		int shakes = 0;
		// Each pass closes whatever is shown and shakes again, until a shake asks for a coupon
		// (num 2) or 40 shakes have gone by.
		do {
			a.findViewById(R.id.imageView1).performClick();
			shake(a);
		} while (a.num != 2 && ++shakes < 40);
		assertEquals(2, a.num);
		assertEquals("2", a.shakeInfo.shakeFlg);
		// The coupon answer carries no code, so no panel opens and a toast says nothing was found.
		assertNull(a.shakeInfo.codeNo);
		assertEquals(View.GONE, a.findViewById(R.id.dialog).getVisibility());
		Screens.usable(a);
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		assertEquals("什么也没摇到，请再摇一次", ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString());
	}
}
