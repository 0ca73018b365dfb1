/*
 * Header bar for an Activity screen, inflated from common_top_bar; every click goes through the
 * single onClick switch by view id. The back button hides the soft keyboard and closes the host
 * Activity. The right city button opens a picker chosen by mCurrentType, so setCurrentType should
 * be called first. The right image and the right text area forward to listeners registered through
 * the setters. The right text area also flips isFilghtWorld and swaps the title and right labels
 * before reporting the new mode, while setDefaultCity and setRetailSalesDefaultCity save the city
 * through SettingUtil and show it on the right button.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.SettingUtil;

public class CommonTopBar extends FrameLayout implements View.OnClickListener{
	
	private TextView txt_title;
	private Button btn_header_back;
	private LinearLayout btn_header_right;
	private LinearLayout ll_right;
	private ImageView iv_right;
	/**
	 * Cast from the constructor's context, so the bar must sit in an Activity; any other context
	 * fails with ClassCastException. It is used for the keyboard, navigation and SettingUtil.
	 */
	private Activity mContext;
	
	/**
	 * These are the values for setCurrentType. Because mCurrentType starts at 0, a bar whose type
	 * was never set behaves as TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET.
	 */
	public static final int TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET = 0;
	public static final int TOP_BAR_TYPE_TOURISM = 3;
	public static final int TOP_BAR_TYPE_OTHER = 113;
	public static final int RETAIL_SALES_CITY = 7;
	private TextView txt_header_right;
	private int mCurrentType;
	private OnClickOtherListener onClickOtherListener;//自定义回调
	private OnClickRightImageListener onClickRightImageListener;
	private LinearLayout ll_right_txt;
	private TextView txt_right;
	/**
	 * Starts false; each tap on ll_right_txt flips it and reports the new value to
	 * onchangeFightModeListener.
	 */
	boolean isFilghtWorld;//是否是国际机票
	private OnChangeFightModeListener onchangeFightModeListener;

	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor preview nothing is inflated, so every view field stays null there.
		if (!isInEditMode()) {
			mContext = (Activity) context;
			mContext.getLayoutInflater().inflate(R.layout.common_top_bar, this, true);
			ll_right = (LinearLayout) findViewById(R.id.ll_right);
			iv_right = (ImageView) findViewById(R.id.iv_right);
			ll_right.setOnClickListener(this);
			txt_title = (TextView) findViewById(R.id.txt_header_title);
			txt_title.setText(R.string.ticket_tourism);
			btn_header_back = (Button) findViewById(R.id.btn_header_back);
			btn_header_back.setOnClickListener(this);
			btn_header_right = (LinearLayout) findViewById(R.id.btn_header_right);
			btn_header_right.setOnClickListener(this);
			ll_right_txt = (LinearLayout) findViewById(R.id.ll_right_txt);
			ll_right_txt.setOnClickListener(this);
			txt_right = (TextView) findViewById(R.id.txt_right);
			
			// Looked up inside btn_header_right, so this is the label of the right city button and
			// not a separate view.
			txt_header_right = (TextView) btn_header_right.findViewById(R.id.txt_header_right);
			txt_header_right.setText(R.string.beijing);
		}
	}
	
	/**
	 * The keyboard is hidden only when some view in the Activity holds focus, because the window
	 * token is taken from that focused view.
	 */
	private void cancel() {
		InputMethodManager input = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mContext.getCurrentFocus() != null) {
			input.hideSoftInputFromWindow(mContext.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
    
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			cancel();
			mContext.onBackPressed();
			mContext.finish();
			break;
		case R.id.btn_header_right:
			// Example: after setCurrentType(3), a tap opens the visa city picker with request code
			// 300. With 113 it only calls onClickOtherListener, if one is set, and any unlisted
			// type does nothing.
			switch (mCurrentType) {
			case TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET:
				ActivitySkipUtil.skipToFlightTicketCity(mContext, 300);
				break;
			case TOP_BAR_TYPE_TOURISM:
				ActivitySkipUtil.skipToVisacitiesForResult(mContext, 300);
				break;
                case CommonTopBar.RETAIL_SALES_CITY:
				ActivitySkipUtil.skipToRetailSaleCityForResult(mContext,300);
				break;
			case TOP_BAR_TYPE_OTHER:
				if (onClickOtherListener!=null) {
					onClickOtherListener.onClickOther();
				}
				break;

			default:
				break;
			}
			break;
		case R.id.ll_right:
			if (onClickRightImageListener!=null) {
				onClickRightImageListener.onClickRightImage();
			}
			break;
			case R.id.ll_right_txt:
				// Toggle: from false, the title becomes "国际机票", the right text becomes "国内机票" and
				// the flag becomes true. The next tap reverses all three.
				if(isFilghtWorld){
					txt_title.setText("国内机票");
					txt_right.setText("国际机票");
					isFilghtWorld=false;
				}else {
					txt_title.setText("国际机票");
					txt_right.setText("国内机票");
					isFilghtWorld = true;
				}
				// The listener receives the flag after it has been flipped, so it sees the mode
				// now shown in the title.
				if(onchangeFightModeListener!=null){
					onchangeFightModeListener.onChangeFightMode(isFilghtWorld);
				}
				break;

		default:
			break;
		}
	}
	
	/**
	 * 将右侧按钮的背景资源设置成透明色。
	 */
	public void setRightClear(){
		// This also removes every compound drawable from the right text, so
		// setHeaderRightCompoundDrawables must be called again to bring back an icon.
		btn_header_right.setBackgroundColor(getResources().getColor(R.color.transparent));
		txt_header_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	
	public interface OnClickOtherListener{
		void onClickOther();
	}

    public interface OnClickRightImageListener {
        void onClickRightImage();
    }
	
	public interface OnChangeFightModeListener{
		void onChangeFightMode(boolean isChangeToFilghtIn);
	}

	
	public OnClickOtherListener getOnClickOtherListener() {
		return onClickOtherListener;
	}
	public void setOnClickOtherListener(OnClickOtherListener onClickOtherListener) {
		this.onClickOtherListener = onClickOtherListener;
	}
	
	/**
	 * The arguments are drawable resource ids; 0 leaves that side empty.
	 */
	public void setHeaderRightCompoundDrawables(int left, int top, int right, int bottom){
		txt_header_right.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
	
	public void setHeaderRightText(String headerRightText) {
		txt_header_right.setText(headerRightText);
    }
	
	public void showHeaderRight(boolean show) {
		if (show) {
			btn_header_right.setVisibility(View.VISIBLE);
		}else {
			btn_header_right.setVisibility(View.GONE);
		}
    }
	
	public void setCurrentType(int currentType){
		this.mCurrentType = currentType;
	}
	
	public void setTitle(String title){
		txt_title.setText(title);
	}
	
	public void setDefaultCity(String defaultCity){
		// The city is saved before the label is updated, so after the call the shown city and the
		// stored default match.
		SettingUtil.getInstance(mContext).putDefaultCity(defaultCity);
		txt_header_right.setText(defaultCity);
	}
    
    /**
     * Takes View visibility constants such as View.GONE, not booleans: the first is for the city
     * button and the second for the image area.
     */
    public void setRightToGone(int visiable_btn, int visiable_ll){
		btn_header_right.setVisibility(visiable_btn);
		ll_right.setVisibility(visiable_ll);
    }
    
	public void setRightImageRes(int drawableRes){
		iv_right.setImageResource(drawableRes);
	}
	
	public OnClickRightImageListener getOnClickRightImageListener() {
		return onClickRightImageListener;
	}

	public void setOnClickRightImageListener(
			OnClickRightImageListener onClickRightImageListener) {
		this.onClickRightImageListener = onClickRightImageListener;
	}
	/**
	 * Leaves only the text area on the right, hiding both the city button and the image area.
	 */
	public void setRightTextVisiable(){
		ll_right_txt.setVisibility(VISIBLE);
		btn_header_right.setVisibility(GONE);
		ll_right.setVisibility(GONE);
	}

	public void setOnchangeFightModeListener(OnChangeFightModeListener onchangeFightModeListener) {
		this.onchangeFightModeListener = onchangeFightModeListener;
	}

	public void setRightText(String text){
		txt_right.setText(text);
	}

	/**
	 * Same as setDefaultCity, but the city is saved through putRetailSalesDefaultCity.
	 */
	public void setRetailSalesDefaultCity(String defaultCity) {
		SettingUtil.getInstance(mContext).putRetailSalesDefaultCity(defaultCity);
		txt_header_right.setText(defaultCity);
	}

}
