/*
 * Declares one callback, onCurrentStates, which hands the implementer a single int index.
 */
package com.dallalix.cits.hotel.callback;

public interface TourismScreenChangeCallBack {

	void onCurrentStates(int index);
	
}
