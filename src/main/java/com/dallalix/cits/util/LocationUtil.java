/*
 * Finds the device's position and its city for a LocationCallback, and delivers every callback on
 * the main thread. requestLocClick reads the last known fix from the location providers. With no
 * fix it reports an empty city. Otherwise it reports the coordinates at once, then
 * reverse-geocodes them on a worker thread. That result is posted back to the main thread, where
 * the address callback fires only if an address was found, followed in every case by the city
 * callback.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.dallalix.cits.callbacks.LocationCallback;

import java.util.List;

/**
 * 定位：取系统最近一次的位置，反查地址与城市，在主线程回调；定位不到时回调空城市
 */
public class LocationUtil {
	private static LocationUtil instance;
	private final Context context;

	private LocationUtil(Context context) {
		// Keeping the application context means the static singleton never holds on to an Activity
		// that was passed in.
		this.context = context.getApplicationContext();
	}

	public static synchronized LocationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtil(context);
		}
		return instance;
	}

	public void requestLocClick(final LocationCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				// A missing location permission also arrives here as null, through
				// getLastLocation, so it is reported the same way as having no fix.
				Location location = getLastLocation();
				if (location == null) {
					callback.onCityLocated("");
					return;
				}
				final double lat = location.getLatitude();
				final double lng = location.getLongitude();
				callback.onCityLocated(lat, lng);
				// Reverse geocoding may wait on the network, so it runs off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Address found = null;
						try {
							List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
							if (addresses != null && !addresses.isEmpty()) {
								found = addresses.get(0);
							}
						} catch (Exception e) {
							LogUtil.E("反查地址出错", e);
						}
						final Address address = found;
						main.post(new Runnable() {
							@Override
							public void run() {
								String city = "";
								if (address != null) {
									city = StringUtil.transferNullToBlank(address.getLocality());
									callback.onAddressLocated(StringUtil.transferNullToBlank(address.getAddressLine(0)), lat, lng);
								}
								callback.onCityLocated(city);
							}
						});
					}
				}).start();
			}
		});
	}

	private Location getLastLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked, in the order the manager lists them, and the first
			// non-null last-known fix wins; no new fix is requested.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			LogUtil.E("没有定位权限", e);
		}
		return null;
	}
}
