/*
 * Builds and runs one passenger's entry form on a flight order: name, certificate type and number,
 * and birth date, with adult, child and infant type buttons and add and remove controls. The
 * three-argument constructor inflates the layout, wires every view to onClick and fills the form
 * from the given Passenger through setData. Type and certificate choices only show or hide rows,
 * and each visibility change then moves focus to the last visible input. collectData validates the
 * visible inputs into the same Passenger object and returns it with an errorCode. Add, delete and
 * type changes are reported to PassengerOperCallback under this form's zero-based rank.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.flight.callbacks.PassengerOperCallback;
import com.dallalix.cits.flight.entity.Passenger;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.IdcardUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

/**
 * 乘机人信息的输入视图
 *
 */
public class ViewPassengerInfor extends LinearLayout implements View.OnClickListener {
	// 姓名输入框
	private EditText edittext_fullname;
	// 证件类型容器
	private LinearLayout passenger_certificate_type_container;
	// 证件类型text
	private TextView txt_passenger_certificate_type;
	// 证件号码输入框
	private EditText edittext_passenger_certificate_num;
	// 出生日期输入框
	private EditText edittext_birth_date;
	// 常用联系人选择控件
	private TextView txt_passenger_num_placeholder_unused_guard;
	// 常用联系人转递框控件
	private TextView txt_common_passengers_choose;
	// 乘客序号标题
	private TextView txt_passenger_num;
	// 删除乘客控件
	private RelativeLayout rl_plus_commn_passenger_left;
	// 减号按钮
	private ImageView btn_minus;
	// 添加乘客控件
	private RelativeLayout rl_add_commn_passenger_reght;
	// 加号按钮
	private ImageView btn_plus;
	// 成人按钮
	private Button btn_passenger_type_adult;
	// 儿童按钮
	private Button btn_passenger_type_children;
	// 顶部布局控件
	private RelativeLayout rl_title;
	// 婴儿按钮
	private Button btn_passenger_type_baby;
	// 输入框集合
	private ArrayList<EditText> editTextList;
	// 输入框容器集合
	private ArrayList<View> editTextContainerList;
	// 最后可见的一个输入框
	private EditText mLastVisibleEditText;

	/**
	 * Zero-based position of this form, kept equal to mPassenger.rankNum and to the title by
	 * setRanknum, and sent with chooser launches and callbacks.
	 */
	private int mRanknum = -1;

	/**
	 * Held as an Activity because the layout inflater and the for-result screen launches need one;
	 * the constructor's cast throws ClassCastException for any other Context.
	 */
	private Activity mContext;

	/**
	 * The object setData, setPassengerType and collectData write into, and the one collectData
	 * returns, so callers see every change made here.
	 */
	private Passenger mPassenger;

	private PassengerOperCallback mCallback;

	// 没有错误
	public static final int NO_ERROR = 8;
	// 姓名错误
	public static final int ERROR_CODE_FULL_NAME = 9;
	// 证件号码为空错误
	public static final int ERROR_CODE_CERTIFICATE_NUM = 5;
	// 出生日期不能为空
	public static final int ERROR_CODE_BIRTH_DATE = 6;
	// 出生日期格式不对
	public static final int ERROR_CODE_BIRTH_DATE_FORMAT = 10;
	// 证件号码格式不对
	public static final int ERROR_CODE_CERTIFICATE_NUM_FORMAT = 12;

	public ViewPassengerInfor(Context context, Passenger passenger,
			PassengerOperCallback callback) {
		super(context);
		// The order below matters: mPassenger and the title view must exist before setRanknum, and
		// every view must be found before setData touches it.
		mContext = (Activity) context;
		mPassenger = passenger;
		mCallback = callback;

		// 加载布局
		mContext.getLayoutInflater().inflate(R.layout.cits_passenger_infor,
				this, true);

		// 初始化数据
		editTextList = new ArrayList<EditText>();
		// Parallel to editTextList: container i holds EditText i, which is how
		// getLastVisibleEditText maps a visible row to its field.
		editTextContainerList = new ArrayList<View>();

		// 常用联系人选择控件初始化
		txt_common_passengers_choose = (TextView) findViewById(R.id.txt_common_passengers_choose);
		txt_common_passengers_choose.setOnClickListener(this);

		txt_passenger_num = (TextView) findViewById(R.id.txt_passenger_num);

		setRanknum(mPassenger.rankNum);

		rl_plus_commn_passenger_left = (RelativeLayout) findViewById(R.id.rl_plus_commn_passenger_left);
		rl_plus_commn_passenger_left.setOnClickListener(this);

		btn_minus = (ImageView) findViewById(R.id.btn_minus);
		btn_minus.setOnClickListener(this);

		rl_add_commn_passenger_reght = (RelativeLayout) findViewById(R.id.rl_add_commn_passenger_reght);
		rl_add_commn_passenger_reght.setOnClickListener(this);

		btn_plus = (ImageView) findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);

		btn_passenger_type_adult = (Button) findViewById(R.id.btn_passenger_type_adult);
		btn_passenger_type_adult.setOnClickListener(this);
		btn_passenger_type_children = (Button) findViewById(R.id.btn_passenger_type_children);
		btn_passenger_type_children.setOnClickListener(this);

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);

		btn_passenger_type_baby = (Button) findViewById(R.id.btn_passenger_type_babay);
		btn_passenger_type_baby.setOnClickListener(this);

		// 乘机人的姓名
		edittext_fullname = (EditText) findViewById(R.id.edittext_full_name);
		CommonUtil.editTextForName(edittext_fullname);
		editTextList.add(edittext_fullname);
		editTextContainerList
				.add(findViewById(R.id.passenger_name_container));

		// 证件类型选择器
		passenger_certificate_type_container = (LinearLayout) findViewById(R.id.passenger_certificate_type_container);
		passenger_certificate_type_container.setOnClickListener(this);

		// 证件类型文本
		txt_passenger_certificate_type = (TextView) findViewById(R.id.txt_passenger_certificate_type);

		// 乘机人的证件号码
		edittext_passenger_certificate_num = (EditText) findViewById(R.id.edittext_passenger_certificate_num);
		editTextList.add(edittext_passenger_certificate_num);
		editTextContainerList.add(findViewById(R.id.passenger_certificate_num_container));

		// 乘机人的出生日期
		edittext_birth_date = (EditText) findViewById(R.id.edittext_birth_date);
		editTextList.add(edittext_birth_date);
		// Pairs are added as name, certificate number, birth date, so birth date wins the
		// last-visible search whenever it shows; setData must come after this because its
		// visibility helpers request focus through these lists.
		editTextContainerList.add(findViewById(R.id.passenger_birth_date_container));

		// 设置数据
		setData(mPassenger);
	}

	/**
	 * Only calls super, so every view field and mPassenger stay null; just the three-argument
	 * constructor wires the form.
	 */
	public ViewPassengerInfor(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		// Type buttons update local state before calling onPassengerTypeChanged, so the listener
		// reads the new mPassenger.passengerType.
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_common_passengers_choose:
			// 跳转到常用联系人选择界面
			ActivitySkipUtil.skipToCommonContactsMultiForResult(mContext,
					mRanknum,
					CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			break;
		case R.id.btn_passenger_type_adult:
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.black));
			setPassengerType(0);

			mCallback.onPassengerTypeChanged(mRanknum);
			break;
		case R.id.btn_passenger_type_children:

			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.black));
			setPassengerType(1);

			mCallback.onPassengerTypeChanged(mRanknum);
			break;
		case R.id.btn_passenger_type_babay:

			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.black));
			setPassengerType(2);

			mCallback.onPassengerTypeChanged(mRanknum);
			break;
		// Starts the chooser for a result on the hosting Activity with this form's rank; the label
		// here changes only when setData or setCertificateType runs.
		case R.id.passenger_certificate_type_container:
			// 跳转到选择证件类型的界面
			ActivitySkipUtil.skipToAttrChooseForResult(mContext,
					ActivityAttributeChoose.ATTR_TYPE_CERTIFICATE_TYPE, 0, mRanknum);
			break;
		case R.id.rl_plus_commn_passenger_left:
		// The tap area and the icon share one action: the callback gets mPassenger.rankNum, and
		// this view does not remove itself.
		case R.id.btn_minus:
			// 移除乘机人信息
			mCallback.onPassengerDeleted(mPassenger.rankNum);
			break;
		case R.id.rl_add_commn_passenger_reght:
		case R.id.btn_plus:
			// 添加乘机人信息
			mCallback.onPassengerAdded();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏标题
	 */
	public void setTitleGone() {
		rl_title.setVisibility(GONE);
	}

	/**
	 * 判断输入框是否为空
	 * 
	 * @return boolean
	 */
	public boolean isEmpty() {

		// A form counts as empty only when both of its type's key fields are blank: name and
		// certificate number for adults, name and birth date for children and infants, so one
		// filled field is enough to make it non-empty.
		boolean isEmpty = false;
		int passengerType = mPassenger.passengerType;
		switch (passengerType) {
		case 0:
			if (StringUtil.isNull(edittext_fullname.getText().toString())
					&& StringUtil.isNull(edittext_passenger_certificate_num
							.getText().toString())) {
				isEmpty = true;
			}

			break;
		case 1:
			if (StringUtil.isNull(edittext_fullname.getText().toString())
					&& StringUtil.isNull(edittext_birth_date.getText()
							.toString())) {
				isEmpty = true;
			}

			break;
		case 2:
			if (StringUtil.isNull(edittext_fullname.getText().toString())
					&& StringUtil.isNull(edittext_birth_date.getText()
							.toString())) {
				isEmpty = true;
			}

			break;
		default:
			// 未知的乘客类型视为空
			isEmpty = true;
			break;
		}

		return isEmpty;
	}

	/**
	 * 设置界面的数据
	 * 
	 * @param passenger
	 */
	public void setData(Passenger passenger) {

		// 乘客类型(0:成人 1:儿童 2:婴儿)
		int pasg_type = passenger.passengerType;
		// The type is applied first because it shows or hides the certificate and birth date rows
		// that the steps below rely on.
		setPassengerType(pasg_type);

		// 设置乘机人的姓名
		String fullName = passenger.fullName;
		if (!StringUtil.isNull(fullName)) {
			edittext_fullname.setText(fullName);
		}

		// 设置证件类型
		String certificateType = passenger.certificateType;
		// 如果证件类型不为空时
		if (!StringUtil.isNull(certificateType)) {
			setCertificateType(certificateType);
			if ("身份证".equals(certificateType)) {
				showBirthDate(false);
			}
		} else {
			// A missing type falls back to 身份证 with id 1 on mPassenger, even when a different
			// Passenger was passed in; id 1 is the value collectData checks to run the ID card
			// format check.
			mPassenger.certificateType = "身份证";
			mPassenger.certificateTypeId = 1;
			showBirthDate(false);
			txt_passenger_certificate_type.setText("身份证");
		}

		// 设置证件号码
		String certificateNum = passenger.certificateNum;
		if (!StringUtil.isNull(certificateNum)) {
			edittext_passenger_certificate_num.setText(certificateNum);
		}

		// 设置生日
		String birthDate = passenger.birthDate;
		if (!StringUtil.isNull(birthDate)) {
			// Stored dates carry dashes and the input holds digits only, for example 2010-10-01
			// becomes 20101001; collectData converts them back.
			edittext_birth_date.setText(birthDate.replace("-", ""));
		}

		// 机票订单中的passenger_id
		mPassenger.seq_id = passenger.seq_id;
		// 非成人时显示出生日期
		if (passenger.passengerType != 0) {
			// Runs last so that children and infants always show the birth date, even after a 身份证
			// type hid it above.
			showBirthDate(true);
		}

	}

	/**
	 * 获取证件号码
	 * 
	 * @return
	 */
	public String getCertificateNum() {
		return edittext_passenger_certificate_num.getText().toString();
	}

	/**
	 * @return 返回最后一个可见输入框
	 */
	private EditText getLastVisibleEditText() {
		// Scans every row and keeps the EditText of the last visible one; for a child, the
		// certificate rows are gone and the birth date is visible, so the birth date field is
		// returned.
		for (int i = 0; i < editTextContainerList.size(); i++) {
			View view = editTextContainerList.get(i);
			if (view.getVisibility() == View.VISIBLE) {
				LogUtil.V("view:" + view);
				mLastVisibleEditText = editTextList.get(i);
			}
		}
		// When no row is visible this returns the field found on an earlier call, which is null if
		// none was ever found.
		return mLastVisibleEditText;
	}

	/**
	 * 设置乘客类型按钮的状态
	 * 
	 * @param btnAdultStatus
	 * @param btnChildrenStatus
	 * @param btnBabyStatus
	 */
	private void setPassengerTypeBtnStatus(boolean btnAdultStatus,
			boolean btnChildrenStatus, boolean btnBabyStatus) {
		// The current type's button is disabled, so only the two other types can be picked.
		btn_passenger_type_adult.setEnabled(btnAdultStatus);
		btn_passenger_type_children.setEnabled(btnChildrenStatus);
		btn_passenger_type_baby.setEnabled(btnBabyStatus);
	}

	/**
	 * 获取类中的数据
	 * 
	 * @return
	 */
	public Passenger collectData() {

		// Checks run in a fixed order, name, then the adult certificate number, then the birth
		// date, and stop at the first failure with a toast and an errorCode; fields set before
		// that point stay written.
		String fullName = edittext_fullname.getText().toString().trim();
		if (StringUtil.isNull(fullName)) {
			mPassenger.errorCode = ViewPassengerInfor.ERROR_CODE_FULL_NAME;
			LogUtil.showShortToast(mContext, "请输入" + createPassengerTitle(mRanknum)
					+ "的名字");
			// No null is ever returned; callers must compare errorCode with NO_ERROR.
			return mPassenger;
		} else {
			mPassenger.fullName = fullName;
			// 成人需要校验证件号码
			if (mPassenger.passengerType == 0) {
				String certificate_num = edittext_passenger_certificate_num
						.getText().toString();
				if (StringUtil.isNull(certificate_num)) {
					mPassenger.errorCode = ERROR_CODE_CERTIFICATE_NUM;
					LogUtil.showShortToast(mContext, "请输入"
							+ createPassengerTitle(mRanknum) + "的证件号码");
					return mPassenger;
				} else {
					// 当乘机人的证件类型是身份证时，验证身份证的格式
					int certificateTypeId = mPassenger.certificateTypeId;
					// Only type id 1 gets IdcardUtil verification; other certificate types accept
					// any non-blank number.
					if (1 == certificateTypeId) {
						IdcardUtil idcard = new IdcardUtil();
						boolean validate = idcard.verify(certificate_num);
						if (!validate) {
							mPassenger.errorCode = ERROR_CODE_CERTIFICATE_NUM_FORMAT;
							LogUtil.showShortToast(mContext, ""
									+ createPassengerTitle(mRanknum) + "的证件号码格式有问题");
							return mPassenger;
						}
					}
					// The number is saved only after it passes, and, unlike the name, it is not
					// trimmed.
					mPassenger.certificateNum = certificate_num;
				}
			}

			// 判断生日是否显示
			if (findViewById(R.id.passenger_birth_date_container).getVisibility() == View.VISIBLE) {
				// The birth date is validated only while its container is visible, which
				// setPassengerType and setCertificateType control.
				LogUtil.V("生日没有被隐藏");
				String birth_date = edittext_birth_date.getText().toString();
				if (StringUtil.isNull(birth_date)) {
					mPassenger.errorCode = ERROR_CODE_BIRTH_DATE;
					LogUtil.showShortToast(mContext, "请输入"
							+ createPassengerTitle(mRanknum) + "的出生日期");
					return mPassenger;
				} else {
					// 出生日期格式不正确时，toast提示
					if (!StringUtil.isBirthDate(birth_date)) {
						mPassenger.errorCode = ERROR_CODE_BIRTH_DATE_FORMAT;
						LogUtil.showShortToast(mContext, ""
								+ createPassengerTitle(mRanknum) + "的出生日期格式错误");
						return mPassenger;
					}

					LogUtil.V("乘机人出生日期:"
							+ CommonUtil.transferNumToDate(birth_date));
					// Mirrors setData, which strips the dashes that this conversion puts back.
					mPassenger.birthDate = CommonUtil
							.transferNumToDate(birth_date);// 保存为
																	// 2010-10-01
																	// 的格式
				}
			}
		}

		// Reached only when every check applied to this type has passed, which clears any error
		// code left by an earlier attempt.
		mPassenger.errorCode = NO_ERROR;
		return mPassenger;
	}

	/**
	 * 对最后的输入框获得焦点
	 */
	public void requestEditFocus() {
		// Throws NullPointerException if no row has ever been visible, since
		// getLastVisibleEditText then returns null.
		getLastVisibleEditText().requestFocus();
	}

	/**
	 * 设置证件类型
	 * 
	 * @param certificateType
	 */
	public void setCertificateType(String certificateType) {
		// Only the label and the birth date visibility change; mPassenger.certificateType and
		// certificateTypeId, which decide the ID card check in collectData, must be updated by the
		// caller.
		txt_passenger_certificate_type.setText(certificateType);
		if ("身份证".equals(certificateType)) {
			showBirthDate(false);
		} else {
			showBirthDate(true);
		}
	}

	/**
	 * 设置乘机人的序号
	 * 
	 * @param ranknum
	 */
	public void setRanknum(int ranknum) {
		// Updates the title, the field and the passenger together so that onClick, collectData
		// toasts and callbacks all use one rank.
		txt_passenger_num.setText(createPassengerTitle(ranknum));
		mRanknum = ranknum;
		mPassenger.rankNum = ranknum;
	}

	/**
	 * 创建乘机人类型标题
	 * 
	 * @param rankNum
	 * @return
	 */
	private String createPassengerTitle(int rankNum) {
		// The rank is zero-based, so rank 0 gives 第1位乘客.
		return "第" + (rankNum + 1) + "位乘客";
	}

	/**
	 * 设置乘机人类型
	 * 
	 * @param passengerType
	 */
	private void setPassengerType(int passengerType) {
		// showAdultViews and showBirthDate each move focus, so the last visibility call made for a
		// type decides which field is focused.
		switch (passengerType) {
		// 成人
		case 0:
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.black));

			// 证件号码为空时置为空字符串
			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}

			// Adults see the certificate rows, and showAdultViews also reveals the birth date
			// container.
			setPassengerTypeBtnStatus(false, true, true);
			showAdultViews(true);

			mPassenger.passengerType = 0;

			String certificateType = mPassenger.certificateType;
			// The birth date is hidden again for ID card holders, so adults with other
			// certificates keep it visible.
			if ("身份证".equals(certificateType)) {
				showBirthDate(false);
			}
			break;
		// 儿童
		case 1:
			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.black));

			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}

			// 设置乘客类型按钮的可用状态
			setPassengerTypeBtnStatus(true, false, true);
			// 非成人时隐藏证件视图
			showAdultViews(false);
			showBirthDate(true);
			mPassenger.passengerType = 1;
			break;
		// 婴儿
		case 2:
			btn_passenger_type_baby.setTextColor(getResources().getColor(
					R.color.white));
			btn_passenger_type_adult.setTextColor(getResources().getColor(
					R.color.black));
			btn_passenger_type_children.setTextColor(getResources().getColor(
					R.color.black));
			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}
			// 设置乘客类型按钮的可用状态
			setPassengerTypeBtnStatus(true, true, false);
			showAdultViews(false);
			showBirthDate(true);
			mPassenger.passengerType = 2;
			break;
		default:
			// Unknown values fall back to adult without recoloring the buttons or hiding the birth
			// date for 身份证.
			setPassengerTypeBtnStatus(false, true, true);
			showAdultViews(true);
			mPassenger.passengerType = 0;
			break;
		}
	}

	/**
	 * 是否显示成人的证件类型与证件号码视图
	 * 
	 * @param show
	 */
	private void showAdultViews(boolean show) {
		// Showing also reveals the birth date container, but not its gray divider line, which only
		// showBirthDate toggles.
		if (show) {
			findViewById(R.id.line_gray_certificate_type).setVisibility(
					View.VISIBLE);
			findViewById(R.id.passenger_certificate_type_container)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.line_gray_certificate_num).setVisibility(
					View.VISIBLE);
			findViewById(R.id.passenger_certificate_num_container)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.passenger_birth_date_container).setVisibility(
					View.VISIBLE);
			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}
		} else {
			// Hiding leaves the birth date rows as they are; callers set them with showBirthDate.
			findViewById(R.id.line_gray_certificate_type).setVisibility(
					View.GONE);
			findViewById(R.id.passenger_certificate_type_container)
					.setVisibility(View.GONE);
			findViewById(R.id.line_gray_certificate_num).setVisibility(
					View.GONE);
			findViewById(R.id.passenger_certificate_num_container)
					.setVisibility(View.GONE);
		}

		// Focus moves after the visibility change so that the search sees the new layout.
		requestEditFocus();
	}

	/**
	 * 显示出生日期视图
	 * 
	 * @param show
	 */
	private void showBirthDate(boolean show) {
		// The divider line and the container are toggled together, so the birth date row and its
		// separator stay in step.
		if (show) {
			// 如果证件号码输入框的内容为空，将它置为""
			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}

			findViewById(R.id.line_gray_birth_date).setVisibility(View.VISIBLE);
			findViewById(R.id.passenger_birth_date_container).setVisibility(
					View.VISIBLE);
		} else {
			// 如果证件号码输入框的内容为空，将它置为""
			if (StringUtil.isNull(edittext_passenger_certificate_num.getText()
					.toString())) {
				edittext_passenger_certificate_num.setText("");
			}

			findViewById(R.id.line_gray_birth_date).setVisibility(View.GONE);
			findViewById(R.id.passenger_birth_date_container).setVisibility(
					View.GONE);
		}

		requestEditFocus();
	}

}
