package com.dallalix.cits.flight.entity;

import java.io.Serializable;

/**
 * 机型信息，随航班信息(FlightTicketInfo)一起保存
 */
public class PlaneInfo implements Serializable {

}
