/*
 * Checks that starting the app queues FlightService. It then runs the service and polls the
 * airport and airline tables through their DAOs until both hold two rows. Finally it asserts a few
 * fields and waits for the service to stop itself.
 */
package com.dallalix.cits.service;

import android.app.Application;
import android.content.Intent;

import com.dallalix.cits.Waits;
import com.dallalix.cits.dao.AirLineDao;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlightServiceTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	@Test
	public void theServiceTheAppStartsFillsTheAirportAndAirlineTables() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FlightService.class.getName(), started.getComponent().getClassName());

		// Only create() is driven, which calls onCreate and not onStartCommand, so the filling is
		// expected to begin from onCreate.
		FlightService service = Robolectric.buildService(FlightService.class, started).create().get();
		final AirPortDao airports = new AirPortDao(app);
		final AirLineDao airlines = new AirLineDao(app);
		// Each reply starts a pass that clears and refills both tables, so the rows are read once,
		// from a moment when both tables are full.
		final List<BaseAirportInfo> list = new ArrayList<BaseAirportInfo>();
		final List<BaseAirlinecInfo> lines = new ArrayList<BaseAirlinecInfo>();
		// A read that throws, for example while a table is being rebuilt, counts as not ready, and
		// the poll runs again with both lists cleared first.
		Waits.until(() -> {
			try {
				list.clear();
				lines.clear();
				list.addAll(airports.findAll());
				lines.addAll(airlines.findAll());
				return list.size() == 2 && lines.size() == 2;
			} catch (Exception e) {
				return false;
			}
		});
		// These indexes rely on the order findAll returns: row 0 of the airports and row 1 of the
		// airlines.
		assertEquals("PEK", list.get(0).city_id);
		assertEquals("首都国际机场", list.get(0).name);
		assertEquals("东方航空", lines.get(1).airlinename);
		Waits.until(() -> shadowOf(service).isStoppedBySelf());
	}
}
