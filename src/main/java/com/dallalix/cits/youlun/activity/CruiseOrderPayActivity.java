package com.dallalix.cits.youlun.activity;

import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;

/**
 * 邮轮（及签证）订单支付页，支付同 ActivityFlightTicketOrderPayNew<br/>
 * extras: totalprice(double), order_id, is_affirm(int), isCanPay, orderType("OC"/"QZ"), is_show_text(int)
 */
public class CruiseOrderPayActivity extends ActivityFlightTicketOrderPayNew {
}
