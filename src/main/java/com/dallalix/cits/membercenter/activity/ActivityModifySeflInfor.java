/*
 * Loads the logged-in member's profile from the server, fills the form with it, and posts edits
 * back. onCreate builds the URL lists and sends the profile request. Every request goes through
 * request(), which shows a progress dialog and hands a PostOperation to the shared
 * OperationDispatcher. Replies come back through onResult, onError or onNotOkay, keyed by the
 * request id. Saving first checks whether the phone number is already registered when it differs
 * from the loaded one, and only a negative check leads on to collectData and the update request.
 * The chosen avatar index is kept in SharedPreferences.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.entity.MemberInfo;
import com.dallalix.cits.membercenter.entity.MemberInforUpdateInfo;
import com.dallalix.cits.membercenter.operationhandler.MemberInforUpdateInfoResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.MemeberSelfInforResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.PhoneNumRegisteredResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.NetWorkImageView;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityModifySeflInfor extends Activity implements
		View.OnClickListener, OperationListener {

	// ------------------请求相关----------------------------
	public static final int REQUEST_CODE_SELF_INFOR = 0;
	public static final int REQUEST_CODE_UPDATE_SELF_INFOR = 1;
	/**
	 * Each id is both the operation id and the index into requestUrlList and requestTitleList, so
	 * 0, 1 and 2 must match the order in which initRequestData adds entries.
	 */
	private final int REQUEST_MEMBER_REGISTERED_CHECK = 2;

	/**
	 * Titles are read only by the error callbacks for log text; URLs are read by the three request
	 * methods.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	// 个人资料界面控件
	private EditText edittext_modify_self_name;
	private EditText edittext_modify_self_phonenum;
	private TextView edittext_modify_self_gender;
	private TextView edittext_modify_self_birthday;
	private EditText edittext_modify_self_address;
	/**
	 * Null until a profile reply arrives. onClick refuses to save while it is null. collectData
	 * writes the edited fields into this object, so the update request sends its other fields
	 * (email, tel, postcode) as they were loaded.
	 */
	private MemberInfo mInfo;
	private com.dallalix.cits.widget.NetWorkImageView iv_header;
	private Button btn_query_rightnow;

	// 日期选择框当前选中的年、月、日
	private int chooseYear1;
	/**
	 * Seeded from the birthday text just before the picker opens and overwritten when a date is
	 * set; the month is held 1-based.
	 */
	private int chooseMonth1;
	private int chooseDay1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_modify_self_infor);
		initRequestData();
		((CommonTitleBar) findViewById(R.id.common_top_bar)).setTitle("个人资料");

		edittext_modify_self_name = (EditText) findViewById(R.id.edittext_modify_self_name);
		CommonUtil.editTextForName(edittext_modify_self_name);
		edittext_modify_self_phonenum = (EditText) findViewById(R.id.edittext_modify_self_phonenum);
		edittext_modify_self_gender = (TextView) findViewById(R.id.edittext_modify_self_gender);
		edittext_modify_self_gender.setOnClickListener(this);
		edittext_modify_self_birthday = (TextView) findViewById(R.id.edittext_modify_self_birthday);
		edittext_modify_self_birthday.setOnClickListener(this);
		edittext_modify_self_address = (EditText) findViewById(R.id.edittext_modify_self_address);
		iv_header = (NetWorkImageView) findViewById(R.id.iv_header);
		findViewById(R.id.rl_header).setOnClickListener(this);

		// Avatar index saved by onActivityResult, defaulting to 0 (the first drawable) when
		// nothing has been stored yet.
		int index = getSharedPreferences("header_index", Context.MODE_PRIVATE).getInt("index", 0);
		setHeader(index);
		
		// The profile request below must come after initRequestData, because it looks up its URL
		// by index in requestUrlList.
		btn_query_rightnow = (Button) findViewById(R.id.btn_query_rightnow);
		btn_query_rightnow.setOnClickListener(this);
		// 请求用户信息
		requestSelfInfor(CitsApplication.getInstance().getLoginID(),
				CitsApplication.getInstance().getUserPsw());

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.rl_header:
			Intent intent = new Intent(this,ActivitySelectHeader.class);
			// 996 is the request code; onActivityResult acts only when it returns together with
			// result code 966.
			startActivityForResult(intent, 996);
			break;
		case R.id.btn_query_rightnow:

			// Checks run in order: empty phone, phone format, empty birthday, profile not loaded.
			// Only the first failing one shows a toast.
			String phonenum = edittext_modify_self_phonenum.getText().toString();
			String birthday = edittext_modify_self_birthday.getText().toString();
			if (StringUtil.isNull(phonenum)) {
				LogUtil.showShortToast(this, "手机号不能为空");
			} else if (!StringUtil.isPhoneNum(phonenum)) {
				LogUtil.showShortToast(this, "请输入正确的手机号码");
			} else if (StringUtil.isNull(birthday)) {
				LogUtil.showShortToast(this, "生日不能为空");
			} else if (mInfo == null) {
				LogUtil.showShortToast(this, "会员个人信息请求失败");
			} else {

				// 先判断手机号是否注册,再做别的事情
				if (!phonenum.equals(mInfo.getMobile())) {
					// 修改了手机号进行手机号是否被注册的判断
					requestCheckMemberRegistered(phonenum);
				} else {
					// Phone number unchanged, so the registration check is skipped and the update
					// is sent directly if collectData accepts the form.
					boolean	success = collectData();
					if (success) {
						requestUpdateMemberInfor(CitsApplication.getInstance()
								.getLoginID(), CitsApplication.getInstance()
								.getUserPsw(), mInfo);
					}
				}
			}

			break;
		case R.id.edittext_modify_self_gender:
			selectGender();
			break;

		case R.id.edittext_modify_self_birthday:

			showDatePickerDialog();
			break;
		}
	}

	/**
	 * 性别选择对话框
	 */
	private void selectGender() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Preselects the first option when the field is empty or holds neither of the two labels.
		int choice = 0;
		String gender = edittext_modify_self_gender.getText().toString();
		if (StringUtil.isNull(gender)) {
			choice = 0;
		} else {
			if ("男".equals(gender)) {
				choice = 0;
			} else if ("女".equals(gender)) {
				choice = 1;
			}
		}
		builder.setSingleChoiceItems(new String[] { "男", "女" }, choice,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// which is the option index: 0 is the first label, and any other value is
						// taken as the second.
						if (which == 0) {
							edittext_modify_self_gender.setText("男");
						} else {
							edittext_modify_self_gender.setText("女");
						}

						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void showDatePickerDialog() {
		String initBirth = edittext_modify_self_birthday.getText().toString()
				.trim();
		// With no birthday yet, the picker opens on a date built from the current time by the same
		// helper.
		if (StringUtil.isNull(initBirth)) {
			initBirth = CommonUtil
					.getStringDateFromMilliseconds2(System.currentTimeMillis());
		}
		try {

			// The text is read as year in characters 0–3, month in 5–6 and day in 8–9.
			chooseYear1 = Integer.parseInt(initBirth.substring(0, 4));

			// For a month text of 05, charAt(5) is '0', so only the 5 at index 6 is parsed. A
			// month of 11 takes both digits.
			if ("0".equals("" + initBirth.charAt(5))) {
				// 月份以0开头时只取个位
				chooseMonth1 = Integer.parseInt(initBirth.substring(6, 7));
			} else {
				chooseMonth1 = Integer.parseInt(initBirth.substring(5, 7));
			}

			if ("0".equals("" + initBirth.charAt(8))) {
				// 日期以0开头时只取个位
				chooseDay1 = Integer.parseInt(initBirth.substring(9, 10));
			} else {
				chooseDay1 = Integer.parseInt(initBirth.substring(8, 10));
			}

		} catch (Exception e) {
			// On a parse failure the stack trace is printed and the three fields keep their
			// previous values, which are 0 before the first successful parse.
			e.printStackTrace();
		}

		// DatePickerDialog takes a 0-based month, hence chooseMonth1 - 1. onDateSet adds 1 back.
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is 0-based: picking the third month gives 2, which becomes 3
						// and is padded to 03 for the text.
						String month = CommonUtil
								.addZreoIfLessThanTen(monthOfYear + 1);
						String day = CommonUtil
								.addZreoIfLessThanTen(dayOfMonth);

						chooseYear1 = year;
						chooseMonth1 = monthOfYear + 1;
						chooseDay1 = dayOfMonth;

						String birthday = year + "-" + month + "-" + day;
						edittext_modify_self_birthday.setText(birthday);

					}
				}, chooseYear1, chooseMonth1 - 1, chooseDay1);

		datePicker.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extra is read only after both codes match. The index is committed to preferences so
		// that onCreate restores the same avatar next time.
		if (resultCode == 966 && requestCode == 996) {
			int header_index = data.getIntExtra("index", 0);
			getSharedPreferences("header_index", Context.MODE_PRIVATE).edit().putInt("index", header_index).commit();
			setHeader(header_index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// Hides the keyboard on a down touch that reaches the activity itself, meaning no
			// child view handled it.
			CommonUtil.hideSoftKeyboard(this);
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Assumes showProgressDialog set progressDialog before this reply; the error callbacks
		// check for null, this one does not.
		progressDialog.dismiss();
		switch ((int) id) {
		case REQUEST_CODE_SELF_INFOR:
			// The reply replaces mInfo even when login failed, so a failed reply still counts as
			// loaded for onClick's null check.
			mInfo = (MemberInfo) result.obj;
			if (mInfo != null) {
				if (mInfo.isLogin_success()) {

					String true_name = mInfo.getTrue_name();
					if (!StringUtil.isNull(true_name)) {
						edittext_modify_self_name.setText(true_name);
					}

					String phoneNum = mInfo.getMobile();
					if (!StringUtil.isNull(phoneNum)) {
						edittext_modify_self_phonenum.setText(phoneNum);
					}

					String birth = mInfo.getBirth_date();
					if (!StringUtil.isNull(birth)) {
						edittext_modify_self_birthday.setText(birth);
					}

					String address = mInfo.getHome_addr();
					if (!StringUtil.isNull(address)) {
						edittext_modify_self_address.setText(address);
					}

					int sex = mInfo.getSex();

					// A sex value matching neither constant leaves the gender field as it was.
					// When that field is empty, collectData rejects the save.
					if (sex == CitsConstants.SEX_MAN) {
						edittext_modify_self_gender.setText("男");
					} else if (sex == CitsConstants.SEX_WOMAN) {
						edittext_modify_self_gender.setText("女");
					}

				} else {
					// Login failure reasons are only logged; the user sees no message for them.
					int fail_reason = mInfo.getLogin_fail_reason();
					switch (fail_reason) {
					case CitsConstants.LOGIN_FAIL_REASON_USER_UNEXSITS:
						LogUtil.V("用户不存在");
						break;
					case CitsConstants.LOGIN_FAIL_REASON_WRONG_PASSWORD:
						LogUtil.V("密码错误");
						break;
					}
				}
			} else
				LogUtil.showShortToast(this, "会员个人信息请求失败");
			break;

		case REQUEST_CODE_UPDATE_SELF_INFOR:

			com.dallalix.cits.membercenter.entity.MemberInforUpdateInfo memberInforUpdateInfo = (com.dallalix.cits.membercenter.entity.MemberInforUpdateInfo) result.obj;
			if (memberInforUpdateInfo != null) {
				// On success the application-wide name and phone are taken from the trimmed field
				// text, not from mInfo.
				if (memberInforUpdateInfo.isStatus()) {
					LogUtil.showShortToast(this, "信息修改成功");
					CitsApplication instance = CitsApplication.getInstance();
					instance.setTrueName(edittext_modify_self_name.getText().toString()
							.trim());
					instance.setMobile(edittext_modify_self_phonenum.getText()
							.toString().trim());
				} else {
					LogUtil.V("信息修改失败");
					int reason = memberInforUpdateInfo.getReason();
					switch (reason) {
					case CitsConstants.UPDATE_FAIL_REASON_WRONG_PASSWORD:
						LogUtil.V("密码错误");
						break;
					case CitsConstants.UPDATE_FAIL_REASON_UPDATE_FAIL:
						LogUtil.V("修改失败");
						break;
					}
					// Any text the server returns in data is shown to the user as the failure
					// message.
					String data = memberInforUpdateInfo.getData();
					if (!StringUtil.isNull(data)) {
						LogUtil.showShortToast(this, data);
					}
				}
			} else {
				LogUtil.showShortToast(this, "服务器异常");
			}
			break;

		case REQUEST_MEMBER_REGISTERED_CHECK:

			// The handler reports the check in the result extras under isRegistered. A missing key
			// reads as false, which lets the update go ahead.
			Bundle bundle = result.extras;
			boolean register = bundle.getBoolean("isRegistered");
			if (register) {
				// 如果输入的手机号已经被注册
				LogUtil.showShortToast(this, "手机号已注册");
			} else {
				// 没注册，可以修改个人资料
				boolean success = collectData();

				if (success) {
					requestUpdateMemberInfor(CitsApplication.getInstance()
							.getLoginID(), CitsApplication.getInstance()
							.getUserPsw(), mInfo);
				}
			}

			break;
		}
	}

	/** 判断手机号是否注册 */
	private void requestCheckMemberRegistered(String mobile) {
		// 未加密的原始json
		String json_phone_num_registered = JsonStringWriter
				.getPhoneRegisterddJson(mobile.trim());
		// 后台请求的json，已加密
		String json_cits_phone_num_registered = CommonUtil
				.getDesJson(json_phone_num_registered);
		// 请求token
		String token_phone_num_registered = CommonUtil
				.getDesToken(json_phone_num_registered);

		// The plain JSON is passed through both getDesJson and getDesToken. The request carries
		// the token and the converted body as the token and cits parameters.
		request(REQUEST_MEMBER_REGISTERED_CHECK,
				requestUrlList.get(REQUEST_MEMBER_REGISTERED_CHECK),
				token_phone_num_registered, json_cits_phone_num_registered,
				PhoneNumRegisteredResponseHandler.class);

	}

	// 加载进条-------------------
	public ProgressDialog progressDialog;

	/**
	 * Adds title/URL pairs in id order: profile (0), update (1), registration check (2). Calling
	 * it twice would append a second set, but lookups would still hit the first.
	 */
	public void initRequestData() {

		// 记下请求
		// 请求会员自己个人信息
		requestTitleList.add("请求个人信息");
		String request_memeber_self_infor_url = getResources().getString(
				R.string.request_memeber_self_infor_url);
		requestUrlList.add(request_memeber_self_infor_url);

		// 修改会员自己个人信息
		requestTitleList.add("修改个人信息");
		String update_memeber_self_infor_url = getResources().getString(
				R.string.update_memeber_self_infor_url);
		requestUrlList.add(update_memeber_self_infor_url);
		// 检测手机号注册
		requestTitleList.add("检测会员是否已注册");
		String memeber_checkusers_url = getResources().getString(
				R.string.memeber_checkusers_url);
		requestUrlList.add(memeber_checkusers_url);

	}

	/** 修改会员信息请求 */
	private void requestUpdateMemberInfor(String loginID, String oldPsw,
			MemberInfo info) {
		// 未加密的原始json
		String json_update_self_infor = JsonStringWriter
				.getUpdateMemberSelfInfor(loginID, oldPsw,
						info.getTrue_name(), info.getSex(), info.getBirth_date(),
						info.getMobile(), info.getEmail(), info.getTel(),
						info.getHome_addr(), info.getHome_pcode());
		// 后台请求的json
		String json_cits_update_self_infor = CommonUtil
				.getDesJson(json_update_self_infor);
		// 请求token
		String token_update_self_infor = CommonUtil
				.getDesToken(json_update_self_infor);
		// The body is built from mInfo, so collectData must have run first to copy the form into
		// it.
		request(
				REQUEST_CODE_UPDATE_SELF_INFOR,
				requestUrlList.get(REQUEST_CODE_UPDATE_SELF_INFOR),
				token_update_self_infor, json_cits_update_self_infor,
				MemberInforUpdateInfoResponseHandler.class);
	}

	/**
	 * 收集修改信息
	 */
	private boolean collectData() {
		// Fields are written into mInfo as they pass validation, so returning false part-way
		// leaves the earlier fields already updated. An empty name or address is stored as "".
		String true_name = edittext_modify_self_name.getText().toString();
		if (StringUtil.isNull(true_name)) {
			mInfo.setTrue_name("");
		} else {
			mInfo.setTrue_name(true_name);
		}

		String mobile = edittext_modify_self_phonenum.getText().toString();
		if (StringUtil.isNull(mobile)) {
			LogUtil.showShortToast(this, "请输入手机号");

			return false;
		} else if (!StringUtil.isPhoneNum(mobile)) {
			LogUtil.showShortToast(this, "手机号格式错误");
			return false;
		} else {
			mInfo.setMobile(mobile);
		}

		String sex = edittext_modify_self_gender.getText().toString();
		if (StringUtil.isNull(sex)) {
			LogUtil.showShortToast(this, "性别不能为空");
			return false;
		} else {
			// Only the two dialog labels are accepted; they map to the SEX_MAN and SEX_WOMAN
			// constants.
			if (!"男".equals(sex) && !"女".equals(sex)) {
				LogUtil.showShortToast(this, "性别格式错误");
				return false;
			}
			if ("男".equals(sex)) {
				mInfo.setSex(CitsConstants.SEX_MAN);
			} else {
				mInfo.setSex(CitsConstants.SEX_WOMAN);

			}
		}
		String birthday = edittext_modify_self_birthday.getText().toString();
		if (StringUtil.isNull(birthday)) {
			LogUtil.showShortToast(this, "生日不能为空");
			return false;
		} else {
			// The picker writes year-MM-dd text, but a birthday loaded from the server is also
			// checked here before it is sent back.
			if (!CommonUtil.isBirthday(birthday)) {
				LogUtil.showShortToast(this, "生日格式错误");

				return false;
			} else {
				mInfo.setBirth_date(birthday);
			}
		}

		String address = edittext_modify_self_address.getText().toString();
		if (!StringUtil.isNull(address)) {
			mInfo.setHome_addr(address);
		} else {
			mInfo.setHome_addr("");
		}

		return true;
	}

	/** 请求会员个人信息请求 */
	private void requestSelfInfor(String loginID, String oldPsw) {
		// 未加密的原始json
		String json_self_infor = JsonStringWriter.getMemberSelfInfor(loginID,
				oldPsw);
		// 后台请求的json，已加密
		String json_cits_self_infor = CommonUtil.getDesJson(json_self_infor);
		// 请求token
		String token_self_infor = CommonUtil.getDesToken(json_self_infor);
		request(REQUEST_CODE_SELF_INFOR,
				requestUrlList.get(REQUEST_CODE_SELF_INFOR), token_self_infor,
				json_cits_self_infor, MemeberSelfInforResponseHandler.class);

	}

	/** 设置头像 */
	private void setHeader(int index) {
		// Indexes 0–5 map to the six default logos. Any other value leaves the current image
		// unchanged.
		switch (index) {

		case 0:
			iv_header.setImageResource(R.drawable.default_logo1);
			break;
		case 1:
			iv_header.setImageResource(R.drawable.default_logo2);
			break;
		case 2:
			iv_header.setImageResource(R.drawable.default_logo3);
			break;
		case 3:
			iv_header.setImageResource(R.drawable.default_logo4);
			break;
		case 4:
			iv_header.setImageResource(R.drawable.default_logo5);
			break;
		case 5:
			iv_header.setImageResource(R.drawable.default_logo6);
			break;
		}

	}

	/**
	 * The callback listener is this activity, and the response is parsed by handlerClass. The id
	 * comes back unchanged in onResult and the error callbacks.
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);

		showProgressDialog();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);

	}

	public void showProgressDialog() {
		try {
			// The dialog is indeterminate and cannot be cancelled, so it stays up until a callback
			// dismisses it. If show throws, the exception is swallowed and progressDialog keeps
			// its previous value.
			progressDialog = ProgressDialog.show(this, "加载中", "请等待...", true,
					false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// While CitsApplication.ischeck is set, one error is passed over without a toast and the
		// flag is cleared, so the next error toasts again. Both onError overloads and onNotOkay
		// follow the same rule.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// ischeck 为真时不提示，只复位该标志
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		// ischeck 为真时不提示，只复位该标志
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// Called when the server answers with a non-OK status code; only the code is logged, not
		// the content.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		// ischeck 为真时不提示，只复位该标志
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
