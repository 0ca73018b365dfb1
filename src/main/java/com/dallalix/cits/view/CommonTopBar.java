/*
 * A reusable header bar inflated from a layout, with a back area on the left, a title, and three
 * right-side controls (a text button, an image area and a text toggle) that callers show or hide
 * through setters. One click handler routes taps by view id. The left area either runs the
 * caller's listener or hides the keyboard and leaves the activity, and the text button acts
 * according to the type set by setCurrentType. The image area forwards to its listener, and the
 * toggle flips between the domestic and international flight titles and reports the new mode. The
 * Context must be an Activity, and views are looked up only outside edit mode, so setters called
 * in a layout preview would meet null views.
 */
package com.dallalix.cits.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.SettingUtil;

public class CommonTopBar extends FrameLayout implements View.OnClickListener{
	private Activity mContext;
	private LinearLayout btn_header_right,ll_right,ll_right_txt;
	private TextView txt_header_right,txt_right,txt_title;
	private RelativeLayout rl_left;
	private ImageView iv_right;
	private OnClickRightImageListener onClickRightImageListener;
	private OnClickLeftImageListener onClickLeftImageListener;
	private OnChangeFightModeListener onchangeFightModeListener;
	/**
	 * Defaults to 0, a value the text-button handler has no case for, as is TOP_BAR_TYPE_TOURISM.
	 * Taps on that button do nothing until the type is set to RETAIL_SALES_CITY or
	 * TOP_BAR_TYPE_OTHER.
	 */
	private int mCurrentType;
	/**
	 * Changes only when the toggle is tapped, and has no setter. Its starting value of false must
	 * match whatever title the caller shows first.
	 */
	boolean isFilghtWorld = false; // false为国内机票， true为国际机票
	private OnClickOtherListener onClickOtherListener;
	public static final int TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET = 0;
	public static final int TOP_BAR_TYPE_TOURISM = 3;
	public static final int TOP_BAR_TYPE_OTHER = 113;
	public static final int RETAIL_SALES_CITY = 7;
	public interface OnChangeFightModeListener{
	    public void onChangeFightMode(boolean isFlightWorld);
	}
	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
		// The cast throws ClassCastException if the bar is inflated with a Context that is not an
		// Activity.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.common_top_bar, this, true);
		
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		ll_right.setOnClickListener(this);
		rl_left.setOnClickListener(this);
		
		txt_title = (TextView) findViewById(R.id.txt_header_title);
		// Default title and right-hand city text, shown until callers override them through the
		// setters.
		txt_title.setText(R.string.ticket_tourism);
		btn_header_right = (LinearLayout) findViewById(R.id.btn_header_right);
		btn_header_right.setOnClickListener(this);
		ll_right_txt = (LinearLayout) findViewById(R.id.ll_right_txt);
		ll_right_txt.setOnClickListener(this);
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_header_right = (TextView)btn_header_right.findViewById(R.id.txt_header_right);
		txt_header_right.setText(R.string.beijing);
		}
	}
	
	
	
	/**
	 * The window token comes from the focused view, so the keyboard is hidden only when something
	 * has focus.
	 */
	private void cancel(){
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mContext.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch(vId){
			case R.id.rl_left:
				// 如果手工设置过左侧点击事件Listener则不做默认返回处理
				if (null == onClickLeftImageListener) {
					cancel();
					mContext.onBackPressed();
					// Calling finish after onBackPressed closes the activity even when its
					// onBackPressed override does not.
					mContext.finish();
				} else {
					onClickLeftImageListener.onClickLeftImage();
				}
				break;
			case R.id.btn_header_right:
				switch(mCurrentType){
					case RETAIL_SALES_CITY:
						ActivitySkipUtil.skipToRetailSaleCityForResult(mContext, 300);
						break;
					case TOP_BAR_TYPE_OTHER:
						if(onClickOtherListener != null)
							onClickOtherListener.onClickOther();
						break;
				}
				break;
			case R.id.ll_right:
				if(onClickRightImageListener!=null){
					onClickRightImageListener.onClickRightImage();
				}
				break;
			case R.id.ll_right_txt:
			    // Starting from false, the first tap shows the title "国际机票" and the right text
			    // "国内机票", sets the flag to true and reports true. A second tap reverses all of
			    // that.
			    if(isFilghtWorld){
			        txt_title.setText("国内机票");
			        txt_right.setText("国际机票");
			        isFilghtWorld = false;
			    }else{
			        txt_title.setText("国际机票");
	                txt_right.setText("国内机票");
	                isFilghtWorld = true;
			    }
			    if(onchangeFightModeListener!=null){
			        onchangeFightModeListener.onChangeFightMode(isFilghtWorld);
			    }
			    
				break;
		}

	}
	/**
	 * 没有就清除
	 */
	public void setRightClear(){
		// Clears the background and all four compound drawables but keeps the text, leaving a
		// plain label.
		btn_header_right.setBackgroundColor(getResources().getColor(R.color.transeparent));
		txt_header_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	public OnClickOtherListener getOnClickOtherListener() {
		return onClickOtherListener;
	}
	public void setOnClickOtherListener(OnClickOtherListener onClickOtherListener) {
		this.onClickOtherListener = onClickOtherListener;
	}
	/**
	 * The arguments are drawable resource ids, where 0 leaves that side empty.
	 */
	public void setHeaderRightCompoundDrawables (int left, int top, int right, int bottom){
		txt_header_right.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}
	public void setHeaderRightText(String headerRightText){
		txt_header_right.setText(headerRightText);
	}
	public void showHeaderRight(boolean show){
		if(show){
			btn_header_right.setVisibility(View.VISIBLE);
		}else{
			btn_header_right.setVisibility(View.GONE);
		}
	}
	
	public void setCurrentType(int mCurrentType) {
		this.mCurrentType = mCurrentType;
	}
	
	public void setTitle(String title){
		txt_title.setText(title);
	}
	
	public void setDefaultCity(String defaultCity){
		// Saves the city through SettingUtil before displaying it, so the saved value and the
		// label change together.
		SettingUtil.getInstance(mContext).putDefaultCity(defaultCity); 
		txt_header_right.setText(defaultCity);
	}
	
	/**
	 * Expects View visibility constants such as View.VISIBLE or View.GONE, applied to the text
	 * button and the image area respectively.
	 */
	public void setRightToGone(int visiable_btn, int visiable_ll){
		btn_header_right.setVisibility(visiable_btn);
		ll_right.setVisibility(visiable_ll);
	}
	/**
	 * Hides the text button so that the image area is the only right-side control visible.
	 */
	public void setRightImageRes(int drawableRes){
		btn_header_right.setVisibility(View.GONE) ;
		ll_right.setVisibility(View.VISIBLE);
		iv_right.setImageDrawable(mContext.getResources().getDrawable(drawableRes));
	}

	public OnClickRightImageListener getOnClickRightImageListener() {
		return onClickRightImageListener;
	}

	public void setOnClickRightImageListener(
			OnClickRightImageListener onClickRightImageListener) {
		this.onClickRightImageListener = onClickRightImageListener;
	}

	public OnClickLeftImageListener getOnClickLeftImageListener() {
		return onClickLeftImageListener;
	}

	public void setOnClickLeftImageListener(
			OnClickLeftImageListener onClickLeftImageListener) {
		this.onClickLeftImageListener = onClickLeftImageListener;
	}
	
	
	/**
	 * Leaves the flight-mode toggle as the only right-side control.
	 */
	public void setRightTextVisiable(){
		ll_right_txt.setVisibility(View.VISIBLE);
		btn_header_right.setVisibility(View.GONE);
		ll_right.setVisibility(View.GONE);
	}
	
	public void setOnchangeFightModeListener(
			OnChangeFightModeListener onchangeFightModeListener) {
		this.onchangeFightModeListener = onchangeFightModeListener;
	}
	
	public void setRightText(String str){
		txt_right.setText(str);
	}
	
	public void setRetailSalesDefaultCity(String defaultCity){
		// Like setDefaultCity, but the city is saved under the separate retail-sales setting.
		SettingUtil.getInstance(mContext).putRetailSalesDefaultCity(defaultCity);
		txt_header_right.setText(defaultCity);
	}



	/**
	 * 顶头左侧按钮点击事件回调接口
	 */
	public interface OnClickLeftImageListener {
		public void onClickLeftImage();
	}

	/**
	 * 
	 * 右侧图片点击事件回调接口
	 * 
	 */
	public interface OnClickRightImageListener {
		public void onClickRightImage();
	}

	/**
	 * 
	 * 按钮点击事件回调接口
	 * 
	 */
	public interface OnClickOtherListener {
		public void onClickOther();
	}

}
