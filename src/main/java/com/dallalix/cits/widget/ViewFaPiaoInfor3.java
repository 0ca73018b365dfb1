/*
 * A custom invoice form like the one above, with a delivery-method switch between courier and
 * self-pickup. Checking the box shows the invoice block and selects courier, and unchecking hides
 * it and selects pickup, both through setPeiSong. setPeiSong also shows or hides the fee row,
 * fills in the fee text and tells an optional OnSelectChangeListener whether freight applies. The
 * host validates with isDataRight and collects the semicolon-separated remark with getFaPiaoInfo.
 * It also handles the result of the ActivityAttributeChoose screen opened from the delivery label.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 自定义view
 * 发票信息填写框，带“快递”/“自取”配送方式
 *
 */
public class ViewFaPiaoInfor3 extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Cast from the constructor's context, so inflating this view from anything other than an
	 * Activity throws.
	 */
	private Activity mContext;
	@ViewInject(R.id.ch_fapiao)
	public CheckBox ch_fapiao;
	@ViewInject(R.id.ll_content_fapiao)
	private LinearLayout ll_content_fapiao;//存放邮购，发票，姓名的总布局
	
	@ViewInject(R.id.edittext_beizhu)
	private EditText edittext_beizhu;//邮购备注
	@ViewInject(R.id.edittext_fapiao)
	private EditText edittext_fapiao;//发票
	@ViewInject(R.id.edittext_receiver)
	private EditText edittext_receiver;//邮购收件人
	@ViewInject(R.id.edittext_phone)
	private EditText edittext_phone;
	@ViewInject(R.id.edittext_address)
	private EditText edittext_address;
	@ViewInject(R.id.textView_peisong)
	private TextView textView_peisong;//配送方式：快递，自取
	@ViewInject(R.id.edittext_youzheng)
	private EditText edittext_youzheng;
	/**
	 * Declared as a TextView here; its text is set only by setPeiSong, "10元" for courier and empty
	 * for pickup.
	 */
	@ViewInject(R.id.edittext_kuaidi)
	private TextView edittext_kuaidi;//只有选择快递时才会显示
	@ViewInject(R.id.contact_kuaidi)
	private RelativeLayout contact_kuaidi;
	@ViewInject(R.id.rl_check)
	private RelativeLayout rl_check;
	
	@ViewInject(R.id.tv_line)
	private TextView tv_line;
	
	/**
	 * May be null; setPeiSong checks for null before each callback.
	 */
	private OnSelectChangeListener onSelectChangeListener;//监听配送方式是否改变
	
	/**
	 * Rebuilt from empty on each getFaPiaoInfo call.
	 */
	private StringBuffer customerRemark = new StringBuffer();
	
	/**
	 * Snapshots filled by getFaPiaoInfo and stale until it runs.
	 */
	public String beizhu;
	public String peisong;
	public String kuaidi;
	public String fapiao;
	public String receiver;
	public String phone;
	public String address;
	public String youzheng;
	
	public ViewFaPiaoInfor3(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_fapiao_infor, this,
				true);
		// Must follow the inflate so the annotated ids resolve inside this view. The two setup
		// calls below depend on the injected fields.
		ViewUtils.inject(this);

		registLitener();
		initView();

	}

	
	
	/**
	 * Unlike setPeiSong, this sets no delivery label or fee. Those change only when the checkbox
	 * state changes.
	 */
	private void initView() {
		ch_fapiao.setChecked(false);
		ll_content_fapiao.setVisibility(View.GONE);
		rl_check.setOnClickListener(this);
		
	}

	/**
	 * Index 0 selects courier; every other value, including negative ones, selects pickup. The
	 * listener is notified after the views are updated, with true meaning freight is charged.
	 */
	public void setPeiSong(int peiSongIndex){
		
		if(peiSongIndex == 0){
			textView_peisong.setText("快递");
			contact_kuaidi.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.VISIBLE);
			edittext_kuaidi.setText("10元");
			if(onSelectChangeListener!=null)onSelectChangeListener.onSelectChange(true);
		}else{
			textView_peisong.setText("自取");
			// Hiding the fee row and clearing its text means getFaPiaoInfo omits the fee entry for
			// pickup.
			contact_kuaidi.setVisibility(View.GONE);
			tv_line.setVisibility(View.GONE);
			edittext_kuaidi.setText("");
			if(onSelectChangeListener!=null)onSelectChangeListener.onSelectChange(false);
		}
		
	}
	
	private void registLitener() {
		ch_fapiao.setOnCheckedChangeListener(this);
		textView_peisong.setOnClickListener(this);
		edittext_youzheng.setOnClickListener(this);
	}

	/**
	 * With courier selected, the remark reads e.g. "快递费:10元;配送方式:快递;发票抬头:…;" through to the
	 * postcode. When unchecked, it holds only the remark entry, or nothing if the remark is blank.
	 */
	public String getFaPiaoInfo() {
		
		beizhu = edittext_beizhu.getText().toString();
		peisong = textView_peisong.getText().toString();
		kuaidi = edittext_kuaidi.getText().toString();
		fapiao = edittext_fapiao.getText().toString();
		receiver = edittext_receiver.getText().toString();
		phone = edittext_phone.getText().toString();
		address = edittext_address.getText().toString();
		youzheng = edittext_youzheng.getText().toString();
		// Clears the buffer so repeated calls do not stack earlier output.
		customerRemark.setLength(0);
		if (ch_fapiao.isChecked()) {
			if (!StringUtil.isNull(beizhu)) {
				customerRemark.append("备注:" + beizhu + ";");
			}
			if (!StringUtil.isNull(kuaidi)) {
				customerRemark.append("快递费:" + kuaidi + ";");
			}
			// The entries from here on are appended even when their fields are blank.
			customerRemark.append("配送方式:" + peisong + ";");
			customerRemark.append("发票抬头:" + fapiao + ";");
			customerRemark.append("收件人:" + receiver + ";");
			customerRemark.append("收件人电话:" + phone + ";");
			customerRemark.append("详细地址:" + address + ";");
			customerRemark.append("邮政编码:" + youzheng + ";");
			
		}else{
			if(!StringUtil.isNull(beizhu)){
				customerRemark.append("备注:" + beizhu + ";");
			}
		}

		return customerRemark.toString();
	}

	/**
	 * Writes into the delivery-method label and moves focus to it.
	 */
	public void setFaPiao(String fapiao) {
		textView_peisong.setText(fapiao);
		textView_peisong.requestFocus();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// Each click inverts the checkbox; the resulting change event switches both block
		// visibility and delivery method.
		case R.id.rl_check:
			if (!ch_fapiao.isChecked()) {
				ch_fapiao.setChecked(true);
			} else {
				ch_fapiao.setChecked(false);
			}
			break;
		case R.id.textView_peisong:
			// Request code 2 must match what the host Activity's onActivityResult checks before it
			// writes the choice back.
			skipToAttrChooseForResult(mContext,2, 2,0, true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checked state maps to setPeiSong(0) (courier) and the unchecked state to
		// setPeiSong(1) (pickup). Any delivery text written earlier by setPeiSonType is therefore
		// overwritten on the next toggle.
		if (isChecked) {
			ll_content_fapiao.setVisibility(View.VISIBLE);
			setPeiSong(0);
		} else {
			ll_content_fapiao.setVisibility(View.GONE);
			setPeiSong(1);
		}
	}

	public void setPeiSonType(String type) {
		textView_peisong.setText(type);
	}
	public OnSelectChangeListener getOnSelectChangeListener() {
		return onSelectChangeListener;
	}



	public void setOnSelectChangeListener(
			OnSelectChangeListener onSelectChangeListener) {
		this.onSelectChangeListener = onSelectChangeListener;
	}



	/**
	 * 检查输入的信息是否正确
	 * @return true:表示正确
	 */
	public boolean isDataRight() {
		// Reports only the first failing field, via a toast. It runs the same checks whether or
		// not the invoice box is checked.
		boolean isRight = false;
		String peisong = textView_peisong.getText().toString();
		String fapiao = edittext_fapiao.getText().toString();
		String receiver = edittext_receiver.getText().toString();
		String address = edittext_address.getText().toString();
		
		
		if (StringUtil.isNull(peisong)) {
			LogUtil.showShortToast(mContext, "配送信息不能为空");
		} else if (StringUtil.isNull(fapiao)) {
			LogUtil.showShortToast(mContext, "发票抬头不能为空");
		} else if (StringUtil.isNull(receiver)) {
			LogUtil.showShortToast(mContext, "收件人不能为空");
		} else if (StringUtil.isNull(address)) {
			LogUtil.showShortToast(mContext, "详细地址不能为空");
		} else {
			// The phone is checked for emptiness first, then against StringUtil.isPhoneNum.
			String phone = edittext_phone.getText().toString();
			if (StringUtil.isNull(phone)) {
				LogUtil.showShortToast(mContext, "手机号码不能为空");
			} else if (!StringUtil.isPhoneNum(phone)) {
				LogUtil.showShortToast(mContext, "手机号码格式不正确");
			} else {
				String youzhneg = edittext_youzheng.getText().toString();
				if (StringUtil.isNull(youzhneg)) {
					LogUtil.showShortToast(mContext, "邮政编码不能为空");
				} else if (!youzhneg.matches("[1-9]\\d{5}(?!\\d)")) {
					LogUtil.showShortToast(mContext, "邮政编码格式不正确");
				} else {
					isRight = true;
				}
			}
		}
		return isRight;
	}

	/**
	 * 	跳转到属性选择页面
	 * 
	 * @param requestCode
	 * @param position
	 * 
	 * @param isWorldFilght
	 */
	private void skipToAttrChooseForResult(Activity context,int requestCode,int attrtype,int position,boolean isWorldFilght) {
		// The boolean extra travels under the key "isWorldFilght", so the receiving activity must
		// read that name.
		Intent intent_attr_choose = new Intent(context, ActivityAttributeChoose.class);
		intent_attr_choose.putExtra("attrtype", attrtype);
		intent_attr_choose.putExtra("position", position);
		intent_attr_choose.putExtra("isWorldFilght", isWorldFilght);
		context.startActivityForResult(intent_attr_choose, requestCode);
	}

	/**
	 * 设置备注提示语
	 * @param string
	 */
	public void setRemarkHint(String string){
		edittext_beizhu.setHint(string);
	}

	/**
	 * 选择配送方式改变时的接口
	 *
	 */
	
	public interface OnSelectChangeListener{
		public void onSelectChange(boolean needFreight);
	}
}
