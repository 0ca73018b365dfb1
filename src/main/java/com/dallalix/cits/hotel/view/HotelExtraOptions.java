/*
 * Shows the extra-bed price and the extra-bed remarks from the other-price part of a
 * HotelDetailInfo, adding a breakfast note when a flag is present. Each setData call rewrites the
 * price text and sets the visibility of both the remarks view and the flag view. The view
 * therefore shows only the latest info.
 */
package com.dallalix.cits.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelOtherPriceInfo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;

/**
 * 类描述：查看酒店详情界面---加床标志与加床说明模块
 */
public class HotelExtraOptions extends ViewGroupHook {

	private TextView txt_add_price;// 显示加床价格的TextView控件
	private TextView txt_add_price_comment;// 显示加床说明的TextView控件
	private TextView txt_add_room_flag;// 显示加床标志的TextView控件

	/**
	 * 为此view控件绑定xml布局视图文件
	 * 
	 * @param context
	 *            此view所在的具体activity
	 * @param attrs
	 *            当前view相关属性集合
	 */
	public HotelExtraOptions(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_hotel_detail_extraoptions, this, true);

		txt_add_price = (TextView) findViewById(R.id.txt_add_price);
		txt_add_price_comment = (TextView) findViewById(R.id.txt_add_price_comment);
		txt_add_room_flag = (TextView) findViewById(R.id.txt_add_room_flag);
	}

	/**
	 * 根据传递进来的对象，动态设置填充数据显示在视图的加床标志与说明模块中<br>
	 * 加床价格不为空则显示，加床标志为0，1或其余仍为空要分别判断<br>
	 * 加床说明如果不为空显示，反之为“暂无说明”
	 * 
	 * @param detailInfo
	 *            详情信息对象
	 */
	public void setData(HotelDetailInfo detailInfo) {
		if (detailInfo != null) {
			txt_add_room_flag.setVisibility(View.VISIBLE);
			HotelOtherPriceInfo otherPriceVo = detailInfo.getOtherPriceVo();
			if (otherPriceVo != null) {
				// 加床价格
				String add_price = otherPriceVo.getAdd_price();
				// Without a price the remarks are hidden and not read, even when the info has
				// some.
				if (StringUtil.isNull(add_price)) {
					txt_add_price_comment.setVisibility(View.GONE);
					txt_add_price.setText("暂无");
				} else {
					txt_add_price_comment.setVisibility(View.VISIBLE);
					// An empty flag skips parsing, and the price is shown alone.
					if (StringUtil.isNull(detailInfo.getOtherPriceVo()
							.getAdd_room_flag())) {
						txt_add_price.setText("加床价:  " + add_price);
					} else {
						// 加床标志（0为不含早／1为含早） int类型
						int add_room_flag = Integer.parseInt(detailInfo
								.getOtherPriceVo().getAdd_room_flag());

						// A flag that is not a whole number makes parseInt throw
						// NumberFormatException. Flags 0 and 1 add the breakfast note, and any
						// other number shows the bare price. For price 200 and flag 0 the text is
						// 加床价:  200(不含早餐).
						switch (add_room_flag) {
						case 0:
							txt_add_price.setText("加床价:  " + add_price + "(不含早餐)");
							break;
						case 1:
							txt_add_price.setText("加床价:  " + add_price + "(含早餐)");
							break;

						default:
							txt_add_price.setText("加床价:  " + add_price);
							break;
						}
					}

					// 加床说明
					String add_price_comment = detailInfo.getOtherPriceVo()
							.getAdd_price_comment();
					if (!StringUtil.isNull(add_price_comment)) {
						txt_add_price_comment.setVisibility(View.VISIBLE);
						txt_add_price_comment.setText("加床说明:  "
								+ add_price_comment);
					} else {
						txt_add_price_comment.setVisibility(View.GONE);
						txt_add_price_comment.setText("加床说明:  暂无说明");
					}
				}
			} else {
				// With no other-price data the price falls back to 暂无 and the remarks are hidden.
				txt_add_price.setText("暂无");
				txt_add_price_comment.setVisibility(View.GONE);
				txt_add_price_comment.setText("加床说明:  暂无说明");
			}
		} else {
			txt_add_price.setText("暂无");
			txt_add_price_comment.setVisibility(View.GONE);
			// This null-info branch hides txt_add_room_flag; a later call with detail info
			// shows it again.
			txt_add_room_flag.setVisibility(View.GONE);
		}
	}
}
