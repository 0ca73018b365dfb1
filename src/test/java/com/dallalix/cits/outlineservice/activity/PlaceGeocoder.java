/*
 * Robolectric shadow for Geocoder that always reports itself present. getFromLocation returns an
 * empty list until setCity has named a city. After that it returns one Address whose locality is
 * that city and whose coordinates echo the query. The city is a static shared by all instances and
 * is cleared by the resetter between tests.
 */
package com.dallalix.cits.outlineservice.activity;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for the store tests: every position lies in the city a test names. */
@Implements(Geocoder.class)
public class PlaceGeocoder {
	private static String city;

	public static void setCity(String name) {
		city = name;
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		if (city == null) {
			return Collections.emptyList();
		}
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		// For example, the input 39.908, 116.460 with city "北京市" gives "北京市(39.908,116.46)".
		address.setAddressLine(0, city + "(" + latitude + "," + longitude + ")");
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return Collections.singletonList(address);
	}

	@Resetter
	public static void reset() {
		city = null;
	}
}
