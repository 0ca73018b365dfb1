/*
 * One Robolectric test fills in the trip request form as member M10001. It picks a departure city
 * through ActivityTourismDepaPlaces and types the text fields. It then checks that the form
 * refuses to send while both dates are today, by comparing Backend's counter for the submit path
 * before and after. Finally it sets a return date 40 days ahead and a group size through
 * SelectPersonNumActivity, submits, and checks the last JSON in Articles.tripRequests.
 */
package com.dallalix.cits.personaltailor.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.activity.ActivityTourismDepaPlaces;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.Articles;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTailorActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// Login is set so that the request carries this member in add_user.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	@Test
	public void aFilledInTripRequestIsSentAndASameDayReturnIsNot() {
		// MainFragment's skipToPersonalTailor starts the form with no extras.
		PersonalTailorActivity form = Robolectric.buildActivity(PersonalTailorActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalTailorActivity.class)).setup().get();
		Screens.usable(form);
		// Outbound is checked on opening, so the city picker offers outbound departure cities.
		form.findViewById(R.id.start_city).performClick();
		Intent city = shadowOf(form).getNextStartedActivity();
		assertEquals(ActivityTourismDepaPlaces.class.getName(), city.getComponent().getClassName());
		assertEquals("outbound", city.getStringExtra("chanelflag"));
		ActivityTourismDepaPlaces places = Robolectric.buildActivity(ActivityTourismDepaPlaces.class, city).setup().get();
		ListView cities = places.findViewById(R.id.tal_list_view);
		// The city list loads asynchronously, so the wait covers both the adapter and the wanted
		// city.
		Waits.until(() -> cities.getAdapter() != null && position(cities, "上海") >= 0);
		Screens.usable(places);
		int p = position(cities, "上海");
		cities.performItemClick(cities.getChildAt(p), p, p);
		// The picked city's code is returned to the form in the codeName extra.
		assertEquals("SHA", shadowOf(places).getResultIntent().getStringExtra("codeName"));
		shadowOf(form).receiveResult(city, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		((EditText) form.findViewById(R.id.et_dest)).setText("冰岛");
		((EditText) form.findViewById(R.id.et_person_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
		((EditText) form.findViewById(R.id.et_email)).setText("zhang@example.com");

		// Both dates start at today: the form itself refuses to send it.
		int served = Backend.served.getOrDefault("/app/l_personal_tailor.do", 0);
		form.findViewById(R.id.ll_commit).performClick();
		assertEquals("返回日期要大于出发日期", ShadowToast.getTextOfLatestToast());
		// getOrDefault gives 0 when the path was never served, so equal counts mean no request was
		// sent.
		assertEquals(served, (int) Backend.served.getOrDefault("/app/l_personal_tailor.do", 0));

		form.findViewById(R.id.tv_return_date).performClick();
		Calendar back = Calendar.getInstance();
		back.add(Calendar.DAY_OF_MONTH, 40);
		// The date is picked in the same yyyy-MM-dd form as the one checked in the request.
		Waits.pickDay(form, new SimpleDateFormat("yyyy-MM-dd").format(back.getTime()));

		form.findViewById(R.id.tv_person_num).performClick();
		Intent people = shadowOf(form).getNextStartedActivity();
		SelectPersonNumActivity picker = Robolectric.buildActivity(SelectPersonNumActivity.class, people).setup().get();
		ListView list = picker.findViewById(R.id.listview);
		Screens.usable(picker);
		// Position 11 shows "20-50人" on the form and is sent as travel_number 12, as asserted
		// below.
		list.performItemClick(null, 11, 11);
		assertTrue(picker.isFinishing());
		// RESULT_OK is passed directly rather than the picker's own result code.
		shadowOf(form).receiveResult(people, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("20-50人", ((TextView) form.findViewById(R.id.tv_person_num)).getText().toString());
		Screens.usable(form);

		form.findViewById(R.id.ll_commit).performClick();
		Waits.until(form::isFinishing);
		assertEquals("提交数据成功", ShadowToast.getTextOfLatestToast());
		// The last entry is taken, because earlier tests in the same run may also have added
		// requests.
		JsonObject sent = Articles.tripRequests.get(Articles.tripRequests.size() - 1);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// start_dated carries the departure date (today) and start_dates carries the return date.
		assertEquals(today, sent.get("start_dated").getAsString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(back.getTime()), sent.get("start_dates").getAsString());
		assertEquals("上海", sent.get("start_city").getAsString());
		assertEquals("12", sent.get("travel_number").getAsString());
		assertEquals(2, sent.get("product_type").getAsInt());
		assertEquals("M10001", sent.get("add_user").getAsString());
	}

	private static int position(ListView list, String name) {
		// Returns the first position whose item is a CityInfo with that name and skips items of
		// other types; -1 means no match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof com.dallalix.cits.entity.CityInfo && name.equals(((com.dallalix.cits.entity.CityInfo) o).name)) {
				return i;
			}
		}
		return -1;
	}
}
