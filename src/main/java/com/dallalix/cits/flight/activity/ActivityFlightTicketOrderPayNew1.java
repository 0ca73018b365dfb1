package com.dallalix.cits.flight.activity;

/**
 * 国内机票订单支付页（orderType "GN"），显示同 ActivityFlightTicketOrderPayNew
 */
public class ActivityFlightTicketOrderPayNew1 extends ActivityFlightTicketOrderPayNew {
}
