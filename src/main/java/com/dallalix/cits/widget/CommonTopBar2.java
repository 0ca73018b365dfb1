/*
 * Header bar inflated from cits_header_common2, with a count label, a back button, a right city
 * button and a right image area; clicks are handled in one onClick switch by view id. The back
 * button either hides the keyboard and finishes the host Activity or, after setBackEnabled(false),
 * only notifies onBackClickListener. The city button always opens the flight ticket city picker
 * with request code 300, and the image area forwards its taps to onClickRightImageListener.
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

public class CommonTopBar2 extends FrameLayout implements View.OnClickListener{
	
	private TextView txt_title;
	private Button btn_header_back;
	private LinearLayout btn_header_right;
	private LinearLayout ll_right;
	private ImageView iv_right;
	private Activity mContext;
	/**
	 * True by default, so back closes the screen until setBackEnabled(false) hands the click to
	 * OnBackClickListener instead.
	 */
	private boolean backEnabled = true;
	private OnClickRightImageListener onClickRightImageListener;
	private TextView txt_header_right;
	private TextView txt_count;
	private OnBackClickListener onBackClickListener;

	public CommonTopBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity; no isInEditMode check guards this cast.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_header_common2, this, true);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_count.setOnClickListener(this);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		ll_right.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_header_title);
		txt_title.setText(R.string.ticket_tourism);
		btn_header_back = (Button) findViewById(R.id.btn_header_back);
		btn_header_back.setOnClickListener(this);
		btn_header_right = (LinearLayout) findViewById(R.id.btn_header_right);
		btn_header_right.setOnClickListener(this);
		txt_header_right = (TextView) btn_header_right.findViewById(R.id.txt_header_right);
		txt_header_right.setText(R.string.beijing);
	}
	
	private void cancel() {
		InputMethodManager input = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mContext.getCurrentFocus() != null) {
			input.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setCount(int count){
		// Wraps the number in the label text; for example, 5 gives "共5条".
		txt_count.setText("共" +count  + "条");
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			// With back disabled and no listener set, the tap does nothing and the Activity stays
			// open.
			if (backEnabled) {
				cancel();
				mContext.finish();
			}else {
				if(onBackClickListener!=null){
					onBackClickListener.onBackClick();
				}
			}
			break;
		case R.id.btn_header_right:
			// There is no type switch here, unlike CommonTopBar, so this button always opens the
			// same picker.
			ActivitySkipUtil.skipToFlightTicketCity(mContext,
			300);
			break;
		case R.id.ll_right:
			if (onClickRightImageListener!=null) {
				onClickRightImageListener.onClickRightImage();
			}
			break;

		default:
			break;
		}
	}
	
	public interface OnClickRightImageListener{
		void onClickRightImage();
	}
	
	public void setBackEnabled(boolean enabled){
		this.backEnabled = enabled;
	}
	
	public boolean getBackEnabled(){
		return this.backEnabled;
	}
	
	public void setTitle(String title){
		txt_title.setText(title);
	}
	
	public void setDefaultCity(String defaultCity){
		SettingUtil.getInstance(mContext).putDefaultCity(defaultCity);
		txt_header_right.setText(defaultCity);
	}
    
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

	public interface OnBackClickListener{
		void onBackClick();
	}

	public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
		this.onBackClickListener = onBackClickListener;
	}
}
