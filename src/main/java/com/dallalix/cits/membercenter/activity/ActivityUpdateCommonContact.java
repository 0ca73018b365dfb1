/*
 * Screen for editing one saved common contact: it loads a CommonContactInfo passed in the
 * launching intent, fills the form and the certificate card container, and writes the user's
 * changes back into that same object. Pressing OK copies the certificate fields from the card
 * container, validates the form in collectData, and only on NO_ERROR builds, encrypts and posts
 * the update request through OperationDispatcher. The activity is its own OperationListener, so
 * the dispatcher's callbacks close the progress dialog, show a toast and, on success, finish the
 * screen after a short delay. Request ids index requestTitleList and requestUrlList, so
 * initRequestData must fill both lists before any request is sent.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
 * Serves as the click handler for every button in the form and as the callback target for the
 * posted update request.
 */
public class ActivityUpdateCommonContact extends Activity implements
		View.OnClickListener,OperationListener {
	private EditText edittext_contact_name;
	private EditText edittext_phone_num;
	private Button btn_sex_man;
	private Button btn_sex_woman;
	private TextView edittext_birth_date;
	/**
	 * The object taken from the intent; it is edited in place by the button handlers and
	 * collectData, and its fields are what gets sent.
	 */
	private CommonContactInfo mCommonContactInfo;
	private Button btn_ok;
	private EditText edittext_contact_givename;
	private EditText edittext_contact_surname;
	private Button btn_type_adult;
	private Button btn_type_child;
	/**
	 * Hold the last surname and given name read by collectData; they are not read anywhere else.
	 */
	private String surname;
	private String givename;
	private ContactCardContainer card_container;
	
	/**
	 * Returned by collectData when the phone field is empty; ERROR_CONTACT_PHONE_NUM_FORMAT covers
	 * a non-empty number that fails the check.
	 */
	public static final int ERROR_CONTACT_PHONE_NUM = 2;
	
	/**
	 * 常用联系人的电话号码错误
	 */
	public static final int ERROR_CONTACT_PHONE_NUM_FORMAT = 3;
	/**
	 * 没有错误
	 */
	public static final int NO_ERROR = 8;
	/**
	 * 姓名必填
	 */
	public static final int ERROR_CODE_FULL_NAME = 9;
	/**
	 * 联系人出生日期格式错误
	 */
	public static final int ERROR_CODE_BIRTH_DATE_FORMAT = 10;
	/**
	 * 联系人证件号格式错误
	 */
	public static final int ERROR_CODE_CERTIFICATE_NUM_FORMAT = 12;
	/**
	 * 联系人姓格式错误
	 */
	public static final int ERROR_CODE_SUR_NAME = 1076;
	
	/**
	 * 联系人名格式错误
	 */
	public static final int ERROR_CODE_GIVE_NAME = 18755;
	
	/**
	 * Last date parsed from the birth-date field or picked in the dialog; the month is 1-based
	 * here and converted to 0-based only when passed to DatePickerDialog.
	 */
	private int chooseYear1;
	private int chooseMonth1;
	private int chooseDay1;
	
	public ProgressDialog progressDialog;
	/**
	 * Parallel lists indexed by request id: requestUrlList gives the URL and requestTitleList the
	 * label used in error logs.
	 */
	public  ArrayList<String> requestTitleList = new ArrayList<String>();
	public  ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Must stay 0, because it indexes index 0 of both request lists that initRequestData fills.
	 */
	private final int REQUEST_UPDATE_COMMON_CONTACT = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_update_common_contact);
		
		// Runs first so the URL and title lists are filled before any click can send a request.
		initRequestData();
		
		// The caller must put a Serializable CommonContactInfo under "commonContactInfo"; without
		// extras this line throws.
		mCommonContactInfo = (CommonContactInfo) getIntent().getExtras()
				.getSerializable("commonContactInfo");
		
		initTitle();
		
		edittext_contact_name = (EditText) findViewById(R.id.edittext_contact_name);
		//设置名字的过滤器
		CommonUtil.editTextForName(edittext_contact_name);
		edittext_contact_surname = (EditText) findViewById(R.id.edittext_contact_surname);
		edittext_contact_givename = (EditText) findViewById(R.id.edittext_contact_givename);
		
		edittext_phone_num = (EditText) findViewById(R.id.edittext_phone_num);
		edittext_birth_date = (TextView) findViewById(R.id.edittext_birth_date);
		edittext_birth_date.setOnClickListener(this);
		btn_sex_man = (Button) findViewById(R.id.btn_sex_man);
		btn_sex_man.setOnClickListener(this);
		btn_sex_woman = (Button) findViewById(R.id.btn_sex_woman);
		btn_sex_woman.setOnClickListener(this);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_type_adult = (Button) findViewById(R.id.btn_type_adult);
		btn_type_adult.setOnClickListener(this);
		btn_type_child = (Button) findViewById(R.id.btn_type_child);
		btn_type_child.setOnClickListener(this);
		// get() is called right away, while this activity is strongly reachable, so the container
		// receives this activity itself.
		SoftReference<Activity> sActivity = new SoftReference<Activity>(this);
		
		card_container = (ContactCardContainer) findViewById(R.id.ll_card_container);
		card_container.setActivity(sActivity.get());
		// The container receives the same object that setData then shows, so both parts of the
		// form start from one source.
		card_container.setData(mCommonContactInfo);
		
		setData(mCommonContactInfo);
	}
	/**
	 * 显示Title
	 */
	private void initTitle() {
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.update_common_contact));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful country pick for the card container is handled; other results pass
		// straight to the superclass.
		if(RESULT_OK==resultCode&&requestCode==ContactCardControler.GET_COUNTRY){
			Country countryinfo = (Country) data.getSerializableExtra("country");
			card_container.setCountry(countryinfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_ok:
			// The certificate fields live in the card container, so they are copied in before
			// collectData, which validates them on mCommonContactInfo. residenceCard and nation_id
			// are not copied and go out as they came with the intent.
			CommonContactInfo commonContactInfo = card_container.getCommonContactInfo();
			mCommonContactInfo.iDCard = commonContactInfo.iDCard;
			mCommonContactInfo.armyCard = commonContactInfo.armyCard;
			mCommonContactInfo.pass_no = commonContactInfo.pass_no;
			mCommonContactInfo.HMTCard = commonContactInfo.HMTCard;
			mCommonContactInfo.pass_nation_id = commonContactInfo.pass_nation_id;
			mCommonContactInfo.pass_deadline = commonContactInfo.pass_deadline;
			
			// collectData shows its own toast on failure, so nothing else happens here unless it
			// returns NO_ERROR.
			int error_code = collectData();
			if (NO_ERROR == error_code) {
				requestUpdateCommonContact(CitsApplication.getInstance().getLoginID(),
						mCommonContactInfo.id, mCommonContactInfo.traveler_name,
						mCommonContactInfo.mobile, mCommonContactInfo.birth_date,
						mCommonContactInfo.nation_id, mCommonContactInfo.getSex(),
						mCommonContactInfo.iDCard, mCommonContactInfo.armyCard,
						mCommonContactInfo.residenceCard, mCommonContactInfo.pass_no,
						mCommonContactInfo.pass_deadline, mCommonContactInfo.HMTCard,
						mCommonContactInfo.pasg_type,mCommonContactInfo.pass_nation_id,mCommonContactInfo.pySurname,
						mCommonContactInfo.pyGivenname);
			}
			break;
		case R.id.edittext_birth_date:
			showDatePickerDialog();
			break;
		case R.id.btn_type_adult:// 顾客类型 成人
			setCommonContactSexType(CitsConstants.TYPE_ADULT);
			break;
		case R.id.btn_type_child:// 顾客类型 儿童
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
		// Closed before the result is inspected, so the dialog goes away on success and on failure
		// alike.
		progressDialog.dismiss();
		UpdateCommonContactInfo updateCommonContactInfo = (UpdateCommonContactInfo) result.obj;
		if(updateCommonContactInfo!=null){
			boolean status = updateCommonContactInfo.isStatus();
			if(status){
				LogUtil.showShortToast(this, "更新常用联系人成功");
				// Finishing is delayed 500 ms through handler and runnable so the success toast is
				// seen first; on failure the screen stays open for a retry.
				handler.postDelayed(runnable, 500);//延迟0.5s关闭当前页面
			}else{
				LogUtil.showShortToast(this, "更新常用联系人失败");
			}
		}else {
			LogUtil.showShortToast(this, "更新常用联系人失败");
		}
	}
	
	/**
	 * Empty source fields leave the views with their layout text. The type buttons use the
	 * opposite convention to setCommonContactSexType's switch: any pasg_type other than
	 * PASSENGER_TYPE_ADULT shows child as selected.
	 */
	private void setData(CommonContactInfo commonContactInfo) {
		// mCommonContactInfo.traveler_name原值
		if (!StringUtil.isNull(commonContactInfo.traveler_name)) {
			edittext_contact_name.setText(commonContactInfo.traveler_name);
		}
		if (!StringUtil.isNull(mCommonContactInfo.pySurname)) {
			edittext_contact_surname.setText(mCommonContactInfo.pySurname);
		}
		if (!StringUtil.isNull(mCommonContactInfo.pyGivenname)) {
			edittext_contact_givename.setText(mCommonContactInfo.pyGivenname);
		}

		// 电话号码
		if (!StringUtil.isNull(commonContactInfo.mobile)) {
			edittext_phone_num.setText(commonContactInfo.mobile);
		}
		if (!StringUtil.isNull(commonContactInfo.birth_date)) {
			edittext_birth_date.setText(commonContactInfo.birth_date);
		}
		// Also writes the same sex back through setSex; a value matching neither sex case leaves
		// both sex buttons unchanged.
		setCommonContactSexType(commonContactInfo.getSex());
		
		if(commonContactInfo.pasg_type == CitsConstants.PASSENGER_TYPE_ADULT){//游客类型为成人
			btn_type_adult.setEnabled(false);
			btn_type_child.setEnabled(true);
			btn_type_adult.setTextColor(this.getResources().getColor(R.color.white));
			btn_type_child.setTextColor(this.getResources().getColor(R.color.cits_blue));
		}else {
			btn_type_adult.setEnabled(true);
			btn_type_child.setEnabled(false);
			btn_type_child.setTextColor(this.getResources().getColor(R.color.white));
			btn_type_adult.setTextColor(this.getResources().getColor(R.color.cits_blue));
		}
	}

	/**
	 * 设置用户的性别类型或游客类型
	 * 
	 * @param touristSexType
	 *            1:男 2：女 7:成人 8:儿童
	 */
	private void setCommonContactSexType(int touristSexType) {
		// One switch handles two independent groups: the sex cases change only sex, the type cases
		// change only pasg_type. In each group the chosen button is disabled and turned white, and
		// the other is enabled and turned blue, so the selected one cannot be clicked again. Any
		// other value changes nothing.
		switch (touristSexType) {
		case CitsConstants.SEX_MAN:
			setSexBtnStatus(false, true);
			mCommonContactInfo.setSex(CitsConstants.SEX_MAN);
			btn_sex_man.setTextColor(this.getResources().getColor(R.color.white));
			btn_sex_woman.setTextColor(this.getResources().getColor(R.color.cits_blue));
			break;
		case CitsConstants.SEX_WOMAN:
			setSexBtnStatus(true, false);
			mCommonContactInfo.setSex(CitsConstants.SEX_WOMAN);
			btn_sex_woman.setTextColor(this.getResources().getColor(R.color.white));
			btn_sex_man.setTextColor(this.getResources().getColor(R.color.cits_blue));
			break;
		case CitsConstants.TYPE_ADULT://游客类型为 成人
			btn_type_adult.setEnabled(false);
			btn_type_child.setEnabled(true);
			btn_type_adult.setTextColor(this.getResources().getColor(R.color.white));
			btn_type_child.setTextColor(this.getResources().getColor(R.color.cits_blue));
			mCommonContactInfo.pasg_type=CitsConstants.PASSENGER_TYPE_ADULT;
			break;
		case CitsConstants.TYPE_CHILD://游客类型为 儿童
			btn_type_adult.setEnabled(true);
			btn_type_child.setEnabled(false);
			btn_type_child.setTextColor(this.getResources().getColor(R.color.white));
			btn_type_adult.setTextColor(this.getResources().getColor(R.color.cits_blue));
			mCommonContactInfo.pasg_type = CitsConstants.PASSENGER_TYPE_CHILDREN;
			break;

		default:
			break;
		}
	}

	/**
	 * 设置男女按钮的状态
	 * 
	 * @param maleBtnStatus
	 *            男按钮的状态
	 * @param femaleBtnStatus
	 *            女按钮的状态
	 */
	private void setSexBtnStatus(boolean maleBtnStatus, boolean femaleBtnStatus) {
		// true enables the button, so passing false marks that sex as the selected one.
		btn_sex_man.setEnabled(maleBtnStatus);
		btn_sex_woman.setEnabled(femaleBtnStatus);
	}

	/**
	 * 收集用户填写的数据
	 */
	private int collectData() {
		// Checks run in a fixed order and the first failure toasts and returns its code. Fields
		// that passed earlier are already written into mCommonContactInfo even when a later check
		// fails.
		String str_contact_name = edittext_contact_name.getText().toString();
		if (StringUtil.isNull(str_contact_name)) {
			mCommonContactInfo.error_code = ERROR_CODE_FULL_NAME;
			LogUtil.showShortToast(this, "请输入联系人名字");
			return ERROR_CODE_FULL_NAME;
		} else {
			// The full name is stored trimmed; the surname, given name and birth date fields below
			// have their own handling.
			mCommonContactInfo.traveler_name = str_contact_name.trim();
		}
		
		givename = edittext_contact_givename.getText().toString();
		surname = edittext_contact_surname.getText().toString();		
		
			// Both name parts are required and must not contain Chinese characters; they are
			// stored without trimming.
			if (StringUtil.isNull(surname)) {
				LogUtil.showShortToast(this, "请输入联系人的姓");
				return ERROR_CODE_SUR_NAME;
			}else if (StringUtil.isNull(givename)) {
				LogUtil.showShortToast(this, "请输入联系人的名");
				return ERROR_CODE_GIVE_NAME;
			} else if (CommonUtil.isChineseChar(givename)) {
				LogUtil.showShortToast(this, "联系人的姓必须为英文");
				return ERROR_CODE_SUR_NAME;
			} else if (CommonUtil.isChineseChar(surname)) {
				LogUtil.showShortToast(this, "联系人的名必须为英文");
				return ERROR_CODE_GIVE_NAME;
			}
			mCommonContactInfo.pySurname = surname;
			mCommonContactInfo.pyGivenname = givename;
		// 电话号码不为空的时候对其进行格式验证
		String phone_num = edittext_phone_num.getText().toString();
		// The phone number is required and must pass StringUtil.isPhoneNum before it is stored
		// trimmed.
		if (StringUtil.isNull(phone_num)) {
			mCommonContactInfo.error_code = ERROR_CONTACT_PHONE_NUM;
			LogUtil.showShortToast(this, "请输入联系人电话号码");
			return ERROR_CONTACT_PHONE_NUM;
		} else {
			if (!StringUtil.isPhoneNum(phone_num)) {
				mCommonContactInfo.error_code = ERROR_CONTACT_PHONE_NUM_FORMAT;
				LogUtil.showShortToast(this, "联系人电话号码格式不正确");
				return ERROR_CONTACT_PHONE_NUM_FORMAT;
			}else{
				mCommonContactInfo.mobile = phone_num.trim();
			}
		}
		
		String birth_date = edittext_birth_date.getText().toString();
		// An empty birth date is allowed and is sent as an empty string.
		if (StringUtil.isNull(birth_date)) {
			mCommonContactInfo.birth_date = "";
		} else {
			if (CommonUtil.isBirthday2(birth_date)) {
				// 出生日器是合法的
				mCommonContactInfo.birth_date =birth_date.trim();
			} else {
				mCommonContactInfo.error_code = ERROR_CODE_BIRTH_DATE_FORMAT;
				LogUtil.showShortToast(this, "联系人的出生日期格式错误");
				return ERROR_CODE_BIRTH_DATE_FORMAT;
			}
		}
		
		// 已填写的证件号码进行格式验证
		if(!StringUtil.isNull(mCommonContactInfo.iDCard)){
		IdcardUtil idCardUtil = new IdcardUtil();
		if(!idCardUtil.verify(mCommonContactInfo.iDCard)){
			String str_error_msg = "联系人的身份证号格式有问题";
			LogUtil.showShortToast(this, str_error_msg);
			return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
		}}
		if (!StringUtil.isNull(mCommonContactInfo.armyCard)&&CommonUtil.isError(mCommonContactInfo.armyCard)) {
			String str_error_msg = "军官证格式不正确";
			LogUtil.showShortToast(this, str_error_msg);
			return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
		}
		if (!StringUtil.isNull(mCommonContactInfo.HMTCard)&&CommonUtil.isError(mCommonContactInfo.HMTCard)) {
			String str_error_msg = "港澳台通行证格式不正确";
			LogUtil.showShortToast(this, str_error_msg);
			return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
		}
		if (!StringUtil.isNull(mCommonContactInfo.pass_no)&&CommonUtil.isError(mCommonContactInfo.pass_no)) {
			String str_error_msg = "护照格式不正确";
			LogUtil.showShortToast(this, str_error_msg);
			return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
		}
		
		// 如果护照的有效期不为空的时候，验证格式
		if (!StringUtil.isNull(mCommonContactInfo.pass_deadline)) {
			// After the format check, parseStr returns "0" and "1" as failure signals, matching
			// the two toasts; any other return value replaces pass_deadline and is what gets sent.
			if (CommonUtil.validateDate2(mCommonContactInfo.pass_deadline)) {
				String date = CommonUtil
						.parseStr(mCommonContactInfo.pass_deadline);
				if ("0".equals(date)) {
					LogUtil.showShortToast(this, "护照有效期格式不正确");
					return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else if ("1".equals(date)) {
					LogUtil.showShortToast(this, "护照有效期必须大于当前日期");
					return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
				} else {
					mCommonContactInfo.pass_deadline = date;
				}
			} else {
				LogUtil.showShortToast(this, "护照有效期格式不正确");
				return ERROR_CODE_CERTIFICATE_NUM_FORMAT;
			}
		}

		// 通过校验
		return NO_ERROR;
	}

	/**
	 * 初始化发送请求使用的数据
	 */
	public void initRequestData() {
		requestTitleList.add("修改常用联系人信息");
		// Must stay at index 0 of requestUrlList, because the request id
		// REQUEST_UPDATE_COMMON_CONTACT is 0.
		String update_common_contact_url = this.getString(R.string.update_common_contact_url);
		requestUrlList.add(update_common_contact_url);//请求修改常用联系人信息的URL
	}	

	/**
	 * 请求修改常用联系人信息
	 */
	private void requestUpdateCommonContact(String login_id,
			String contact_id, String contact_name, String contact_phone,
			String contact_birth_date, String contact_nation_id,
			int contact_sex, String contact_iDCard, String armyCard,
			String residenceCard, String contact_pass_no,
			String contact_pass_deadline, String contact_HMTCard,
			int pasg_type,String pass_nation_id,String pySurname,String pyGivenname) {

		// 將请求报文打包
		String json = JsonStringWriter.getUpdateCommonContactInforJson(login_id,
				contact_id, StringUtil.transferNullToBlank(contact_name), 
				StringUtil.transferNullToBlank(contact_phone),
				StringUtil.transferNullToBlank(contact_birth_date),
				StringUtil.transferNullToBlank(contact_nation_id), contact_sex == CitsConstants.SEX_WOMAN?CitsConstants.SEX_WOMAN:CitsConstants.SEX_MAN,
				StringUtil.transferNullToBlank(contact_iDCard),
				StringUtil.transferNullToBlank(armyCard),
				StringUtil.transferNullToBlank(residenceCard),
				StringUtil.transferNullToBlank(contact_pass_no),
				StringUtil.transferNullToBlank(contact_pass_deadline),
				StringUtil.transferNullToBlank(contact_HMTCard),pasg_type,
				pass_nation_id,pySurname,pyGivenname);
		// Logs the full unencrypted request, contact details included.
		LogUtil.V("修改常用联系人信息Json:" + json);
		// 加密请求报文做为post请求的参数
		String json_cits_update_common_contact = CommonUtil.getDesJson(json);
		// 对加密的请求报文进行签名，获取Token
		String token_update_common_contact = CommonUtil.getDesToken(json);
		// The token and the encrypted body both come from the plain JSON above, and they are sent
		// as the "token" and "cits" post parameters by request().
		request(REQUEST_UPDATE_COMMON_CONTACT,requestUrlList.get(0), 
				token_update_common_contact,json_cits_update_common_contact,UpdateCommonContactResponseHandler.class);
	}
	
	/**
	 * 选择出生日期
	 */
	private void showDatePickerDialog() {
		// Reads the field as year-month-day by fixed character positions. For "1990-05-09" the
		// year is chars 0-3, month char 5 is '0' so only char 6 gives 5, and day char 8 is '0' so
		// char 9 gives 9. If parsing throws, the exception is only printed and the three fields
		// keep their previous values.
		String initBirth = edittext_birth_date.getText().toString().trim();
		if(StringUtil.isNull(initBirth)){
			initBirth=CommonUtil.getStringDateFromMilliseconds2(System.currentTimeMillis());
		}
		try {
			chooseYear1 = Integer.parseInt(initBirth.substring(0, 4));
			if ("0".equals(new StringBuilder().append(
					initBirth.charAt(5)).toString())) {
				chooseMonth1 = Integer
						.parseInt(initBirth.substring(6, 7));
			} else {
				chooseMonth1 = Integer
						.parseInt(initBirth.substring(5, 7));
			}
			if ("0".equals(new StringBuilder().append(
					initBirth.charAt(8)).toString())) {
				chooseDay1 = Integer
						.parseInt(initBirth.substring(9, 10));
			} else {
				chooseDay1 = Integer
						.parseInt(initBirth.substring(8, 10));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// DatePickerDialog months are zero-based, so the stored 1-based month is passed minus one
		// and onDateSet adds one back.
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					// 选中日期时的响应事件 year-月份年份值, monthOfYear-月份值，从0月开始计算 , dayOfMonth-该月份的日值
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String month = CommonUtil
								.addZreoIfLessThanTen(monthOfYear + 1);
						String day = CommonUtil
								.addZreoIfLessThanTen(dayOfMonth);
						chooseYear1 = year;
						chooseMonth1 = monthOfYear + 1;
						chooseDay1 = dayOfMonth;
						// Writes the picked date back to the field in the same dash-separated
						// order that the parser above reads.
						String birthday = new StringBuilder().append(year)
								.append("-").append(month).append("-")
								.append(day).toString();
						// 更新界面的日期
						edittext_birth_date.setText(birthday);		
					}
				}, chooseYear1, chooseMonth1 - 1, chooseDay1);

		datePicker.show();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The Activity only gets touches that no child view consumed, so pressing down on empty
		// space hides the soft keyboard. The event always goes on to the superclass.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(ActivityUpdateCommonContact.this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	public void request(int id,String url,String token,String json_cits,Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		
		// The dialog is not cancelable, so the user waits until one of the listener callbacks
		// dismisses it.
		showProgressDialog();

		// This activity is passed as the listener, so onResult, onError or onNotOkay will receive
		// the outcome under the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass,this,
				OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
	
	/**
	 * 显示progressDialog
	 * 
	 */
	public void showProgressDialog() {
		// Any exception from showing the dialog is swallowed, leaving progressDialog as it was
		// before.
		try {
			progressDialog = ProgressDialog.show(this, this.getString(R.string.request_tip),
					"请等待...", true, false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The long id is cast back to the int index of requestTitleList, so it must be one of the
		// ids this activity sent.
		LogUtil.V(requestTitleList.get((int) id)+"请求出错",e);
		 // The global ischeck flag suppresses one failure toast and is then cleared, so only the
		 // next failure after it is set stays silent. The same logic repeats in the other two
		 // error callbacks.
		 if(!CitsApplication.ischeck){
		 	LogUtil.showShortToast(this, "加载失败");
			}else{
			 CitsApplication.ischeck = false;
		 }
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id)+"请求出错",ioe);
		if(!CitsApplication.ischeck){
		 	LogUtil.showShortToast(this, "加载失败");
			}else{
			 CitsApplication.ischeck = false;
		 }
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id)+"请求返回码错误:"+code);
		if(!CitsApplication.ischeck){
		 	LogUtil.showShortToast(this, "加载失败");
			}else{
			 CitsApplication.ischeck = false;
		 }
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Created when the activity is built on the main thread, so the delayed runnable also runs
	 * there and can safely call finish().
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			finish();
		}
	};
}
