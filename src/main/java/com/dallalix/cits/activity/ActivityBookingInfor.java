/*
 * Shows the booking-notice page with its layout and a title taken from the booking_infor string.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 
 * 订购须知 
 *
 */
public class ActivityBookingInfor extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_booking_infor);
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(this.getString(R.string.booking_infor));
		
	}
}
