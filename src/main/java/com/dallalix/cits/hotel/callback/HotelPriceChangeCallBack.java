/*
 * Declares one no-argument callback, onNumChanged, that implementers receive as a bare signal.
 */
package com.dallalix.cits.hotel.callback;

public interface HotelPriceChangeCallBack {

	void onNumChanged();
}
