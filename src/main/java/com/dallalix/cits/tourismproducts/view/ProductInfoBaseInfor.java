/*
 * Custom view for the top of the tourism product detail screen: it inflates its layout into
 * itself, sizes the picture strip, and fills in the product name, picture and sale price. The
 * constructor prepares the views once, and setData may then be called with a
 * TourismTicketDetailInfo and a price string. Picture sizing values and image path handling come
 * from BaseDetailBaseInfor.
 */
package com.dallalix.cits.tourismproducts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;

/*
 * 旅游商品详情-基本信息以及图片部分
 */
public class ProductInfoBaseInfor extends BaseDetailBaseInfor {

	private TextView txt_ticket_name = null;
	private TextView txt_sale_price = null;

	private TourismTicketDetailInfo mTicketDetailInfo = null;

	public ProductInfoBaseInfor(Context context, AttributeSet attrs) {

		super(context, attrs);
		mInflater.inflate(R.layout.cits_tourism_product_info_baseinfor, this, true);

		// 初始化图片显示部分
		initPicsParams();
		// The sizes and paddings applied below are read only after initPicsParams has run.
		pics_container = (LinearLayout) findViewById(R.id.pics_container);
		pics_radio_group = (RadioGroup) findViewById(R.id.pics_radio_group);
		RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams) pics_container.getLayoutParams();
		params_pics_container.width = pics_width;
		params_pics_container.height = pics_height;
		pics_container.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
		// The layout params are set back explicitly so that the changed width and height take
		// effect.
		pics_container.setLayoutParams(params_pics_container);
		pics_scroll = (ScrollableViewGroup) findViewById(R.id.pics_scroll);
		pics_scroll.setScrollable(false);

		// 初始化基本信息部分
		txt_ticket_name = (TextView) findViewById(R.id.txt_ticket_name);
		txt_sale_price = (TextView) findViewById(R.id.txt_sale_price);

	}

	/**
	 * 设置基本信息
	 */
	public void setData(TourismTicketDetailInfo mTicketDetailInfo, String price) {
		// A null info is still stored, but the texts and picture are left as they were.
		this.mTicketDetailInfo = mTicketDetailInfo;

		// 填充数据
		if (this.mTicketDetailInfo != null) {
			// 设置图片
			String pic_path = this.mTicketDetailInfo.getTicketInfo().getLink_pic1();//国内
			// The field imagePath becomes "./domestic" plus the getImgUrl result, and is then
			// adjusted by getPicUrlByScreen with argument 5. After that, setImagePath is called
			// with the raw link and "@".
			imagePath = "./domestic" + StringUtil.getImgUrl(pic_path);
			imagePath = CommonUtil.getPicUrlByScreen(imagePath, 5);
			setImagePath(pic_path, "@");
			txt_ticket_name.setText(mTicketDetailInfo.getTicketInfo().getName());
			// The price string is shown unchanged with 元 appended, so "120" shows as "120元".
			txt_sale_price.setText(price + "元");
		}
	}

}
