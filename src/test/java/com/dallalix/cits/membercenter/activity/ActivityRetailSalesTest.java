/*
 * Opens the v1 stores screen through a simulated opened push notification and checks it step by
 * step. With no city chosen it shows the empty prompt. A city is then picked on the choose-city
 * screen and returned by hand, and the listed stores are checked in order. The shake button must
 * hand the first five stores to the surrounding-stores screen, and tapping a row must open that
 * store's detail. setUp clears two singletons by reflection, grants fine location, adds an
 * accelerometer, gives GPS a last known fix and sets the city the PlaceGeocoder shadow reports.
 */
package com.dallalix.cits.membercenter.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.R;
import com.dallalix.cits.Waits;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSaleDetail;
import com.dallalix.cits.outlineservice.activity.ChooseCityActivity;
import com.dallalix.cits.outlineservice.activity.PlaceGeocoder;
import com.dallalix.cits.outlineservice.activity.SurroundingStoreActivity;
import com.dallalix.cits.reciver.MyReceiver;
import com.dallalix.cits.util.LocationUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The v1 copy of the stores screen, opened by a "WLLS" push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class ActivityRetailSalesTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		Waits.online();
		// LocationUtil and AllSkipUtil keep static instances in the fields "instance" and
		// "mAllSkipUtil"; nulling both makes them be created again during this test.
		for (Class<?> c : new Class<?>[] {LocationUtil.class, AllSkipUtil.class}) {
			java.lang.reflect.Field f = c.getDeclaredField(c == LocationUtil.class ? "instance" : "mAllSkipUtil");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Fine-location permission is granted before any screen is built, so location lookups are
		// not refused.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered so lookups for that sensor type find one.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.908);
		location.setLongitude(116.460);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS enabled and a last known fix set, a request for the GPS provider's last
		// location returns this point.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		PlaceGeocoder.setCity("北京市");
	}

	/**
	 * Casts each item to RetailSalesInfo, so a list holding any other type fails with
	 * ClassCastException; input order is kept.
	 */
	private static List<String> names(List<?> stores) {
		List<String> names = new ArrayList<String>();
		for (Object s : stores) {
			names.add(((RetailSalesInfo) s).getStoreName());
		}
		return names;
	}

	@Test
	public void pushOpensTheStoresWhereAChosenCityIsListedNearestFirstShakenAndOpened() {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"nu\":\"WLLS\"}");
		// The receiver is called directly with the notification-opened action and an extra whose
		// "nu" is "WLLS"; the intent it starts is then read back from the application.
		new MyReceiver().onReceive(app, push);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityRetailSales.class.getName(), open.getComponent().getClassName());
		final ActivityRetailSales stores = Robolectric.buildActivity(ActivityRetailSales.class, open).setup().get();
		// no city chosen yet: the server has no stores for the placeholder
		final TextView prompt = (TextView) stores.findViewById(R.id.txt_no_data_list);
		// The store request is asynchronous, so the prompt only becomes visible after the empty
		// reply.
		Waits.until(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", prompt.getText().toString());

		stores.findViewById(R.id.btn_header_right).performClick();
		Intent request = shadowOf(stores).getNextStartedActivity();
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, request).setup().get();
		final ListView cities = (ListView) choose.findViewById(R.id.country_lvcountry);
		Waits.until(() -> cities.getAdapter().getCount() > 1);
		// Position 1 is clicked, which is why the wait above needed more than one row.
		cities.performItemClick(null, 1, 1);
		// The choose screen's result code and intent are handed back by hand, and the stores
		// screen loads the chosen city's stores in reply.
		shadowOf(stores).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		final ListView list = (ListView) stores.findViewById(R.id.listview_retail_sales);
		Waits.until(() -> list.getAdapter().getCount() > 0);
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(list.getAdapter().getItem(i));
		}
		// The expected order depends on the location set in setUp; changing that fix changes this
		// list.
		assertEquals(Arrays.asList("国贸门市", "王府井门市", "金融街门市", "望京门市", "丽泽门市", "中关村门市"), names(shown));

		stores.findViewById(R.id.btn_shake).performClick();
		Intent shake = shadowOf(stores).getNextStartedActivity();
		assertEquals(SurroundingStoreActivity.class.getName(), shake.getComponent().getClassName());
		// Only the first five of the six shown stores travel in the "retailSalesInfoList" extra;
		// names are compared so RetailSalesInfo equality plays no part.
		assertEquals(names(shown.subList(0, 5)), names((List<?>) shake.getSerializableExtra("retailSalesInfoList")));

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(stores).getNextStartedActivity();
		assertEquals(ActivityRetailSaleDetail.class.getName(), detail.getComponent().getClassName());
		// Row 1 is the second store shown, so the detail intent must carry that store.
		assertEquals("王府井门市", ((RetailSalesInfo) detail.getSerializableExtra("retailSalesInfo")).getStoreName());
	}
}
