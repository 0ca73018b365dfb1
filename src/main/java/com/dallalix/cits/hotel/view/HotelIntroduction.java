/*
 * Shows the introduction text of the first hotel entry in a HotelDetailInfo, with a fixed fallback
 * text when that text is empty.
 */
package com.dallalix.cits.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;

/**
 * 类描述：查看酒店详情界面---酒店介绍模块
 */
public class HotelIntroduction extends ViewGroupHook {

	private TextView txt_hotel_introduction;// 显示酒店介绍内容的TextView控件

	public HotelIntroduction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_hotel_detail_introduction, this, true);
		txt_hotel_introduction = (TextView) findViewById(R.id.txt_hotel_introduction);
	}

	/**
	 * 根据传递进来的对象，动态设置填充数据显示在视图的酒店介绍模块中<br>
	 * 酒店介绍内容不为空则显示，反之为“暂无介绍”
	 * 
	 * @param detailInfo
	 *            详情信息对象
	 */
	public void setData(HotelDetailInfo detailInfo) {
		// A null info leaves the previous text in place. A non-null info needs at least one hotel
		// entry, because get(0) is read without a check.
		if (detailInfo != null) {
			String comment_ = detailInfo.getHotelVoArr().get(0).getComment_();
			if (!StringUtil.isNull(comment_)) {
				txt_hotel_introduction.setText(comment_);
			} else {
				txt_hotel_introduction.setText("暂无介绍");
			}
		}
	}
}
