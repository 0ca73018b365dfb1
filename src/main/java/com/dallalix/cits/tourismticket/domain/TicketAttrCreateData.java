/*
 * Serializable plain holder of public calendar-style fields; PriceInfo uses it for its start and
 * end dates.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

public class TicketAttrCreateData implements Serializable{
	public boolean lenient;
	public boolean weekDateSupported;
	public String timeZone;
	public int minimalDaysInFirstWeek;
	public String time;
	public String timeInMillis;
	public int firstDayOfWeek;
	public String gregorianChange;
	public String weekYear;
	public int weeksInWeekYear;
}
