/*
 * Drives one certificate card row inside a ContactCardContainer: it inflates and caches the row
 * view, fills it from values given at construction, and keeps the card type, number, country id
 * and validity date. Clicks remove the row from the container, open CountrySelectActivity for a
 * country, or show a date picker for the validity date. getView must run before any method that
 * touches the row's widgets, since those fields are only bound there. The number and date getters
 * read the current widget text, so they return what the user has typed.
 */
package com.dallalix.cits.membercenter.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.dao.BaseCountryDB;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.activity.CountrySelectActivity;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.view.ContactCardContainer;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CustomDialog;

import java.util.List;

public class ContactCardControler implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View view;
	private TextView tv_crad_type;
	private RelativeLayout rl_card_num,rl_card_country,rl_card_vali,rl_card_num1;
	/**
	 * Request code for the country picker; the result goes to the hosting activity's
	 * onActivityResult, not to this class.
	 */
	public static int GET_COUNTRY = 0x22;

	private CustomDialog customDialog;

	private EditText et_card_num,et_card_num1;
	private ContactCardContainer mContactCardContainer;
	private Activity mActivity;
	private ImageView iv_delet;
	private TextView et_card_country,et_card_vali;

	private String countryName;
	private String valiDate;
	
	private int cardType;
	private String cardNum;
	private String country;
	private int select_mode;
	private BaseCountryDB coutryDao;
	private Country mCountry;
	/**
	 * Creates an empty card; cardNum stays null, so getView does not call setValue.
	 */
	public ContactCardControler(ContactCardContainer mContactCardContainer, Activity mActivity) {
		super();
		this.mContactCardContainer = mContactCardContainer;
		this.mActivity = mActivity;
		customDialog = new CustomDialog(mActivity, R.layout.l_dialog_contact, R.style.dialog);
		coutryDao=new BaseCountryDB(mActivity);
		
	}
	public ContactCardControler(int cardType,String cardNum,ContactCardContainer mContactCardContainer, Activity mActivity) {
		super();
		this.cardType=cardType;
		this.cardNum = cardNum;
		this.mContactCardContainer = mContactCardContainer;
		this.mActivity = mActivity;
		customDialog = new CustomDialog(mActivity, R.layout.l_dialog_contact, R.style.dialog);
		coutryDao=new BaseCountryDB(mActivity);

	}
	/**
	 * Resolves the country id to a display name through BaseCountryDB; if the lookup returns null,
	 * countryName stays null and setValue leaves the country field blank.
	 */
	public ContactCardControler(int cardType,String cardNum,String country,String valiDate,ContactCardContainer mContactCardContainer, Activity mActivity) {
		super();
		this.cardType=cardType;
		this.cardNum = cardNum;
		this.country=country;
		coutryDao=new BaseCountryDB(mActivity);
		mCountry=coutryDao.getInfo(this.country);
		if(mCountry!=null)
		countryName=mCountry.getName();
		this.valiDate=valiDate;
		this.mContactCardContainer = mContactCardContainer;
		this.mActivity = mActivity;
		customDialog = new CustomDialog(mActivity, R.layout.l_dialog_contact, R.style.dialog);

	}

	/**
	 * The view is inflated once and cached, so later calls return the same view and ignore the
	 * context passed in.
	 */
	public View getView(Context context) {
		if (view != null) {
			return view;
		}
		view = LayoutInflater.from(context).inflate(R.layout.l_widget_contact_cred, null, false);
		tv_crad_type = (TextView) view.findViewById(R.id.tv_crad_type);
		iv_delet = (ImageView) view.findViewById(R.id.iv_delet);
		et_card_num = (EditText) view.findViewById(R.id.et_card_num);
		et_card_num1 = (EditText) view.findViewById(R.id.et_card_num1);
		rl_card_num=(RelativeLayout)view.findViewById(R.id.rl_card_num);
		rl_card_num1=(RelativeLayout)view.findViewById(R.id.rl_card_num1);
		et_card_country=(TextView)view.findViewById(R.id.et_card_country);
		rl_card_country=(RelativeLayout)view.findViewById(R.id.rl_card_country);
		rl_card_country.setOnClickListener(this);
		
		et_card_vali=(TextView)view.findViewById(R.id.et_card_vali);
		et_card_vali.setOnClickListener(this);
		rl_card_vali=(RelativeLayout)view.findViewById(R.id.rl_card_vali);
		
		tv_crad_type.setOnClickListener(this);
		iv_delet.setOnClickListener(this);
		if(!StringUtil.isNull(cardNum)){
			setValue();
		}
		return view;
	}
	/**
	 * Only the passport case changes the layout, hiding the plain number row and showing the
	 * second number row plus the country and validity rows; other types keep the layout defaults.
	 * Both number fields get cardNum, so getCardNum and getCardNum1 each return it until edited.
	 */
	public void setValue(){
		switch (cardType) {
		case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
			tv_crad_type.setText("身份证");
			break;
		case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
			tv_crad_type.setText("军官证");
			break;	
		case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
			tv_crad_type.setText("护照");
			if(!StringUtil.isNull(countryName)){
				et_card_country.setText(countryName);
			}
			if(!StringUtil.isNull(valiDate)){
				et_card_vali.setText(valiDate);
			}
			rl_card_num.setVisibility(View.GONE);
			rl_card_num1.setVisibility(View.VISIBLE);
			rl_card_country.setVisibility(View.VISIBLE);
			rl_card_vali.setVisibility(View.VISIBLE);
			break;	
		case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
			tv_crad_type.setText("港澳台通行证");
			break;	
		}
		et_card_num1.setText(cardNum);
		et_card_num.setText(cardNum);
	}
	/**
	 * Switches the row to the passport layout without filling any values.
	 */
	public void setValue2(){
		tv_crad_type.setText("护照");
		rl_card_num.setVisibility(View.GONE);
		rl_card_num1.setVisibility(View.VISIBLE);
		rl_card_country.setVisibility(View.VISIBLE);
		rl_card_vali.setVisibility(View.VISIBLE);
	}

	public void goneDelete() {
		iv_delet.setVisibility(View.GONE);
	}

	public void showDelete() {
		iv_delet.setVisibility(View.VISIBLE);
	}

	

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.iv_delet:
			// Removes this controller from its container.
			mContactCardContainer.removeItem(this);
			break;
		
	
		case R.id.rl_card_country:
			Intent it = new Intent(mActivity, CountrySelectActivity.class);
			// Starts the picker with GET_COUNTRY.
			mActivity.startActivityForResult(it, GET_COUNTRY);
		
			break;
		
		case R.id.et_card_vali:
			showDatePickerDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * Two controllers are equal when their cardType matches, whatever their number, country or
	 * date.
	 */
	@Override
	public boolean equals(Object o) {
		ContactCardControler mContactCardControler = (ContactCardControler) o;
		return mContactCardControler.cardType==this.cardType;
	}

	/**
	 * With select_mode 1 the picked string becomes the type label and is appended to the
	 * container's static list; otherwise it becomes the validity date. The dialog is dismissed in
	 * both cases.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String str = (String) arg0.getItemAtPosition(arg2);
		if (select_mode == 1) {
			tv_crad_type.setText(str); 
			ContactCardContainer.list.add(str);
		} else {
			et_card_vali.setText(str);
			valiDate = str;
		}
		customDialog.dismiss();
	}

	/**
	 * setList must be called before the adapter is used; getCount and getView read list directly.
	 * Each getView inflates a fresh row and does not reuse convertView.
	 */
	class SelectAdapter extends BaseAdapter {
		List<String> list;

		public List<String> getList() {
			return list;
		}

		public void setList(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mActivity, R.layout.dialog_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(list.get(position));
			return view;
		}
	}

	
	

	public void setType() {
		tv_crad_type.setText("护照");
		
	}

	/**
	 * Returns the country id, not its display name, as set by the constructor or setCountry.
	 */
	public String getCountry() {
		return country;
	}

	public String getValiDate() {
		// Reads the field again so the returned date reflects any change from the picker or
		// onItemClick.
		valiDate=et_card_vali.getText().toString();
		return valiDate;
	}
	public String getCardNum1() {
		// Reads the passport number field and overwrites the cached cardNum.
		cardNum = et_card_num1.getText().toString();
		return cardNum;
	}
	public String getCardNum() {
		// Reads the plain number field and overwrites the cached cardNum.
		cardNum = et_card_num.getText().toString();
		return cardNum;
	}

	/**
	 * Shows the country name but keeps only its id, which getCountry returns.
	 */
	public void setCountry(Country countryinfo) {
		et_card_country.setText(countryinfo.getName());
		country=countryinfo.getCountry_id();
	}

	/**
	 * Holds the date last parsed or picked, with the month 1-based.
	 */
	private int chooseYear1,chooseMonth1,chooseDay1;
	private void showDatePickerDialog() {
		String initDate = et_card_vali.getText().toString().trim();
		if (StringUtil.isNull(initDate)) {
			// An empty field starts the picker at the current date as formatted by CommonUtil.
			initDate = CommonUtil.getStringDateFromMilliseconds2(System.currentTimeMillis());
		}
		// parse "yyyy-MM-dd", skipping leading zeros of month and day
		try {
			chooseYear1 = Integer.parseInt(initDate.substring(0, 4));
			// For a month part "03", charAt(5) is '0', so only index 6 is parsed, giving 3; "12"
			// parses both digits.
			if ("0".equals(new StringBuilder(String.valueOf(initDate.charAt(5))).toString())) {
				chooseMonth1 = Integer.parseInt(initDate.substring(6, 7));
			} else {
				chooseMonth1 = Integer.parseInt(initDate.substring(5, 7));
			}
			if ("0".equals(new StringBuilder(String.valueOf(initDate.charAt(8))).toString())) {
				chooseDay1 = Integer.parseInt(initDate.substring(9, 10));
			} else {
				chooseDay1 = Integer.parseInt(initDate.substring(8, 10));
			}
		} catch (Exception e) {
			// Text that is too short or not numeric leaves the fields at their previous values, 0
			// before the first pick.
			e.printStackTrace();
		}
		DatePickerDialog datePicker = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePickerDialog gives a 0-based month, so 1 is added before it is formatted and
				// stored.
				String month = CommonUtil.addZreoIfLessThanTen(monthOfYear + 1);
				String day = CommonUtil.addZreoIfLessThanTen(dayOfMonth);
				chooseYear1 = year;
				chooseMonth1 = monthOfYear + 1;
				chooseDay1 = dayOfMonth;
				// The picked date is written as year-month-day joined by hyphens, the same layout
				// the parsing above reads back.
				String validDate = new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
				et_card_vali.setText(validDate);
			}
		}, chooseYear1, chooseMonth1 - 1, chooseDay1);

		// The dialog is given chooseMonth1 - 1 because it expects a 0-based month.
		datePicker.show();

	}

}
