package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyBookingInfor extends ViewGroupHook{
	
	private TextView txt_booking_infor;

	public GroupNotifyBookingInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_bookinfor, this, true);
		
		txt_booking_infor = (TextView) findViewById(R.id.txt_booking_infor);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		// The note is always rendered as HTML and replaces prior text. A missing note is
		// rendered as empty text.
		String note = detailInfo.getNote();
		txt_booking_infor.setText(Html.fromHtml(note == null ? "" : note));
	}

}
