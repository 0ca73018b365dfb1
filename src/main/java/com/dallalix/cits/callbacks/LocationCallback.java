package com.dallalix.cits.callbacks;

/**
 * The Interface LocationCallback.
 */
public interface LocationCallback {

	/**
	 * Called after city located.
	 * 
	 * @param cityName
	 *              the city name
	 */
	void onCityLocated(final String cityName);

	/**
	 * Called after city located.
	 * 
	 * @param latitude
	 *              the latitude
	 * @param longitude
	 *              the longitude
	 */
	void onCityLocated(final double latitude, final double longitude);

	/**
	 * Called after address located.
	 * 
	 * @param address
	 *              the address
	 * @param latitude
	 *              the latitude
	 * @param longitude
	 *              the longitude
	 */
	void onAddressLocated(final String address, final double latitude,
						  final double longitude);

}
