package com.dallalix.cits.flight.activity;

/**
 * 国际机票订单支付页（orderType "GJ"），显示同 ActivityFlightTicketOrderPayNew
 */
public class FlightWorldOrderPayActivity extends ActivityFlightTicketOrderPayNew {
}
