/*
 * Detail header view for a free-walker product. It inflates its layout, sizes the picture strip
 * from pics_height after initPicsParams, and fills in the product name, prices, first departure,
 * route number, trip length and feature text once setData receives a detail object. setData stores
 * that object, and onClick reads it later. The date row opens the departure chooser through the
 * activity given to setActivity. The price button shows the price note in a dialog. While binding,
 * isConfirm scans every departure and sets isJiShi and the shared CitsConstants.OCCUPY_MODE.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;
import com.dallalix.cits.widget.dialogs.DialogHotelDetailRoomInstr;

import java.util.ArrayList;

public class FreeWalkerBaseInfor extends BaseDetailBaseInfor implements View.OnClickListener {

	private TextView make_price, circuit_number, tv_depart_year_month, tv_depart_day, txt_route_info_teamname,
			txt_route_info_adultprice, txt_route_info_teamid, txt_original_price, txt_route_info_childprice,
			txt_route_info_depaplace, txt_route_info_phone_bookingprice, txt_route_info_jnydays,
			txt_features_description, txt_route_info_phone_bookingprice_tip_tip;

	private Button btn_start_price;

	private LinearLayout ll_time;

	private FreeWalkerDetailInfo mFreeWalkerDetailInfo;

	private ImageView img_srv_class;

	/**
	 * Boxed flag written only by isConfirm. It is true when every departure has a nonzero occupy
	 * mode, and false when the list is empty or any mode is 0. It stays null until setData runs
	 * with a non-null detail.
	 */
	public Boolean isJiShi;

	/**
	 * Stays null until setActivity is called; onClick hands it to the departure chooser.
	 */
	private Activity activity;

	public FreeWalkerBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_freewalker_baseinfor, this, true);
		initPicsParams();
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_time.setOnClickListener(this);
		make_price = (TextView) findViewById(R.id.make_price);
		circuit_number = (TextView) findViewById(R.id.circuit_number);
		tv_depart_year_month = (TextView) findViewById(R.id.tv_depart_year_month);
		tv_depart_day = (TextView) findViewById(R.id.tv_depart_day);
		img_srv_class = (ImageView) findViewById(R.id.img_srv_class);
		txt_route_info_teamname = (TextView) findViewById(R.id.txt_route_info_teamname);
		pics_container = (LinearLayout) findViewById(R.id.pics_container);

		// 根据相应的图片算出来的高度来设置
		RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams) pics_container.getLayoutParams();
		// The strip takes its height from pics_height and fills the parent's width; the cast
		// requires the container to sit in a RelativeLayout.
		params_pics_container.height = pics_height;
		params_pics_container.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		pics_container.setLayoutParams(params_pics_container);

		// 原价
		txt_original_price = (TextView) findViewById(R.id.original_price);
		// 设置TextView上的删除线
		txt_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		txt_original_price.getPaint().setAntiAlias(true);

		pics_scroll = (ScrollableViewGroup) findViewById(R.id.pics_scroll);
		// 设置当前图片切换的回调
		pics_scroll.setOnCurrentViewChangedListener(this);
		pics_scroll.setIsImagesContainer(true);
		pics_radio_group = (RadioGroup) findViewById(R.id.pics_radio_group);

		// 成人价格
		txt_route_info_adultprice = (TextView) findViewById(R.id.txt_route_info_adultprice);
		// 线路编号
		txt_route_info_teamid = (TextView) findViewById(R.id.txt_route_info_teamid);
		// 儿童价格
		txt_route_info_childprice = (TextView) findViewById(R.id.txt_route_info_childprice);
		txt_route_info_depaplace = (TextView) findViewById(R.id.txt_route_info_depaplace);
		// 预订价格
		txt_route_info_phone_bookingprice = (TextView) findViewById(R.id.txt_route_info_phone_bookingprice);
		btn_start_price = (Button) findViewById(R.id.btn_start_price);
		btn_start_price.setOnClickListener(this);
		txt_route_info_jnydays = (TextView) findViewById(R.id.txt_route_info_jnydays);
		txt_features_description = (TextView) findViewById(R.id.txt_features_description);
		txt_route_info_phone_bookingprice_tip_tip = (TextView) findViewById(R.id.txt_route_info_phone_bookingprice_tip_tip);
	}

	@Override
	public void onClick(View v) {
		// Both branches read mFreeWalkerDetailInfo, so taps before setData see null and fall back
		// to the toast or the placeholder text.
		int vId = v.getId();
		switch (vId) {
		case R.id.ll_time:

			// Without a detail stored by setData, or without departures, only the toast is shown.
			if (mFreeWalkerDetailInfo == null || mFreeWalkerDetailInfo.getDateList() == null || mFreeWalkerDetailInfo.getDateList().size() == 0) {
				LogUtil.showShortToast(mContext, "抱歉，该线路产品暂无出团计划");
			} else {
				ActivitySkipUtil.skipToFreeWalkerChooseStartDate(activity, mFreeWalkerDetailInfo);

			}

			break;

		case R.id.btn_start_price:
			DialogHotelDetailRoomInstr priceIntroDialog = new DialogHotelDetailRoomInstr(
					mContext);

			// Without a stored detail, the dialog shows a fixed placeholder instead of the price
			// note.
			if (mFreeWalkerDetailInfo != null) {
				priceIntroDialog.setContent(mFreeWalkerDetailInfo
						.getPrice_text());
			} else {
				priceIntroDialog.setContent("暂无说明");
			}
			priceIntroDialog.show();

			break;
		default:
			break;
		}
	}

	/**
	 * Walks the departures in order and writes each occupy mode into the global
	 * CitsConstants.OCCUPY_MODE before testing it. Example: modes 2, 0, 1 stop at the second entry
	 * with OCCUPY_MODE 0, while modes 1, 2 return true with OCCUPY_MODE 2. When
	 * CommonUtil.isListEmpty reports the list empty, the method returns false without touching the
	 * global. A mode that is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	private boolean isConfirm(
			ArrayList<FreeWalkerDetailStartDateInfo> startDateInfos) {

		if (CommonUtil.isListEmpty(startDateInfos)) {
			isJiShi = false;
			return false;
		}

		for (FreeWalkerDetailStartDateInfo startDateInfo : startDateInfos) {
			CitsConstants.OCCUPY_MODE = Integer.parseInt(startDateInfo
					.getOccupy_mode());
			if (Integer.parseInt(startDateInfo.getOccupy_mode()) == 0) {
				isJiShi = false;
				return false;
			}
		}

		isJiShi = true;
		return true;

	}

	/**
	 * Stores the argument first, so even a null detail replaces what onClick sees before the early
	 * return. With a detail, each text field is rewritten from it. The departure text comes only
	 * from the first entry of the date list.
	 */
	public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo,
			String start_date, int tourismType) {
		this.mFreeWalkerDetailInfo = freeWalkerDetailInfo;
		if (mFreeWalkerDetailInfo == null)
			return;
		// 用第一个出团日期显示出发的年月和日
		if (freeWalkerDetailInfo.getDateList() != null
				&& freeWalkerDetailInfo.getDateList().size() >= 1) {

			FreeWalkerDetailStartDateInfo startDateInfo = freeWalkerDetailInfo
					.getDateList().get(0);
			String start_date1 = startDateInfo.getStart_date();

			// For a start date shaped as year-hyphen-month-hyphen-day, the text before the last
			// hyphen has its hyphen replaced by 年 and then gets 月 appended, and the text after the
			// last hyphen becomes the day.
			String year_month = start_date1.substring(0,
					start_date1.lastIndexOf("-")).replace("-", "年");
			tv_depart_year_month.setText(year_month + "月");
			tv_depart_day.setText(start_date1.substring(start_date1
					.lastIndexOf("-") + 1));
		}
		txt_route_info_teamname.setText(mFreeWalkerDetailInfo.getProduct_name());
		txt_original_price.setText("￥" + freeWalkerDetailInfo.getAdult_base_price()); 

		String pic_path = mFreeWalkerDetailInfo.getPic_path();
		setImagePath(pic_path, ",");

		ArrayList<FreeWalkerDetailStartDateInfo> dateList = mFreeWalkerDetailInfo
				.getDateList();

		// 成人起价文本
		String chengrenjia = mFreeWalkerDetailInfo.getAdult_base_price()
				+ "元起";
		// Colours all but the trailing two characters, that is the number without 元起, red at size
		// 17; for example "1280元起" colours its first four characters.
		StringUtil.setTextColorAndSize(
				mContext,
				txt_route_info_adultprice,
				chengrenjia,
				0,
				chengrenjia.length() - 2,
				mContext.getResources().getColor(
						R.color.red_ff2800), false, 17);

		String childPrice = mFreeWalkerDetailInfo.getChild_base_price()
				+ "元起";
		StringUtil.setTextColorAndSize(
				mContext,
				txt_route_info_childprice,
				childPrice,
				0,
				childPrice.length() - 2,
				mContext.getResources().getColor(
						R.color.red_ff2800), false, 17);
		
		
		txt_route_info_teamid.setText(mFreeWalkerDetailInfo.getProduct_id()
				+ "  ");

		circuit_number.setText("线路编号:"+mFreeWalkerDetailInfo.getProduct_id());
		// 所有团期的占位方式都不为0时显示标识，并在名称前加前缀
		boolean isConfirm = isConfirm(dateList);
		// The name was just reset from the product name, so the prefix is added once per setData
		// call and does not stack. The name gets five_words when it lacks 【 and four_words when it
		// already contains one.
		if (isConfirm) {
			img_srv_class.setVisibility(View.VISIBLE);
			if (!txt_route_info_teamname.getText().toString().contains("【")) {
				txt_route_info_teamname.setText(mContext
						.getString(R.string.five_words)
						+ txt_route_info_teamname.getText().toString().trim());
			} else {
				txt_route_info_teamname
						.setText(mContext.getString(R.string.four_words)
								+ txt_route_info_teamname.getText().toString()
										.trim());
			}

		} else {
			img_srv_class.setVisibility(View.GONE);
			txt_route_info_teamname.setText(txt_route_info_teamname.getText().toString().trim());
		}

		txt_route_info_depaplace.setText(mFreeWalkerDetailInfo.getFrom_city());
		make_price.setText("￥"+mFreeWalkerDetailInfo.getOnline_price());

		// 预订价格文本
		String phone_bookingprice = mFreeWalkerDetailInfo.getOnline_price() + "元起";
		// Same red colouring as the adult price, applied to the online price, but with true as the
		// flag argument.
		StringUtil.setTextColorAndSize(
				mContext,
				txt_route_info_phone_bookingprice,
				phone_bookingprice,
				0,
				phone_bookingprice.length() - 2,
				mContext.getResources().getColor(
						R.color.red_ff2800), true, 17);
		String jnyDays = mFreeWalkerDetailInfo.getTotal_jny_days() + "天";
		txt_route_info_jnydays.setText(jnyDays);

		// 预订价格文本不足6个字符时，在提示文字后补空格
		int bookingprice_length = txt_route_info_phone_bookingprice.getText()
				.length();
		// Appends one two-space pair to the tip for each character the booking text falls short of
		// six. Example: "99元起" has 4 characters, so two pairs are added. The pairs go after
		// whatever the tip already shows.
		if (bookingprice_length < 6) {
			for (int i = 0; i < 6 - bookingprice_length; i++) {
				txt_route_info_phone_bookingprice_tip_tip
						.setText(txt_route_info_phone_bookingprice_tip_tip
								.getText() + "  ");
			}
		}

		LogUtil.V("features_description:"
				+ mFreeWalkerDetailInfo.getFeatures_description());
		txt_features_description.setText(mFreeWalkerDetailInfo.getFeatures_description());
	}

	/**
	 * Must be called before the date row is tapped with departures present, because the chooser is
	 * started from this activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
