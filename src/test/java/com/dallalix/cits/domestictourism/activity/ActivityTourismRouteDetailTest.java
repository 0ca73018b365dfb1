/*
 * Checks the route detail for tour 10000000001. Once its info and team fields have loaded, the
 * time row opens the group screen with two teams. A broadcast picks the second team, and ordering
 * with one adult starts the tour order carrying team T1002.
 */
package com.dallalix.cits.domestictourism.activity;

import android.content.Intent;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.util.ActivitySkipUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTourismRouteDetailTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		com.dallalix.cits.util.SettingUtil.getInstance(RuntimeEnvironment.getApplication());
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	@Test
	public void openingATourShowsItsTeamsAndTheChosenTeamGoesToTheOrder() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityTourismRouteDetail.class);
		open.putExtra("route_id", "10000000001");
		open.putExtra("product_type", 1);
		open.putExtra("fromCollect", false);
		ActivityTourismRouteDetail detail = Robolectric.buildActivity(ActivityTourismRouteDetail.class, open).setup().get();
		// Both fields are filled by separate loads and are read by name, so the wait covers each
		// one before any tap.
		Waits.until(() -> Waits.field(detail, "infoDetail") != null && Waits.field(detail, "teamDetail") != null);
		Screens.usable(detail);

		detail.findViewById(R.id.ll_time).performClick();
		Intent times = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityTourismGroupInfor.class.getName(), times.getComponent().getClassName());
		TeamDetail teams = (TeamDetail) times.getSerializableExtra("teamDetail");
		// The route has two teams, and the second is picked below at index 1.
		assertEquals(2, teams.teams.size());

		ActivityTourismGroupInfor group = Robolectric.buildActivity(ActivityTourismGroupInfor.class, times).setup().get();
		Intent pick = new Intent("action_change_date");
		pick.putExtra("TeamDetailInfo", teams.teams.get(1));
		group.sendBroadcast(pick); // what a tap on the team's day in the calendar sends
		Waits.until(() -> true);
		Screens.usable(group);
		((com.dallalix.cits.freewalker.widget.NumSetDevice) group.findViewById(R.id.nsd_left)).initNum(1);
		group.findViewById(R.id.btn_order).performClick();
		Intent order = shadowOf(group).getNextStartedActivity();
		assertEquals(ActivityTourismOrder.class.getName(), order.getComponent().getClassName());
		// The picked team travels as the serializable teaminfo extra, so its team_id is read back
		// from that intent.
		assertEquals("T1002", ((Team) order.getSerializableExtra("teaminfo")).team_id);
	}
}
