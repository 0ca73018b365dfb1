/*
 * A title bar that inflates a shared layout holding a title text and a back button. Pressing back
 * hides the soft keyboard, then asks the host Activity to go back and finishes it. In
 * layout-editor preview nothing is inflated, so the fields stay null there.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallalix.cits.R;

/**
 * @ClassName: CommonTitleBar
 * @Description: 通用标题头部
 */
public class CommonTitleBar extends FrameLayout implements View.OnClickListener{

	private TextView txt_title;
	private Button btn_header_back;
	private Activity mContext;

	
	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Skipped in edit mode, where the context may not be an Activity and the cast would fail.
		if (!isInEditMode()) {
			mContext =(Activity) context;
			mContext.getLayoutInflater().inflate(R.layout.common_title_bar, this,true);
			txt_title=(TextView) this.findViewById(R.id.txt_header_title);
			btn_header_back = (Button) this.findViewById(R.id.btn_header_back);
			btn_header_back.setOnClickListener(this);
		}
	}
	
	
	private void cancel() {
		InputMethodManager input = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only a focused view can supply the window token needed to hide the keyboard.
		if (mContext.getCurrentFocus() != null) {
			input.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			cancel();
			// finish() runs after onBackPressed() no matter how the activity handles back.
			mContext.onBackPressed();
			mContext.finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * txt_title is null in edit mode, so calling this there throws.
	 */
	public void setTitle (String title){
		txt_title.setText(title);
	}
	
}
