/*
 * Shows a group notice's memo as HTML under a fixed title, reusing the courtesy-reminder layout.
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

public class GroupBeizhu extends ViewGroupHook {
	
	private TextView txt_coutesy_reminder;

	public GroupBeizhu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_coutesyreminder, this, true);
		
		((TextView) findViewById(R.id.title)).setText("备注");
		
		txt_coutesy_reminder = (TextView) findViewById(R.id.txt_coutesy_reminder);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		
		// An empty memo leaves the text view unchanged, so text from an earlier call stays.
		if(!StringUtil.isNull(detailInfo.getNoticeMemo())){
			txt_coutesy_reminder.setText(Html.fromHtml(detailInfo.getNoticeMemo()));
		}
	}

}
