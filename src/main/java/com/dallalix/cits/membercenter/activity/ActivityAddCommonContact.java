/*
 * Builds a new common contact from the form and the certificate card container, checks it, and
 * posts it to the server. The activity then reports the outcome through its OperationListener
 * callbacks. mCommonContactInfo is the shared record: the toggle buttons, the card container and
 * collectData all write into it before onClick sends it. onCreate must call initRequestData before
 * any request, because requestTitleList and requestUrlList are read by the request id. request
 * opens progressDialog, and whichever callback arrives (onResult, one of the onError overloads or
 * onNotOkay) dismisses it.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.entity.UpdateCommonContactInfo;
import com.dallalix.cits.membercenter.operationhandler.UpdateCommonContactResponseHandler;
import com.dallalix.cits.membercenter.util.ContactCardControler;
import com.dallalix.cits.membercenter.view.ContactCardContainer;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.IdcardUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 添加常用联系人页面
 */
public class ActivityAddCommonContact extends Activity implements View.OnClickListener, OperationListener {
	/**
	 * The one contact being built on this page. It is handed to card_container in onCreate, its
	 * sex and passenger type are set by the toggle buttons, and collectData fills in the names,
	 * mobile and birth date.
	 */
	private CommonContactInfo mCommonContactInfo;

	/**
	 * Parallel lists indexed by request id: id 0 gives the insert title and the insert URL. The
	 * error callbacks look up the title by casting the operation id to int.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Set only by showProgressDialog. It stays null if ProgressDialog.show throws, which is why
	 * the error callbacks check for null before dismissing.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Serves both as the operation id and as the index into requestUrlList and requestTitleList,
	 * so it must match the order of the adds in initRequestData.
	 */
	private final int REQUEST_INSERT_COMMON_CONTACT = 0;

	private Button btn_ok;
	private EditText edittext_phone_num;
	private TextView edittext_birth_date, edittext_contact_surname, edittext_contact_givename;
	private EditText edittext_contact_name;
	private Button btn_sex_man, btn_sex_woman;

	private ContactCardContainer card_container;

	private String surname, givename;
	private Button btn_type_adult;
	private Button btn_type_child;

	/**
	 * Result codes of collectData. Only NO_ERROR lets onClick send the request; every other code
	 * has already shown its own toast.
	 */
	public static final int ERROR_CODE_SUR_NAME = 0x434;
	public static final int ERROR_CODE_GIVE_NAME = 0x4943;
	public static final int ERROR_CODE_BIRTH_DATE_FORMAT = 0x0a;
	public static final int ERROR_CODE_FULL_NAME = 0x09;
	public static final int ERROR_CONTACT_PHONE_NUM = 0x02;
	public static final int ERROR_CONTACT_PHONE_NUM_FORMAT = 0x03;
	public static final int ERROR_CODE_CERTIFICATE_NUM_FORMAT = 0x0c;
	public static final int NO_ERROR = 0x08;

	// 要选择的出生日期的年月日
	private int chooseYear1;
	/**
	 * Month is held 1-based here; showDatePickerDialog subtracts 1 before handing it to
	 * DatePickerDialog, which counts months from 0.
	 */
	private int chooseMonth1;
	private int chooseDay1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_update_common_contact);
		// Fills the request lists at index 0 before any click can trigger request.
		initRequestData();

		mCommonContactInfo = new CommonContactInfo();
		SoftReference<Activity> sActivity = new SoftReference<Activity>(this);

		card_container = (ContactCardContainer) findViewById(R.id.ll_card_container);
		// sActivity.get() returns this activity, which is still strongly referenced during
		// onCreate.
		card_container.setActivity(sActivity.get());
		// The container receives the same contact object this activity later sends.
		card_container.setData(mCommonContactInfo);

		edittext_contact_surname = (TextView) findViewById(R.id.edittext_contact_surname);
		edittext_contact_givename = (TextView) findViewById(R.id.edittext_contact_givename);
		initTitle();

		edittext_contact_name = (EditText) findViewById(R.id.edittext_contact_name);
		CommonUtil.editTextForName(edittext_contact_name);

		edittext_phone_num = (EditText) findViewById(R.id.edittext_phone_num);
		edittext_birth_date = (TextView) findViewById(R.id.edittext_birth_date);
		// The birth date is a clickable TextView, so its value comes from the date picker and is
		// not typed in.
		edittext_birth_date.setOnClickListener(this);

		btn_sex_man = (Button) findViewById(R.id.btn_sex_man);
		btn_sex_man.setOnClickListener(this);

		btn_type_adult = (Button) findViewById(R.id.btn_type_adult);
		btn_type_adult.setOnClickListener(this);

		btn_type_child = (Button) findViewById(R.id.btn_type_child);
		btn_type_child.setOnClickListener(this);

		btn_sex_woman = (Button) findViewById(R.id.btn_sex_woman);
		btn_sex_woman.setOnClickListener(this);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

	}

	private void initTitle() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(this.getString(R.string.insert_common_contact));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_ok:
			// Certificate fields are copied from the container's info before collectData runs,
			// because collectData validates them on mCommonContactInfo.
			CommonContactInfo commonContactInfo = card_container.getCommonContactInfo();

			mCommonContactInfo.iDCard = commonContactInfo.iDCard;
			mCommonContactInfo.armyCard = commonContactInfo.armyCard;
			mCommonContactInfo.pass_no = commonContactInfo.pass_no;
			mCommonContactInfo.HMTCard = commonContactInfo.HMTCard;
			mCommonContactInfo.pass_nation_id = commonContactInfo.pass_nation_id;
			mCommonContactInfo.pass_deadline = commonContactInfo.pass_deadline;

			// A non-NO_ERROR code sends nothing; collectData has already told the user what is
			// wrong.
			int error_code = collectData();
			if (NO_ERROR == error_code) {
				requestInsertCommonContact(CitsApplication.getInstance().getLoginID(), mCommonContactInfo.traveler_name, mCommonContactInfo.mobile,
						mCommonContactInfo.birth_date, mCommonContactInfo.getSex(), mCommonContactInfo.iDCard, mCommonContactInfo.armyCard,
						mCommonContactInfo.pass_no, mCommonContactInfo.HMTCard, mCommonContactInfo.pasg_type, mCommonContactInfo.pass_deadline,
						mCommonContactInfo.pass_nation_id, mCommonContactInfo.pySurname, mCommonContactInfo.pyGivenname);
			}
			break;

		case R.id.edittext_birth_date:// 出生日期
			showDatePickerDialog();
			break;

		case R.id.btn_type_adult:
			setCommonContactSexType(CitsConstants.TYPE_ADULT);
			break;

		case R.id.btn_type_child:
			setCommonContactSexType(CitsConstants.TYPE_CHILD);
			break;

		case R.id.btn_sex_man:
			setCommonContactSexType(CitsConstants.SEX_MAN);
			break;

		case R.id.btn_sex_woman:
			setCommonContactSexType(CitsConstants.SEX_WOMAN);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Closes the dialog that request opened.
		progressDialog.dismiss();
		// result.obj is expected to be the UpdateCommonContactInfo parsed by the handler class
		// passed to request; null falls to the generic failure toast.
		UpdateCommonContactInfo updateCommonContactInfo = (UpdateCommonContactInfo) result.obj;
		if (updateCommonContactInfo != null) {
			boolean status = updateCommonContactInfo.isStatus();
			if (status) {
				LogUtil.showShortToast(this, "添加常用联系人成功");
				// On success the page finishes 200 ms later through handler and runnable.
				handler.postDelayed(runnable, 200);
			} else {
				// Per the toasts, reason 1 is a duplicate contact, 2 is an insert failure, and any
				// other value gets the generic message.
				int reason = updateCommonContactInfo.getReason();
				switch (reason) {
				case 1:
					LogUtil.showShortToast(this, "重复添加常用联系人");
					break;
				case 2:
					LogUtil.showShortToast(this, "新增常用联系人失败");
					break;
				default:
					LogUtil.showShortToast(this, "添加常用联系人失败");
					break;
				}
			}
		} else {
			LogUtil.showShortToast(this, "添加常用联系人失败");
		}
	}

	/**
	 * 设置常用联系人的性别或游客类型（1男，2女，7成人，8儿童）
	 * 
	 * @param touristSexType
	 */
	private void setCommonContactSexType(int touristSexType) {
		// Handles both button pairs. The chosen button is disabled with white text and its partner
		// is enabled with blue text, so each pair acts as a toggle. For example, SEX_MAN calls
		// setSexBtnStatus(false, true): the man button is disabled and marked as selected, and the
		// woman button becomes clickable. Values outside the four cases change nothing.
		switch (touristSexType) {
		case CitsConstants.SEX_MAN:
			setSexBtnStatus(false, true);
			mCommonContactInfo.setSex(CitsConstants.SEX_MAN);
			btn_sex_man.setTextColor(Color.WHITE);
			btn_sex_woman.setTextColor(getResources().getColor(R.color.cits_blue));
			break;

		case CitsConstants.SEX_WOMAN:
			setSexBtnStatus(true, false);
			mCommonContactInfo.setSex(CitsConstants.SEX_WOMAN);
			btn_sex_man.setTextColor(getResources().getColor(R.color.cits_blue));
			btn_sex_woman.setTextColor(Color.WHITE);
			break;

		case CitsConstants.TYPE_ADULT:
			btn_type_adult.setEnabled(false);
			btn_type_child.setEnabled(true);
			mCommonContactInfo.pasg_type = CitsConstants.PASSENGER_TYPE_ADULT;
			btn_type_adult.setTextColor(Color.WHITE);
			btn_type_child.setTextColor(getResources().getColor(R.color.cits_blue));
			break;

		case CitsConstants.TYPE_CHILD:
			btn_type_adult.setEnabled(true);
			btn_type_child.setEnabled(false);
			mCommonContactInfo.pasg_type = CitsConstants.PASSENGER_TYPE_CHILDREN;
			btn_type_adult.setTextColor(getResources().getColor(R.color.cits_blue));
			btn_type_child.setTextColor(Color.WHITE);
			break;

		}

	}

	/**
	 * Arguments are enabled states, so false marks that button as the current choice.
	 */
	private void setSexBtnStatus(boolean maleBtnStatus, boolean femaleBtnStatus) {
		btn_sex_man.setEnabled(maleBtnStatus);
		btn_sex_woman.setEnabled(femaleBtnStatus);
	}

	/**
	 * 收集数据并验证正确性<br>
	 * 验证名字、姓、名、电话号码、出生日期及证件信息
	 * 
	 * @return 错误码，全部正确时为NO_ERROR
	 */
	private int collectData() {
		// Starts as ERROR_CODE_FULL_NAME, so an empty full name returns this code with no further
		// checks.
		int errorCode = ERROR_CODE_FULL_NAME;
		String fullName = edittext_contact_name.getText().toString();
		if (StringUtil.isNull(fullName)) {// 全名不能为空
			mCommonContactInfo.error_code = errorCode;
			LogUtil.showShortToast(ActivityAddCommonContact.this, "请输入联系人名字");
		} else {
			// The full name is trimmed, while surname and given name are stored exactly as read.
			mCommonContactInfo.traveler_name = (fullName.trim());
			givename = edittext_contact_givename.getText().toString();
			surname = edittext_contact_surname.getText().toString();

			// Checks run in order: empty surname, empty given name, then the two Chinese-character
			// checks. The first failure shows a toast and returns at once.
			if (StringUtil.isNull(surname)) {// 姓不能为空
				LogUtil.showShortToast(ActivityAddCommonContact.this, "请输入联系人的姓");
				return ERROR_CODE_SUR_NAME;
			} else if (StringUtil.isNull(givename)) {// 名不能为空
				LogUtil.showShortToast(ActivityAddCommonContact.this, "请输入联系人的名");
				return ERROR_CODE_GIVE_NAME;
			} else if (CommonUtil.isChineseChar(givename)) {// 姓不能为中文
				LogUtil.showShortToast(ActivityAddCommonContact.this, "联系人的姓必须为英文");
				return ERROR_CODE_SUR_NAME;
			} else if (CommonUtil.isChineseChar(surname)) {// 名不能为中文
				LogUtil.showShortToast(ActivityAddCommonContact.this, "联系人的名必须为英文");
				return ERROR_CODE_GIVE_NAME;
			} else {
				// Surname and given name are stored only after all four name checks pass.
				mCommonContactInfo.pySurname = (surname);
				mCommonContactInfo.pyGivenname = (givename);
			}

			// Phone failures set errorCode and error_code without returning, so control falls to
			// the final return. An empty phone yields ERROR_CONTACT_PHONE_NUM and a badly
			// formatted one yields ERROR_CONTACT_PHONE_NUM_FORMAT.
			String phone_num = edittext_phone_num.getText().toString();
			if (StringUtil.isNull(phone_num)) {// 联系人电话不能为空
				mCommonContactInfo.error_code = ERROR_CONTACT_PHONE_NUM;
				LogUtil.showShortToast(ActivityAddCommonContact.this, "请输入联系人电话号码");
				errorCode = ERROR_CONTACT_PHONE_NUM;
			} else if (!StringUtil.isPhoneNum(phone_num)) {// 电话号码格式
				mCommonContactInfo.error_code = ERROR_CONTACT_PHONE_NUM_FORMAT;
				LogUtil.showShortToast(ActivityAddCommonContact.this, "联系人电话号码格式不正确");
				errorCode = ERROR_CONTACT_PHONE_NUM_FORMAT;
			} else {
				mCommonContactInfo.mobile = (phone_num.trim());
				String birth_date = edittext_birth_date.getText().toString();
				// Birth date is optional and is stored as an empty string when missing.
				if (StringUtil.isNull(birth_date)) {// 生日可以为空
					mCommonContactInfo.birth_date = "";
				} else {
					// A non-empty birth date must pass isBirthday2 or the method returns
					// ERROR_CODE_BIRTH_DATE_FORMAT.
					if (!CommonUtil.isBirthday2(birth_date)) {// 判断日期格式
						mCommonContactInfo.error_code = ERROR_CODE_BIRTH_DATE_FORMAT;
						LogUtil.showShortToast(ActivityAddCommonContact.this, "联系人的出生日期格式错误");
						return ERROR_CODE_BIRTH_DATE_FORMAT;
					}
					mCommonContactInfo.birth_date = (birth_date.trim());
				}
				// Only certificates that are filled in are checked, in this order: ID card, army
				// card, HMT card, passport number. The first one that fails sets
				// ERROR_CODE_CERTIFICATE_NUM_FORMAT and the rest of the chain is skipped,
				// including the deadline check.
				if ((!StringUtil.isNull(mCommonContactInfo.iDCard)) && !(new IdcardUtil().verify(mCommonContactInfo.iDCard))) {// 身份证号
					LogUtil.showShortToast(ActivityAddCommonContact.this, "联系人的身份证号格式有问题");
					errorCode = ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else if ((!StringUtil.isNull(mCommonContactInfo.armyCard)) && CommonUtil.isError(mCommonContactInfo.armyCard)) {// 军官证
					LogUtil.showShortToast(ActivityAddCommonContact.this, "军官证格式不正确");
					errorCode = ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else if ((!StringUtil.isNull(mCommonContactInfo.HMTCard)) && CommonUtil.isError(mCommonContactInfo.HMTCard)) {// 港澳台通行证
					LogUtil.showShortToast(ActivityAddCommonContact.this, "港澳台通行证格式不正确");
					errorCode = ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else if ((!StringUtil.isNull(mCommonContactInfo.pass_no)) && CommonUtil.isError(mCommonContactInfo.pass_no)) {// 护照
					LogUtil.showShortToast(ActivityAddCommonContact.this, "护照格式不正确");
					errorCode = ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else if (!StringUtil.isNull(mCommonContactInfo.pass_deadline)) {// 护照有效期
					if (!CommonUtil.validateDate2(mCommonContactInfo.pass_deadline)) {
						LogUtil.showShortToast(ActivityAddCommonContact.this, "护照有效期格式不正确");
						return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
					}
					String date = CommonUtil.parseStr(mCommonContactInfo.pass_deadline);
					if ("0".equals(date)) {
						LogUtil.showShortToast(ActivityAddCommonContact.this, "护照有效期格式不正确");
						return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
					} else if ("1".equals(date)) {
						LogUtil.showShortToast(ActivityAddCommonContact.this, "护照有效期必须大于当前日期");
						return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
					}
					mCommonContactInfo.pass_deadline = date;
					// NO_ERROR is reached only here or in the final else, that is, when the phone
					// is valid and every certificate check passes.
					errorCode = NO_ERROR;
				} else {
					errorCode = NO_ERROR;
				}

			}
		}
		return errorCode;
	}

	/**
	 * 初始化完成请求数据
	 */
	public void initRequestData() {
		// 添加常用联系人信息
		requestTitleList.add("添加常用联系人信息");

		// The URL comes from a string resource and lands at index 0, matching
		// REQUEST_INSERT_COMMON_CONTACT.
		String insert_common_contact_url = getString(R.string.insert_common_contact_url);
		requestUrlList.add(insert_common_contact_url);
	}

	/**
	 * 添加常用联系人信息
	 * 
	 * @param login_id
	 * @param traveler_name
	 * @param mobile
	 * @param birth_date
	 * @param sex
	 * @param iDCard
	 * @param ArmyCard
	 * @param pass_no
	 * @param HMTCard
	 * @param pasg_type
	 * @param pass_deadline
	 * @param pass_nation_id
	 * @param pySurname
	 * @param pyGivenname
	 */
	private void requestInsertCommonContact(String login_id, String traveler_name, String mobile, String birth_date, int sex, String iDCard,
			String ArmyCard, String pass_no, String HMTCard, int pasg_type, String pass_deadline, String pass_nation_id, String pySurname,
			String pyGivenname) {
		// Every string is passed through transferNullToBlank; login_id, sex and pasg_type are
		// passed as they are. The plain JSON is logged, then getDesJson and getDesToken turn it
		// into the payload and the token.
		String json = JsonStringWriter.getInsertCommonContactInforJson(login_id, StringUtil.transferNullToBlank(traveler_name),
				StringUtil.transferNullToBlank(mobile), StringUtil.transferNullToBlank(birth_date), sex, StringUtil.transferNullToBlank(iDCard),
				StringUtil.transferNullToBlank(ArmyCard), StringUtil.transferNullToBlank(pass_no), StringUtil.transferNullToBlank(HMTCard), pasg_type,
				StringUtil.transferNullToBlank(pass_deadline), StringUtil.transferNullToBlank(pass_nation_id), StringUtil.transferNullToBlank(pySurname),
				StringUtil.transferNullToBlank(pyGivenname));
		LogUtil.V("修改常用联系人信息Json:" + json);
		String json_cits_update_common_contact = CommonUtil.getDesJson(json);
		String token_update_common_contact = CommonUtil.getDesToken(json);

		// The response is parsed by UpdateCommonContactResponseHandler, and onResult casts its
		// result to UpdateCommonContactInfo.
		request(REQUEST_INSERT_COMMON_CONTACT, requestUrlList.get(REQUEST_INSERT_COMMON_CONTACT), token_update_common_contact,
				json_cits_update_common_contact, UpdateCommonContactResponseHandler.class);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result for ContactCardControler.GET_COUNTRY is used: the Country extra
		// under the key "country" goes to the card container.
		if (RESULT_OK == resultCode) {
			if (requestCode == ContactCardControler.GET_COUNTRY) {
				Country countryinfo = (Country) data.getSerializableExtra("country");
				card_container.setCountry(countryinfo);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 弹出日期选择对话框
	 */
	private void showDatePickerDialog() {

		// Reads the field's fixed-position date. For "1990-03-07": the year comes from
		// substring(0,4), 1990; charAt(5) is '0', so the month is substring(6,7), 3; charAt(8) is
		// '0', so the day is substring(9,10), 7. An empty field uses today's date. If parsing
		// throws, the choose fields keep their earlier values, which are 0 on the first run.
		String initBirth = edittext_birth_date.getText().toString().trim();
		if (StringUtil.isNull(initBirth)) {
			// 以当前日期为初始日期
			initBirth = CommonUtil.getStringDateFromMilliseconds2(System.currentTimeMillis());
		}
		try {
			chooseYear1 = Integer.parseInt(initBirth.substring(0, 4));
			if ("0".equals(initBirth.charAt(5) + "")) { // 月份为个位数时去掉前导0
				chooseMonth1 = Integer.parseInt(initBirth.substring(6, 7));
			} else {
				chooseMonth1 = Integer.parseInt(initBirth.substring(5, 7)); // 是十位的月份
			}
			if ("0".equals(initBirth.charAt(8) + "")) { // 是日期是单位日期，就去0
				chooseDay1 = Integer.parseInt(initBirth.substring(9, 10));
			} else {
				chooseDay1 = Integer.parseInt(initBirth.substring(8, 10)); // 十位日期
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DatePickerDialog datePicker = new DatePickerDialog(ActivityAddCommonContact.this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months start at 0, so 1 is added for display and for chooseMonth1.
				// Year 1990, monthOfYear 2 and day 7 give "1990-03-07" once addZreoIfLessThanTen
				// pads the values.
				String smonthOfYear = CommonUtil.addZreoIfLessThanTen(monthOfYear + 1);
				String sdayOfMonth = CommonUtil.addZreoIfLessThanTen(dayOfMonth);
				chooseYear1 = year;
				chooseMonth1 = monthOfYear + 1;
				chooseDay1 = dayOfMonth;

				String birthday = year + "-" + smonthOfYear + "-" + sdayOfMonth;
				edittext_birth_date.setText(birthday);
			}
		}, chooseYear1, chooseMonth1 - 1, chooseDay1);
		datePicker.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// A touch that reaches the activity itself, not consumed by a child view, hides the soft
		// keyboard when it goes down.
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// All three failure callbacks share this logic. Each logs the request title for the id,
		// then shows "加载失败". If CitsApplication.ischeck is set, it clears the flag instead of
		// showing the toast. It then dismisses the dialog if one exists.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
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
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 访问服务器得到响应
	 * 
	 * @param requestId
	 */
	public void request(int requestId, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		// Logs the id, URL, token and payload before sending.
		LogUtil.V("请求id:" + requestId);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		// The dialog is opened before the operation is queued, so a callback cannot arrive before
		// it exists.
		showProgressDialog();
		// The operation carries this activity as its listener, which is how onResult, onError and
		// onNotOkay are reached. The payload and token go as the form fields "cits" and "token",
		// and the operation is queued on the shared dispatcher.
		PostOperation operation = new PostOperation(requestId, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 开始dialog
	 */
	public void showProgressDialog() {
		try {
			// Indeterminate and not cancelable, so only the result and error callbacks close it. A
			// failure to show it is swallowed and progressDialog keeps its previous value.
			progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}

	/**
	 * Created with the activity and used only to post the delayed finish after a successful
	 * insert.
	 */
	private Handler handler = new Handler();

	// 添加成功后延时关闭页面
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			finish();
		}
	};

}
