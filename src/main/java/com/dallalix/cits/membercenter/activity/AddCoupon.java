/*
 * Lets the user type a coupon code and activate it. active is the click handler: it rejects an
 * empty field with a toast, otherwise sends the login ID and code from RequestMaker to the app's
 * coupon_address through CitsApplication.requestNetWork. The reply's msginfo status string picks a
 * toast message, and only status "8" sets result code 200 and closes the screen, so the calling
 * screen can detect activation.
 */
package com.dallalix.cits.membercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.response.Activitycouponresponse;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

public class AddCoupon extends BaseActivity{
	public EditText inputcode;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.add_coupon);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_top_bar);
		title.setTitle("添加优惠券");
		inputcode=(EditText)findViewById(R.id.input_code);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	
	/**
	 * The View parameter is unused; the signature fits a click handler bound to a view.
	 */
	public void active(View v){
		// The check looks at the raw text, so whether a blank-only code gets through depends on
		// StringUtil.isNull.
		if(StringUtil.isNull(inputcode.getText().toString())){
			showToast("请输入优惠券码");
		}else{
			Request request = RequestMaker.getInstance()
					.activitycoupon(
							CitsApplication.getInstance().getLoginID(),
							inputcode.getText().toString());
			CitsApplication
					.getInstance()
					.requestNetWork(
							request,
							CitsApplication.getInstance().getAppInfo().coupon_address,
							new HttpRequestAsyncTask.OnCompleteListener<Activitycouponresponse>() {
								@Override
								public void onComplete(
										Activitycouponresponse e, String response) {
									// A null response gives no feedback at all, and the screen
									// stays open.
									if (e != null) {
										if (e.msginfo.equals("0")) {
											showToast("输入错误的优惠卷码");
										} else if (e.msginfo.equals("1")) {
											showToast("优惠券码已取消");
										} else if (e.msginfo.equals("2")) {
											showToast("优惠卷码已使用");
										} else if (e.msginfo.equals("3")) {
											showToast("优惠卷码已过期");
										} else if (e.msginfo.equals("4")) {
											showToast("优惠活动失效");
										} else if (e.msginfo.equals("6")) {
											showToast("输入错误的领取码");
										} else if (e.msginfo.equals("7")) {
											showToast("领取码激活失败");
										}else if("8".equals(e.msginfo)){
											showToast("激活成功!");
											AddCoupon.this.setResult(200);
											AddCoupon.this.finish();
										} else if (e.msginfo.equals("5")) {
											// Status "5" shows a long toast directly instead of
											// going through showToast.
											Toast.makeText(AddCoupon.this,"优惠券已激活",Toast.LENGTH_LONG).show();
										}

									}
								}
							});

		}
		
	}

}
