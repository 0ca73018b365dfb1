/*
 * Callback contract through which passenger list edits are reported: a type change or deletion at
 * a given position, or an addition.
 */
package com.dallalix.cits.flight.callbacks;

public interface PassengerOperCallback {
	public void onPassengerTypeChanged(int position);
	public void onPassengerAdded();
	public void onPassengerDeleted(int position);
}
