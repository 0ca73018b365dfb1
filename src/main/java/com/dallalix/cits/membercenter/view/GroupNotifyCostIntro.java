package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyCostIntro extends ViewGroupHook{
	
	private TextView txt_cost_intro;

	public GroupNotifyCostIntro(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_costinfor, this, true);
		
		txt_cost_intro = (TextView) findViewById(R.id.txt_cost_intro);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		
		if(!StringUtil.isNull(detailInfo.getQuoteContent())){
			// setText replaces the included-costs part, and the excluded part below is appended to
			// it. If the included part is empty, the text is cleared before the excluded part is
			// appended.
			txt_cost_intro.setText(Html.fromHtml("<strong>费用包含：</strong><br>"+detailInfo.getQuoteContent()));
		}else{
			txt_cost_intro.setText("");
		}
		
		if(!StringUtil.isNull(detailInfo.getQuoteNoContent())){
			txt_cost_intro.append(Html.fromHtml("<br><br><strong>费用不包含：</strong><br>"+detailInfo.getQuoteNoContent()));
		}
	}

}
