/*
 * Opens WebActivity with the extras that the home's ad pager passes, then checks two paths. A
 * custom-scheme link handed to the page's WebViewClient starts the route detail screen and
 * finishes this one. The share button's popup shares the title and page address to WechatMoments
 * and then closes. setUp sets ShareSharing's static popupWindow to null by reflection before
 * building the activity, so each test starts without a popup held over from an earlier test in the
 * same process.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.activity.ActivityTourismRouteDetail;
import com.dallalix.cits.weibo.ShareSharing;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private WebActivity web;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		java.lang.reflect.Field f = ShareSharing.class.getDeclaredField("popupWindow");
		f.setAccessible(true);
		f.set(null, null);
		// as the home's ad pager opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("imgname", "http://m.travelnet.example/visa.htm");
		intent.putExtra("adTitle", "签证特惠");
		intent.putExtra("shareUrl", "");
		web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void aCitsLinkInThePageOpensItsScreen() {
		Screens.usable(web);
		WebView page = (WebView) web.findViewById(R.id.webview);
		// The page loads with loginId and key appended to imgname; loginId is empty because the
		// settings are fresh.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://m.travelnet.example/visa.htm?loginId=&key="));

		// Calls the client directly, as the WebView would when the page follows the link.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cits://?module=teamtravel&id=R1001&type=domestic");
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(ActivityTourismRouteDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("R1001", next.getStringExtra("route_id"));
		// type=domestic becomes product_type 1 on the detail intent.
		assertEquals(1, next.getIntExtra("product_type", -1));
		assertTrue(web.isFinishing());
	}

	@Test
	public void theSharePopupSharesThePageToWechatMoments() {
		web.findViewById(R.id.iv_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		Screens.usable(popup);
		GridView buttons = (GridView) popup.getContentView().findViewById(R.id.gv_btn);
		assertEquals(3, buttons.getAdapter().getCount());

		// Position 2 is the third and last of the three share buttons.
		buttons.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WechatMoments", ShareSDK.lastPlatformName);
		// The shared text is the ad title followed directly by the page address, with no
		// separator.
		assertEquals("签证特惠http://m.travelnet.example/visa.htm", ShareSDK.lastShared.text);
		assertTrue(!popup.isShowing());
	}
}
