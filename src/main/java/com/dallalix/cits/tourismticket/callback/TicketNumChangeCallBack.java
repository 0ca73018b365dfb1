package com.dallalix.cits.tourismticket.callback;

/**
 * Reports the row index of the ticket entry whose count changed.
 */
public interface TicketNumChangeCallBack {
	public void onTicketNumChanged(int position);
}
