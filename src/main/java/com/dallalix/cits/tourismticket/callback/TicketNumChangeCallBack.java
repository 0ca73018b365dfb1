package com.dallalix.cits.tourismticket.callback;

/**
 * Reports the new ticket total after the count changes.
 */
public interface TicketNumChangeCallBack {
	public void onTicketNumChanged(int totalNum);
}
