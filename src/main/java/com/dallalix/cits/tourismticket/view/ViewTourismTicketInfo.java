/*
 * A form row for one ticket or product entry, inflated from a layout, that keeps the PriceInfo
 * passed to the constructor in mPriceInfo and writes every count, date, price and remark change
 * into it as well as onto its widgets. Edits to the count field are written back and reported to
 * TicketNumChangeCallBack with this row's rank. Add and delete taps go to TicketOperCallBack. Date
 * and price-type taps open screens for result, passing mPriceInfos and mDateList, so the owner
 * should call setPriceInfos, setDateList and setRanknum before those taps. collectData validates
 * the count and stamps an error code for the owner to check.
 */
package com.dallalix.cits.tourismticket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.callback.TicketNumChangeCallBack;
import com.dallalix.cits.tourismticket.callback.TicketOperCallBack;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class ViewTourismTicketInfo extends LinearLayout implements View.OnClickListener, TextWatcher 
{
	/**
	 * Error codes that collectData stamps on mPriceInfo for the owner to read back.
	 */
	public static final int ERROR_TICKET_COUNT = 1;
	public static final int NO_ERROR = 2;
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Request codes for the date and price-type screens, so the host Activity's onActivityResult
	 * can tell their results apart.
	 */
	public static final int REQUEST_CODE_DATE = 3;
	public static final int REQUEST_CODE_TICKET_TYPE = 5;
	private PriceInfo mPriceInfo;
	private TicketOperCallBack mCallback;
	private TicketNumChangeCallBack mNumChangeCallBack;
	private ArrayList<PriceInfo> mPriceInfos;
	/**
	 * Stays -1 until setRanknum runs, so callbacks made during construction report rank -1.
	 */
	private int mRanknum = -1;
	private TextView txt_ticket_position;
	private ArrayList<String> mDateList = new ArrayList<String>();
	private TextView txt_ticket_title;
	private String mTitle_suffix;
	private boolean isShowPro = false;//mRanknum = 0时的start标志
	/**
	 * Last character of the title suffix; it chooses the add-button label and which price-type
	 * screen is opened.
	 */
	private String last_word;
	private RelativeLayout rl_plus_commn_passenger_left;
	private RelativeLayout rl_add_commn_passenger_reght;
	private RelativeLayout ticket_date_container;
	private TextView txt_ticket_date;
	private RelativeLayout price_type_container;
	private TextView txt_price_type;
	private TextView txt_tourist_ticket_num_container_tip;
	private EditText edittext_ticket_num;
	private TextView txt_retailsales_price;
	private TextView txt_sale_price;
	private TextView txt_price_intro;
	
	public ViewTourismTicketInfo(Context context, PriceInfo priceInfo, TicketOperCallBack callback, TicketNumChangeCallBack mNumChangeCallBack, boolean isShowTitle, String title_suffix) 
	{
		super(context);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		this.mPriceInfo = priceInfo;
		mCallback = callback;
		this.mNumChangeCallBack = mNumChangeCallBack;
		mTitle_suffix = title_suffix;
		
		mInflater.inflate(R.layout.cits_tourism_ticket_listitem, this, true);
		
		txt_ticket_title = (TextView) this.findViewById(R.id.txt_ticket_title);
		showTitle(isShowTitle);
		
		txt_ticket_position = (TextView) this.findViewById(R.id.txt_ticket_position);
		
		TextView textView1 = (TextView) this.findViewById(R.id.textView1);
		// title_suffix must be non-null and non-empty, because substring(length-1, length) takes
		// its final character, e.g. "门票" gives "票".
		last_word = mTitle_suffix.substring(mTitle_suffix.length()-1, mTitle_suffix.length());
		if("票".equals(last_word))
		{
			textView1.setText("增加票务");
		}else if("品".equals(last_word))
		{
			textView1.setText("增加商品");
		}
		
		rl_plus_commn_passenger_left = (RelativeLayout) findViewById(R.id.rl_plus_commn_passenger_left);
		rl_plus_commn_passenger_left.setOnClickListener(this);
		rl_add_commn_passenger_reght = (RelativeLayout) findViewById(R.id.rl_add_commn_passenger_reght);
		rl_add_commn_passenger_reght.setOnClickListener(this);
		
		ticket_date_container = (RelativeLayout) this.findViewById(R.id.ticket_date_container);
		ticket_date_container.setOnClickListener(this);
		txt_ticket_date = (TextView) this.findViewById(R.id.txt_ticket_date);
		
		price_type_container = (RelativeLayout) this.findViewById(R.id.price_type_container);
		price_type_container.setOnClickListener(this);
		txt_price_type = (TextView) this.findViewById(R.id.txt_price_type);
		
		txt_tourist_ticket_num_container_tip = (TextView) this.findViewById(R.id.txt_tourist_ticket_num_container_tip);
		edittext_ticket_num = (EditText) this.findViewById(R.id.edittext_ticket_num);
		edittext_ticket_num.addTextChangedListener(this);
		
		txt_retailsales_price = (TextView) this.findViewById(R.id.txt_retailsales_price);
		// The strike-through flag marks the retail price as the crossed-out original next to the
		// sale price.
		txt_retailsales_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线的方法  
		txt_retailsales_price.getPaint().setAntiAlias(true); 
		
		txt_sale_price = (TextView) this.findViewById(R.id.txt_sale_price);
		
		txt_price_intro = (TextView) this.findViewById(R.id.txt_price_intro);
		// Filling the widgets here also fires mNumChangeCallBack once, still with rank -1.
		this.setData(priceInfo, true, priceInfo.getTicket_count());
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,  
			int after) 
	{  
		LogUtil.V("edittext_ticket_num beforeTextChanged");
	}  

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		LogUtil.V("edittext_ticket_num onTextChanged");
		// The field is read again instead of using s; empty text counts as zero, so clearing the
		// field still updates totals.
		String ticket_count = edittext_ticket_num.getText().toString();
		if(StringUtil.isNull(ticket_count))
		{
			mPriceInfo.setTicket_count(0);
			// Both branches notify the owner, so it can recompute totals after every keystroke.
			mNumChangeCallBack.onTicketNumChanged(mRanknum);
		}else
		{
			mPriceInfo.setTicket_count(Integer.parseInt(ticket_count));
			mNumChangeCallBack.onTicketNumChanged(mRanknum);
		}
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		LogUtil.V("edittext_ticket_num afterTextChanged");
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.rl_plus_commn_passenger_left:
				mCallback.onTicketDeleted(mRanknum);
				break;
			case R.id.rl_add_commn_passenger_reght:
				mCallback.onTicketAdded();
				break;
			case R.id.ticket_date_container:
				// The current date text and this row's rank are passed along, so the calendar
				// result can be routed back to the right row.
				ActivitySkipUtil.skipToCalendarOfHalfYearForResult(mContext, mRanknum, txt_ticket_date.getText().toString(), mDateList, REQUEST_CODE_DATE, mPriceInfos);
				break;
			case R.id.price_type_container:
				// Only the final argument differs: 11 for a "票" suffix, 12 for "品". Any other
				// suffix opens nothing.
				if("票".equals(last_word))
				{
					ActivitySkipUtil.skipToTourismTicketPriceTypeForResult(mContext, mRanknum, mPriceInfos, ViewTourismTicketInfo.REQUEST_CODE_TICKET_TYPE, 11);
				}else if("品".equals(last_word))
				{
					ActivitySkipUtil.skipToTourismTicketPriceTypeForResult(mContext, mRanknum, mPriceInfos, ViewTourismTicketInfo.REQUEST_CODE_TICKET_TYPE, 12);
	        	}
				break;

			default:
				break;
		}
	}
	
	public void setNumPrefix(String numPrefix)
	{
		txt_tourist_ticket_num_container_tip.setText(numPrefix);
	}
	
	public void setTicketCount(int ticket_count)
	{
		// setText triggers onTextChanged, which already stores the count and notifies the owner;
		// the next line stores the same value again.
		edittext_ticket_num.setText(ticket_count + "");
		mPriceInfo.setTicket_count(ticket_count);
	}
	
	public void setPriceInfos(ArrayList<PriceInfo> priceInfos)
	{
		mPriceInfos = priceInfos;
	}

	public void setDateList(ArrayList<String> dateList) 
	{
		this.mDateList = dateList;
	}

	public void hideDate() 
	{
		ticket_date_container.setVisibility(View.GONE);
	}
	
	public void requestEditFocus()
	{
		edittext_ticket_num.requestFocus();
	}
	
	public void setTicketTitle(String ticketTitle)
	{
		txt_ticket_title.setText(ticketTitle);
	}
	
	/**
	 * The owner should check getErrorCode on the returned object. Example: "" or "0" gives
	 * ERROR_TICKET_COUNT plus a toast naming the row, such as "第2张" for rank 1; "3" stores 3 and
	 * gives NO_ERROR.
	 */
	public PriceInfo collectData()
	{
		String ticket_count = edittext_ticket_num.getText().toString();
		if(StringUtil.isNull(ticket_count))
		{
			mPriceInfo.setErrorCode(ERROR_TICKET_COUNT);
			LogUtil.showShortToast(mContext, "请输入" + createTicketTitle(mRanknum) + "的数量");
			return mPriceInfo;
		}else if(Integer.parseInt(ticket_count.trim()) == 0)
		{
			mPriceInfo.setErrorCode(ERROR_TICKET_COUNT);
			LogUtil.showShortToast(mContext, createTicketTitle(mRanknum) + "的数量不能为零");
			return mPriceInfo;
		}else
		{
			mPriceInfo.setTicket_count(Integer.parseInt(ticket_count));
			mPriceInfo.setErrorCode(NO_ERROR);
			return mPriceInfo;
		}
	}
	
	public void setTicketPriceType(PriceInfo priceInfo) 
	{
		// Only the type id is copied; the price labels change only through setData or the setters
		// below.
		mPriceInfo.setPrice_type_id(priceInfo.getPrice_type_id());
	}
	
	public void setRetailSalesPrice(double d) 
	{
		// The price is stored as text, e.g. 12.5 becomes "12.5" and is shown as "12.5元".
		mPriceInfo.setAgent_price(d + "");
		txt_retailsales_price.setText(d + "元");
	}
	
	public void setPriceIntro(String remark)
	{
		mPriceInfo.setRemark(remark);
		// Stores the remark and shows it after the "价格说明" prefix.
		txt_price_intro.setText("价格说明:  " + remark);
	}
	
	public void setDate(String ticket_date) 
	{
		mPriceInfo.setDate(ticket_date);
		txt_ticket_date.setText(ticket_date);
	}
	
	public void setData(PriceInfo priceInfo, boolean dataChange, int ticketCount)
	{
		CommonUtil.clonePriceInfo(priceInfo,mPriceInfo);
		// The ticket count comes from the argument, whatever count priceInfo carried.
		mPriceInfo.setTicket_count(ticketCount);
		// When dataChange is false, the date shown on screen is left as it is.
		if(dataChange)
		{
			txt_ticket_date.setText(mPriceInfo.getDate());
		}
		txt_price_type.setText(mPriceInfo.getNum_product());
		// A null agent price shows nothing.
		String agentPrice = StringUtil.transferNullToBlank(mPriceInfo.getAgent_price());
		txt_retailsales_price.setText(agentPrice.length() == 0 ? "" : agentPrice + "元");
		txt_sale_price.setText(mPriceInfo.getSell_price() +"元");
		
		String reMark = mPriceInfo.getRemark();
		// A blank remark shows the "暂无说明" placeholder, and setPriceIntro also stores that
		// placeholder in mPriceInfo.
		if(StringUtil.isNull(reMark))
		{
			setPriceIntro("暂无说明");
		}else
		{
			setPriceIntro(reMark);
		}
		// Tells the owner that prices changed, so its totals can be refreshed.
		mNumChangeCallBack.onTicketNumChanged(mRanknum);
	}
	
	public void setRanknum(int ranknum) 
	{
		mRanknum = ranknum;
		// Rank is zero-based and the label one-based, e.g. rank 2 with suffix "张" shows "第3张".
		txt_ticket_position.setText("第" + (mRanknum + 1) + mTitle_suffix);
		mPriceInfo.setRankNum(ranknum);
		// The first row (rank 0) always shows the title heading while isShowPro is false.
		if(!isShowPro && mRanknum == 0)
		{
			showTitle(true);
		}
		LogUtil.V("mPriceInfo mRanknum:" + mRanknum);
	}
	
	private String createTicketTitle(int rankNum)
	{
		return "第" + (rankNum + 1) + mTitle_suffix;
	}

	public void showTitle(boolean showTitle)
	{
		if(showTitle)
		{
			txt_ticket_title.setVisibility(View.VISIBLE);
		}else
		{
			txt_ticket_title.setVisibility(View.GONE);
		}
			
	}
}
