/*
 * Lets the user view one add-on cruise product and choose whether to take it and how many. The
 * product bean arrives as an intent extra and fills the text views, and its required, is_need and
 * need_num values set the checkbox and quantity field. A text watcher keeps a required product's
 * quantity from being emptied or zeroed. The complete button writes the checkbox state and
 * quantity back into the bean and returns it as the result.
 */
package com.dallalix.cits.youlun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.BaseCruiseActivity;
import com.dallalix.cits.youlun.bean.CruiseProductBean;

public class CruiseOrderProductActivity extends BaseCruiseActivity implements TextWatcher {
	
	private TextView product_name, product_desc, product_remark,
			product_price;

	private EditText product_num;
	
	private String lastStr = "";
	
	private CheckBox cb_check;
	
	private CruiseProductBean mCruiseProductBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCruiseProductBean = (CruiseProductBean) getIntent().getSerializableExtra("mCruiseProductBean");
		setContentView(R.layout.l_activity_cruise_order_product);
		
		CommonTitleBar mCommonTitleBar=(CommonTitleBar)findViewById(R.id.common_top_bar);
		mCommonTitleBar.setTitle("附加商品"); 
		
		findViewById(R.id.top_complete).setOnClickListener(this);

		
		product_name = (TextView) findViewById(R.id.product_name);
		product_desc = (TextView) findViewById(R.id.product_desc);
		product_remark = (TextView) findViewById(R.id.product_remark);
		product_price = (TextView) findViewById(R.id.product_price);
		product_num = (EditText) findViewById(R.id.product_num);
		
		cb_check = (CheckBox) findViewById(R.id.cb_isSelect);
		
		product_name.setText(mCruiseProductBean.addition_name);
		product_desc.setText(mCruiseProductBean.description);
		product_remark.setText(mCruiseProductBean.remarks);
		product_price.setText("￥"+mCruiseProductBean.prop_price);
		// Required products stay checked and locked, and their quantity field is disabled and
		// shows need_num.
		if (mCruiseProductBean.required == 1) {//除去required默认选中不能更改的
			cb_check.setChecked(true);
			cb_check.setButtonDrawable(R.drawable.cruise_check_normal);
			cb_check.setEnabled(false);
			
			product_num.setEnabled(false);
			
			product_num.setText(mCruiseProductBean.need_num+"");
		} else if (mCruiseProductBean.is_need) {// 已有选中的情况
			cb_check.setChecked(true);
			product_num.setText(mCruiseProductBean.need_num+"");
		} else {//未选中的进行0提示
			// With nothing selected the field stays empty and only the hint shows 0.
			product_num.setHint("0");
		}
		
		
		// The listener is attached after the initial setText calls, so filling the field here does
		// not run afterTextChanged.
		lastStr = product_num.getText().toString();
		product_num.addTextChangedListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_complete:
			mCruiseProductBean.is_need=cb_check.isChecked();
			// An empty field saves a count of 0; any other text is parsed as an integer.
			if(product_num.getText().toString()==null || "".equals(product_num.getText().toString())){
				mCruiseProductBean.need_num=0;
			}else{
				mCruiseProductBean.need_num = Integer.parseInt(product_num.getText().toString());
			}
			// Reusing the launching intent sends its other extras back along with the updated bean
			// under the same key.
			Intent intent =getIntent();	
			intent.putExtra("mCruiseProductBean", mCruiseProductBean);
			setResult(RESULT_OK,intent);
			this.finish();

			break;
		}

	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {

	}

	@Override
	public void initRequestData() {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String numStr = product_num.getText().toString();
		// lastStr keeps the text as typed, so setText below runs only when a required product's
		// empty or 0 field is changed to 1; that call re-enters this method with 1, which ends the
		// cycle.
		lastStr = numStr;
		if (StringUtil.isNull(numStr) || "0".equals(numStr)) {
			if (mCruiseProductBean.required == 1) {
				numStr = "1";
			}
			if (!lastStr.equals(numStr)) {
				product_num.setText(numStr);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
