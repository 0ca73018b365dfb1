/*
 * Renders one PriceInfo as a list row: an optional day heading, the price type, the sale price, a
 * struck-through agent price and a remark. It also holds a quantity field with minus and plus
 * buttons and a book button. The constructor takes the row mode and a context that must be an
 * Activity, since it is cast and used to start screens. setData binds the entry and must run
 * before any click or text change, because those handlers write to mPriceInfo. Mode 1 booking also
 * needs setTourismTicketDetailInfo first.
 */
package com.dallalix.cits.tourismticket.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicketOrder;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class ViewPriceInfo extends LinearLayout implements View.OnClickListener,
		TextWatcher {

	private TextView txt_price_date;
	private TextView txt_price_type;
	private TextView txt_sales_price;
	private TextView txt_retail_sales_price;
	private TextView txt_tourism_intro;

	private Button btn_book_rightnow;
	private EditText edittext_ticket_num;
	private Button btn_delete;
	private Button btn_add;

	private PriceInfo mPriceInfo;
	private Activity mContext;
	private LayoutInflater mInflater;
	private TourismTicketDetailInfo mTicketDetailInfo;
	/**
	 * A value of 1 shows day headings and books through the ticket order screen. A value of 2
	 * hides the headings and books through the product order screen. Other values skip both.
	 */
	private int mPriceInfoType;
	private int iselectric;

	public ViewPriceInfo(Context context, int priceInfoType, int iselectric) {
		super(context);
		this.mPriceInfoType = priceInfoType;
		this.iselectric = iselectric;
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();

		mInflater.inflate(R.layout.cits_tourism_ticket_info_ticketinfor_listitem, this,
				true);
		txt_price_date = (TextView) findViewById(R.id.txt_price_date);
		txt_price_type = (TextView) findViewById(R.id.txt_price_type);
		txt_sales_price = (TextView) findViewById(R.id.txt_sales_price);
		txt_retail_sales_price = (TextView) findViewById(R.id.txt_retail_sales_price);
		txt_retail_sales_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		txt_retail_sales_price.getPaint().setAntiAlias(true);// 抗锯齿
		txt_tourism_intro = (TextView) findViewById(R.id.txt_tourism_intro);

		btn_book_rightnow = (Button) findViewById(R.id.btn_book_rightnow);
		btn_book_rightnow.setOnClickListener(this);
		edittext_ticket_num = (EditText) findViewById(R.id.edittext_ticket_num);
		// Set before the watcher is attached, because onTextChanged uses btn_delete, which is
		// assigned only two lines later.
		edittext_ticket_num.setText("1");
		edittext_ticket_num.addTextChangedListener(this);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		btn_delete.setEnabled(false);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_book_rightnow:
			// Booking needs a login. A blank field books one ticket, and that count is stored on
			// the entry and passed on with the entry's whole day list.
			if (CitsApplication.getInstance().isLogin()) {
				String ticket_count = edittext_ticket_num.getText().toString()
						.trim();
				if (StringUtil.isNull(ticket_count)) {
					ticket_count = "1";
				}
				mPriceInfo.setTicket_count(Integer.parseInt(ticket_count));
				if(mPriceInfoType == 1){
					skipToTourismTicketOrder(mContext,
							Integer.parseInt(ticket_count), mTicketDetailInfo,
							mPriceInfo, mPriceInfo.getCurrentPriceInfos(),iselectric);
				}else if(mPriceInfoType == 2){
					ActivitySkipUtil.skipToTourismProductOrder(mContext, Integer.parseInt(ticket_count), mPriceInfo, mPriceInfo.getCurrentPriceInfos());
				}
				
			} else {
				// Not logged in: opens the login screen with request code 0 and books nothing.
				ActivitySkipUtil.skipToLoginForResult(mContext, 0);
			}
			break;
		// Minus: a blank field resets to 1. Otherwise the count drops only when it is above 1. The
		// second check is needed because setText fires onTextChanged, which enables the button for
		// any positive value. Example: 2 becomes 1, the watcher enables minus, and the check
		// disables it again; 3 becomes 2 and minus stays enabled.
		case R.id.btn_delete:
			String ticket_num = edittext_ticket_num.getText().toString()
					.trim();
			if (StringUtil.isNull(ticket_num)) {
				edittext_ticket_num.setText("1");
				btn_delete.setEnabled(false);
				break;
			}

			int ticketNum = Integer.parseInt(ticket_num);
			if (ticketNum <= 1) {
				btn_delete.setEnabled(false);
			} else {
				ticketNum--;
				edittext_ticket_num.setText(ticketNum + "");
			}

			if (ticketNum <= 1) {
				btn_delete.setEnabled(false);
			} else {
				btn_delete.setEnabled(true);
			}

			// setData reads this stored count back when the entry is bound again.
			mPriceInfo.setCurrent_ticket_count(ticketNum);

			break;

		// Plus: a blank field becomes 1, not 2. Otherwise the count rises with no upper bound; for
		// example, 1 becomes 2 and minus is enabled.
		case R.id.btn_add:
			String ticket_num_add = edittext_ticket_num.getText().toString()
					.trim();
			if (StringUtil.isNull(ticket_num_add)) {
				edittext_ticket_num.setText("1");
				mPriceInfo.setCurrent_ticket_count(1);
				btn_delete.setEnabled(true);
				break;
			}

			int ticketNumAdd = Integer.parseInt(ticket_num_add);
			ticketNumAdd++;
			edittext_ticket_num.setText(ticketNumAdd + "");
			if (ticketNumAdd > 1) {
				btn_delete.setEnabled(true);
			}
			
			mPriceInfo.setCurrent_ticket_count(ticketNumAdd);


			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Runs on typing and on every setText in this class. Only a blank field writes to mPriceInfo
	 * (a count of 0), so typed numbers reach it only through the buttons or booking. Minus is
	 * enabled for any positive value, including 1.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtil.V("edittext_ticket_num onTextChanged");
		String ticket_count = edittext_ticket_num.getText().toString().trim();
		if (StringUtil.isNull(ticket_count)) {
			mPriceInfo.setCurrent_ticket_count(0);
			btn_delete.setEnabled(false);
		} else {
			if (Integer.parseInt(ticket_count) <= 0) {
				btn_delete.setEnabled(false);
			}else{
				btn_delete.setEnabled(true);
			}
		}
		

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void setTourismTicketDetailInfo(TourismTicketDetailInfo ticketDetailInfo){
		mTicketDetailInfo = ticketDetailInfo;
	}
	/**
	 * In mode 1 the heading appears only on entries flagged showTitle.
	 * TicketInfoTicketInfor.setData sets that flag on each day's first entry, together with the
	 * day's lowest price.
	 */
	public void setData(PriceInfo priceInfo) {
		mPriceInfo = priceInfo;
		//设置日期及价格
		if (mPriceInfoType == 1) {
			if (priceInfo.isShowTitle()) {
				String price_date = priceInfo.getTicket_price() + "元  "
						+ priceInfo.getDate();
				txt_price_date.setText(price_date);
				txt_price_date.setVisibility(View.VISIBLE);
			} else {
				txt_price_date.setVisibility(View.GONE);
			}
		} else if (mPriceInfoType == 2){
			txt_price_date.setVisibility(View.GONE);
		}
		//设置价格类型
		String price_type = "价格类型:  " + mPriceInfo.getNum_product();
		// Styling runs from index 6 to the end of the text, so only the part after the label is
		// restyled. The remark below starts at index 4 because its label is shorter.
		StringUtil.setTextColorAndSize(mContext, txt_price_type, price_type, 6,
				price_type.length(), mContext.getResources().getColor(
						R.color.black), false, 13);
		//设置优惠价格
		String sales_price = "优惠价格:  "
				+ StringUtil.transferNullToBlank(mPriceInfo.getSell_price())
				+ "元";
		StringUtil.setTextColorAndSize(mContext, txt_sales_price, sales_price,
				6, sales_price.length(), mContext.getResources().getColor(
						R.color.red_ff2800), false, 13);
		//设置代理价格
		String retail_sales_price = StringUtil.transferNullToBlank(mPriceInfo.getAgent_price());
		// An empty or literal "null" agent price leaves the line empty rather than showing the
		// unit alone.
		if ("".equals(retail_sales_price.trim()) || "null".equals(retail_sales_price.trim())) {
			retail_sales_price = "";
		} else {
			retail_sales_price = retail_sales_price + "元";
		}
		StringUtil.setTextColorAndSize(mContext, txt_retail_sales_price,
				retail_sales_price, 0, retail_sales_price.length(), mContext
						.getResources().getColor(R.color.black), false, 13);
		//设置默认购买的数量
		int ticketNum = mPriceInfo.getCurrent_ticket_count();
		// A stored count of 0 or less shows 1 but keeps 0, and minus is disabled even though the
		// watcher call from setText enabled it. Example: 0 shows 1 with minus off; 3 shows 3 with
		// minus on.
		if(ticketNum <= 0){
			edittext_ticket_num.setText("1");
			mPriceInfo.setCurrent_ticket_count(0);
		}else{
			edittext_ticket_num.setText(ticketNum + "");
		}
		if (ticketNum <= 0) {
			btn_delete.setEnabled(false);
		} else {
			btn_delete.setEnabled(true);
		}
		//设置说明内容
		String reMark = mPriceInfo.getRemark();
		if (StringUtil.isNull(reMark)) {
			reMark = "说明:  暂无说明";
		} else {
			reMark = "说明:  " + reMark;
		}
		StringUtil.setTextColorAndSize(mContext, txt_tourism_intro, reMark, 4,
				reMark.length(), mContext.getResources().getColor(
						R.color.black), false, 13);
	}
	/**
	 * Packs the values under the keys count, ticketDetailInfo, priceinfo, priceinfos and
	 * iselectric, where priceinfos is the chosen entry's day list, then starts the order screen.
	 */
	private void skipToTourismTicketOrder(Activity context, int count,
			TourismTicketDetailInfo ticketDetailInfo, PriceInfo priceinfo,ArrayList<PriceInfo> priceinfos,int iselectric) {
		Intent intent_tourism_ticket_order = new Intent(context,
				ActivityTourismTicketOrder.class);
		Bundle extras_tourism_ticket_order = new Bundle();
		extras_tourism_ticket_order.putInt("count", count);
		extras_tourism_ticket_order.putSerializable("ticketDetailInfo",
				ticketDetailInfo);
		extras_tourism_ticket_order.putSerializable("priceinfo", priceinfo);
		extras_tourism_ticket_order.putSerializable("priceinfos", priceinfos);
		extras_tourism_ticket_order.putInt("iselectric",
				iselectric);
		intent_tourism_ticket_order.putExtras(extras_tourism_ticket_order);
		context.startActivity(intent_tourism_ticket_order);

	}
}
