/*
 * Shows a group notice's warm prompt, parsed as HTML, in the courtesy-reminder layout.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyCoutesyReminder extends ViewGroupHook {
	
	private TextView txt_coutesy_reminder;

	public GroupNotifyCoutesyReminder(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_coutesyreminder, this, true);
		txt_coutesy_reminder = (TextView) findViewById(R.id.txt_coutesy_reminder);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		
		// An empty prompt changes nothing, so text set by an earlier call remains.
		if(!StringUtil.isNull(detailInfo.getWarmPrompt())){
			txt_coutesy_reminder.setText(Html.fromHtml(detailInfo.getWarmPrompt()));
		}
	}

}
