/*
 * Listener for adding a ticket row, deleting one, or changing a row's ticket type.
 */
package com.dallalix.cits.tourismticket.callback;

public interface TicketOperCallBack {

	public void onTicketAdded();

	public void onTicketDeleted(int position);

	public void onTicketTypeChanged(int position);
}
