/*
 * Robolectric tests of the stores screen, run with PlaceGeocoder in place of Geocoder so the
 * located city is whatever locateAt names. setUp starts Backend, clears LocationUtil's static
 * instance so each test's application gets a new one, grants both location permissions and
 * registers an accelerometer for the shake listener. Each test fixes a GPS position and opens the
 * stores through openStores(), which goes through home's more tab and waits until the list has
 * rows. The tests then check ordering by distance, changing city through ChooseCityActivity, the
 * detail screen, map markers, shaking, and the area filter popup.
 */
package com.dallalix.cits.outlineservice.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.LocationUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stores screen of the v2 app (outlineservice), opened from the H5 page's discover options. */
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
		java.lang.reflect.Field f = LocationUtil.class.getDeclaredField("instance");
		f.setAccessible(true);
		// The field is static, so set takes a null receiver.
		f.set(null, null);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without a registered accelerometer, getDefaultSensor would return null and the shake
		// test could not send its event.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The device's position and the city the geocoder gives for it. */
	private void locateAt(double lat, double lng, String city) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The position is stamped with the current time.
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Whatever position is asked for, the geocoder then answers with this city.
		PlaceGeocoder.setCity(city);
	}

	/** Opens the stores from the home screen's "more" tab and waits for the located city's list. */
	private ActivityRetailSales openStores() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_tab3).performClick();
		// Idling the main looper lets the tab's view be created, so the stores row below can be
		// found on home.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		home.findViewById(R.id.ll_retail_sales_list).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityRetailSales.class.getName(), intent.getComponent().getClassName());
		final ActivityRetailSales stores = Robolectric.buildActivity(ActivityRetailSales.class, intent).setup().get();
		// The wait accepts any non-empty list; each test checks exact contents itself.
		Waits.until(() -> list(stores).getAdapter().getCount() > 0);
		return stores;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview_retail_sales);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((RetailSalesInfo) list.getAdapter().getItem(i)).getStoreName());
		}
		return names;
	}

	@Test
	public void listsTheLocatedCitysStoresNearestFirst() {
		locateAt(39.908, 116.460, "北京市");
		ActivityRetailSales stores = openStores();
		// Six stores in the located city, nearest first from the fixed point.
		assertEquals(Arrays.asList("国贸门市", "王府井门市", "金融街门市", "望京门市", "丽泽门市", "中关村门市"),
				names(list(stores)));
	}
	@Test
	public void changingTheCityListsTheChosenCitysStores() {
		locateAt(39.908, 116.460, "北京市");
		ActivityRetailSales stores = openStores();
		stores.findViewById(R.id.btn_header_right).performClick();
		Intent request = shadowOf(stores).getNextStartedActivity();
		final ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, request).setup().get();
		final ListView cities = (ListView) choose.findViewById(R.id.country_lvcountry);
		// More than one item is needed because position 0 is the located-city header.
		Waits.until(() -> cities.getAdapter().getCount() > 1);
		Screens.usable(choose);
		// the header (located city), then the cities that have stores, by first letter
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < cities.getAdapter().getCount(); i++) {
			names.add(((com.dallalix.cits.outlineservice.bean.ChooseCityBean.responseBody) cities.getAdapter().getItem(i)).getCity_name());
		}
		assertEquals(Arrays.asList("北京", "广州", "上海"), names);
		// Position 3 is the third city after the header: header 0, then the three cities at 1, 2
		// and 3.
		cities.performItemClick(null, 3, 3);
		assertTrue(choose.isFinishing());
		// The chooser's result is handed back by hand, and the list then reloads for the chosen
		// city.
		shadowOf(stores).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		Waits.until(() -> names(list(stores)).contains("陆家嘴门市"));
		Screens.usable(stores);
		assertEquals(Arrays.asList("南京东路门市", "陆家嘴门市"), names(list(stores)));
	}

	@Test
	public void aStoreOpensItsDetailAndItsMap() {
		locateAt(39.908, 116.460, "北京市");
		ActivityRetailSales stores = openStores();
		ListView list = list(stores);
		// Lays out the row views so getChildAt(0) exists for the click and the map button below.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = Robolectric.buildActivity(ActivityRetailSaleDetail.class,
				shadowOf(stores).getNextStartedActivity()).setup().get();
		Screens.usable(detail);
		assertEquals("国贸门市", text(detail, R.id.act_retails_sale_details_storeName));
		assertEquals("朝阳区", text(detail, R.id.act_retails_sale_details_storeQu));
		assertEquals("010-65050001", text(detail, R.id.act_retails_sale_details_storePhone));
		assertEquals("朝阳区建国门外大街1号", text(detail, R.id.act_retails_sale_details_storeAddress));

		// The map button sits inside the first row, and the intent it starts is recorded on the
		// stores screen.
		list.getChildAt(0).findViewById(R.id.btn_retail_sales_see_map).performClick();
		Activity map = Robolectric.buildActivity(RetailMapActivity.class,
				shadowOf(stores).getNextStartedActivity()).setup().get();
		Screens.usable(map);
		List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().markers;
		assertEquals(1, markers.size());
		// The marker title is the store name and its address on two lines.
		assertEquals("国贸门市\n朝阳区建国门外大街1号", markers.get(0).getTitle());
		// the store's Baidu coordinates (116.467,39.914) shown in AMap's
		assertEquals(39.908, markers.get(0).getPosition().latitude, 0.001);
		assertEquals(116.461, markers.get(0).getPosition().longitude, 0.001);
	}

	@Test
	public void shakingShowsTheFiveNearestStoresOnTheMap() {
		locateAt(39.990, 116.330, "北京市");
		ActivityRetailSales stores = openStores();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {20f, 3f, 9.8f}).build());
		Intent intent = shadowOf(stores).getNextStartedActivity();
		assertEquals(SurroundingStoreActivity.class.getName(), intent.getComponent().getClassName());
		Activity around = Robolectric.buildActivity(SurroundingStoreActivity.class, intent).setup().get();
		// Idling lets the markers be added before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Screens.usable(around);
		List<String> titles = new ArrayList<String>();
		for (Marker m : ((MapView) around.findViewById(R.id.act_surrounding_map)).getMap().markers) {
			// A marker whose object is -1 is the device's own position; any other marker is named
			// by the first line of its title.
			titles.add(((Integer) m.getObject()) == -1 ? "当前位置" : m.getTitle().split("\n")[0]);
		}
		// Five stores plus the device's own position: one of the six city stores is left out.
		assertEquals(Arrays.asList("中关村门市", "金融街门市", "王府井门市", "望京门市", "国贸门市", "当前位置"), titles);
	}

	@Test
	public void theAreaTabListsOneAreaAndTheNearestEntryTheFiveNearest() {
		locateAt(39.908, 116.460, "北京市");
		ActivityRetailSales stores = openStores();
		stores.findViewById(R.id.linear_quyu).performClick();
		// The area tab opens a PopupWindow, which is reached through the application's shadow.
		Screens.usable(shadowOf(app).getLatestPopupWindow());
		ListView areas = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pull_window);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			labels.add((String) areas.getAdapter().getItem(i));
		}
		// After the nearest entry comes each district with its store count; 1+1+2+1+1 = 6 matches
		// the six stores.
		assertEquals(Arrays.asList("离我最近", "东城区(1)", "海淀区(1)", "朝阳区(2)", "丰台区(1)", "西城区(1)"), labels);
		// Position 3 is the district with 2 stores, so exactly two remain.
		areas.performItemClick(null, 3, 3);
		assertEquals(Arrays.asList("国贸门市", "望京门市"), names(list(stores)));
		// The area tab is clicked again before the second choice.
		stores.findViewById(R.id.linear_quyu).performClick();
		areas.performItemClick(null, 0, 0);
		// Position 0 lists the five nearest stores from this position, so the sixth is dropped.
		assertEquals(Arrays.asList("国贸门市", "王府井门市", "金融街门市", "望京门市", "丽泽门市"), names(list(stores)));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
