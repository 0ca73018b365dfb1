/*
 * Collects a custom travel request (product type, departure city, destination, dates, party size,
 * contact details and other wishes) and submits it to the server as a JSON body. Tapping the date,
 * city and party-size fields opens picker screens. Their results come back through
 * onActivityResult and are written into the matching TextViews, while personNum keeps the chosen
 * party-size pair. Commit first requires login, then validates the fields in a fixed order. A
 * valid form becomes a PersonalTailorBean sent as request 0 to the URL registered in
 * initRequestData, and the result callbacks dismiss the progress dialog and report the outcome.
 */
package com.dallalix.cits.personaltailor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.activity.ActivityTourismDepaPlaces;
import com.dallalix.cits.operation.DefaultResultHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.personaltailor.bean.PersonalTailorBean;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.BaseCruiseActivity;
import com.dallalix.cits.youlun.bean.CommonKeyValue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class PersonalTailorActivity extends BaseCruiseActivity {
	
	private TextView tv_person_num;
	
	/**
	 * Chosen party size: its key is submitted as travel_number and its value is shown in
	 * tv_person_num. It starts as the default pair set in onCreate and is replaced by each picker
	 * result.
	 */
	private CommonKeyValue personNum;
	
	private EditText et_person_name;// 联系人
	private EditText et_phone;// 手机号
	private EditText et_email;// 邮箱
	
	private EditText et_more;// 其他要求
	
	private TextView tv_start_date;
	private TextView tv_return_date;
	private TextView tv_start_city;
	
	private EditText et_dest;	
	
	/**
	 * Request codes for the date and person pickers; they must stay distinct from each other and
	 * from the REQUEST_CODE_TOURISM_DEPA_PLACE used for the city picker.
	 */
	private final static int  RQUEST_CODE_DEPDATE = 0X1111;
	private final static int  RQUEST_CODE_RETURNDATE = 0X1112;
	private final static int  RQUEST_CODE_PERSON = 0X1113;
	
	
	private RadioGroup rg_travel;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before anything can submit so that index 0 of requestTitleList and requestUrlList
		// exists, because personalTailorCommit and the error callbacks look the lists up by
		// request id 0.
		initRequestData();
		setContentView(R.layout.l_activity_personal_tailor);
		
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		commonTitleBar.setTitle("私人订制");
		
		createEmptyView();
		
		et_dest = (EditText) findViewById(R.id.et_dest);
		et_person_name = (EditText) findViewById(R.id.et_person_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		
		et_more = (EditText) findViewById(R.id.et_more);
		
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_return_date = (TextView) findViewById(R.id.tv_return_date);
		tv_start_city = (TextView) findViewById(R.id.start_city);
		tv_person_num = (TextView) findViewById(R.id.tv_person_num);
		
		tv_return_date.setOnClickListener(this);
		tv_start_date.setOnClickListener(this);
		tv_start_city.setOnClickListener(this);
		tv_person_num.setOnClickListener(this);
		
		rg_travel = (RadioGroup) findViewById(R.id.rg_travel);
		
		findViewById(R.id.ll_commit).setOnClickListener(this);
		
		// Clicks the second child of the group so a product type is already checked, which lets
		// the city picker and commit run without a manual choice; which type this is depends on
		// the layout's child order.
		rg_travel.getChildAt(1).performClick();
		
		// Both dates start as today in yyyy-MM-dd, the same shape setDepadate produces, so the
		// validation in commitAllData always compares strings in one format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		tv_start_date.setText(date);
		tv_return_date.setText(date);
		
		// Matches the first entry offered by SelectPersonNumActivity, so a party size exists even
		// if the picker is never opened.
		personNum = new CommonKeyValue("1", "1人");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_date: {
			// Opens the calendar seeded with the current start date text; the picked day comes
			// back under RQUEST_CODE_DEPDATE.
			ActivitySkipUtil.skipToCalendarForResult(this, 0,
					tv_start_date.getText().toString().trim(), PersonalTailorActivity.RQUEST_CODE_DEPDATE);
			break;
		}
		case R.id.tv_return_date: {
			// Seeded from tv_start_date as well; the picked day comes back under
			// RQUEST_CODE_RETURNDATE and is written to tv_return_date.
			ActivitySkipUtil.skipToCalendarForResult(this, 0,
					tv_start_date.getText().toString().trim(), PersonalTailorActivity.RQUEST_CODE_RETURNDATE);
			break;
		}
		
		case R.id.ll_commit: {
			commitAllData();
			break;
		}
		
		case R.id.start_city: {
			LogUtil.Log(rg_travel.getCheckedRadioButtonId()+"");
			int radioButtonId = rg_travel.getCheckedRadioButtonId();
			
			// The departure-city list depends on product type, so the picker opens only when a
			// radio button is checked. Both branches share REQUEST_CODE_TOURISM_DEPA_PLACE, and
			// onActivityResult handles either in the same way.
			if (radioButtonId == View.NO_ID) {
				Toast.makeText(getApplicationContext(), "请选择产品定制类型", Toast.LENGTH_LONG).show();
			} else {
				if (radioButtonId == R.id.rb_tailor_domestic) {
					skipToDepaplacesForResult(this, CitsConstants.PRODUCT_TYPE_DOMESTIC_TOURISM, "domestic", CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE);
				} else if (radioButtonId == R.id.rb_tailor_outbound) {
					skipToDepaplacesForResult(this, CitsConstants.PRODUCT_TYPE_OUTBOUND_TOURISM, "outbound", CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE);
				}
			}
			
			
			break;
		}
		case R.id.tv_person_num: {
			// The chosen pair is read back from the "result" extra under RQUEST_CODE_PERSON.
			ActivitySkipUtil.skipToPersonalNum(this, RQUEST_CODE_PERSON);
			break;
		}
		default:
			break;
		}
		
	}
	
	private void commitAllData() {
		// A user who is not logged in is sent to login instead. onActivityResult has no case for
		// that request, so nothing is submitted on return and commit must be tapped again.
		if (!CitsApplication.getInstance().isLogin()) {
			ActivitySkipUtil.skipToLoginForResult(this, 0);
		} else {
			int radioButtonId = rg_travel.getCheckedRadioButtonId();
			if (radioButtonId == View.NO_ID) {
				showToast("请选择产品定制类型");
			} else {
				// Each check stops at the first empty or invalid field, shows a toast and moves
				// focus there. The bean is built only when every check passes.
				String startCity = tv_start_city.getText().toString();

				if (StringUtil.isNull(startCity)) {
					showToast("请选择出发城市");
					tv_start_city.requestFocus();
				} else {
					String dest = et_dest.getText().toString();
					if (StringUtil.isNull(dest)) {
						showToast("请输入目的地");
						et_dest.requestFocus();
					} else {
						String startDate = tv_start_date.getText().toString();
						if (StringUtil.isNull(startDate)) {
							showToast("请选择出发日期");
							tv_start_date.requestFocus();
						} else {
							String returnDate = tv_return_date.getText().toString();
							
							if (StringUtil.isNull(startDate)) {
								showToast("请选择返回日期");
								tv_return_date.requestFocus();
							} else {
								
								// Both values are yyyy-MM-dd strings from onCreate or setDepadate.
								// A daysBetween result below 1 blocks submission and focuses the
								// return date.
								if (CommonUtil.daysBetween(returnDate, startDate) < 1) {
									showToast("返回日期要大于出发日期");
									tv_return_date.requestFocus();
								} else {
									if (personNum == null) {
										showToast("请选择人数");
										tv_person_num.requestFocus();
									} else {
										String personName = et_person_name.getText().toString();
										if (StringUtil.isNull(personName)) {
											showToast("请输入联系人姓名");
											et_person_name.requestFocus();
										} else {
											String phoneNumber = et_phone.getText().toString();
											if (StringUtil.isNull(phoneNumber)) {
												showToast("请输入联系人手机号码");
												et_phone.requestFocus();
											} else {
												if (!StringUtil.isPhoneNum(phoneNumber)) {
													showToast("请输入合法的手机号码");
													et_phone.requestFocus();
												} else {
													String email = et_email.getText().toString();
													if (StringUtil.isNull(email)) {
														showToast("请输入邮箱");
														et_email.requestFocus();
													} else {
														if (!StringUtil.isEmail(email)) {
															showToast("请输入合法的邮箱");
															et_email.requestFocus();
														} else {
															// Other requirements are optional, so an empty
															// string is sent as is.
															String more = et_more.getText().toString();
															// 此时数据已合法
															PersonalTailorBean bean = new PersonalTailorBean();
															// Domestic is sent as product type 0, outbound as 2.
															bean.product_type =  radioButtonId == R.id.rb_tailor_domestic ? 0 : 2;
															bean.start_city = startCity;
															bean.destination = dest;
															// start_dated carries the departure date and
															// start_dates carries the return date.
															bean.start_dated = startDate;
															bean.start_dates = returnDate;
															bean.travel_number = personNum.key;
															bean.contact_person = personName;
															bean.phone_number = phoneNumber;
															bean.email = email;
															bean.other_requirement = more;
															bean.add_user = CitsApplication.getInstance().getLoginID();
															
															personalTailorCommit(bean);
														}
													}
												}
												
											}
										}
									}
								}
							}
							
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Uses the application context, so a toast shown right before finish() in onResult still
	 * appears after the activity closes.
	 */
	public void showToast(String content) {
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG).show();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied, so a cancelled picker leaves every field unchanged.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case RQUEST_CODE_PERSON: {
				// Stores the whole pair so the key can be submitted while the value is displayed.
				personNum = (CommonKeyValue) data.getSerializableExtra("result");
				tv_person_num.setText(personNum.value);
				break;
			}
			case RQUEST_CODE_DEPDATE: {
				// The calendar returns year, month and day as separate strings, which setDepadate
				// joins and pads.
				setDepadate(data.getStringExtra("YEAR"), data.getStringExtra("MONTH"),
						data.getStringExtra("DAY"), tv_start_date);
				break;
			}
			case RQUEST_CODE_RETURNDATE: {
				setDepadate(data.getStringExtra("YEAR"), data.getStringExtra("MONTH"),
						data.getStringExtra("DAY"), tv_return_date);
				
				break;
			}
			case CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE: {
				// The city picker returns the chosen name under "cityName", read from the extras
				// bundle.
				final String cityname = bundle.getString("cityName");
				tv_start_city.setText(cityname);
				break;
			}
				
			}
		}
	}
	
	/**
	 * Zero-pads month and day to two digits, so month "3" and day "17" become "03" and "17".
	 * Integer.parseInt throws NumberFormatException on null or non-numeric input.
	 */
	private void setDepadate(String year_depa, String month_depa, String day_depa, TextView tv) {
		if (Integer.parseInt(month_depa) < 10) {
			month_depa = "0" + month_depa;
		}
		if (Integer.parseInt(day_depa) < 10) {
			day_depa = "0" + day_depa;
		}
		String depadate = year_depa + "-" + month_depa + "-" + day_depa;
		tv.setText(depadate);
	}
	
	@Override
	public void onResult(long requestId, Bundle resultData, HandledResult handledResult) {
		// Only request id 0, the submission, is handled here.
		switch ((int) requestId) {
		case 0: {
			dismissProgressDialog();
			String result = (String) handledResult.obj;
			if (result != null) {
				// The body is parsed as JSON. A commonStatus of 0 inside MesgInfo means success
				// and closes the screen; any other status, or a null body, keeps the form open for
				// another try.
				JSONObject jsObj = JSON.parseObject(result);
				Integer commonStatus = jsObj.getJSONObject("MesgInfo").getInteger("commonStatus");
				if (commonStatus == 0) {
					showToast("提交数据成功");
					finish();
				} else {
					showToast("提交数据失败");
				}
			} else {
				showToast("提交数据失败");
			}
			break;
		}
		
		}

	}

	@Override
	public void initRequestData() {
		// The title at index 0 labels log messages in the error callbacks, and the URL comes from
		// the l_personal_tailor string resource.
		requestTitleList.add("私人定制");
		String l_personal_tailor = getString(R.string.l_personal_tailor);
		requestUrlList.add(l_personal_tailor);
	}
	
	
	public void personalTailorCommit(PersonalTailorBean bean) {
		// The dialog shown here is dismissed in onResult, onError or onNotOkay.
		showProgressDialog();
		String bodyData = JsonStringWriter.commitPersonalTailor(bean);
		// Id 0 ties the response to case 0 in onResult and to index 0 of the request lists.
		request(0, requestUrlList.get(0), bodyData, DefaultResultHandler.class, false);
	}
	
	/**
	 * Passes the product type and the channel flag as extras so the picker can show the matching
	 * city list; its result arrives in onActivityResult under requestCode.
	 */
	private void skipToDepaplacesForResult(Activity context, int producttype, String chanelflag, int requestCode) {
		Intent intent_depaplaces = new Intent(context
				, ActivityTourismDepaPlaces.class);
		Bundle extras_depaplaces = new Bundle();
		extras_depaplaces.putInt("producttype", producttype);
		extras_depaplaces.putString("chanelflag", chanelflag);

		intent_depaplaces.putExtras(extras_depaplaces);
		context.startActivityForResult(intent_depaplaces, requestCode);
	}

	@Override
	public void onError(long requestId, Bundle resultData, Exception exception) {
		// Clears isRequesting, logs with the title at the request id's index, dismisses the dialog
		// and shows a short toast; the form keeps its input so the user can retry.
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求出错",exception);
		dismissProgressDialog();
		Toast.makeText(this, "服务器请求失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(long requestId, Bundle resultData,IOException exception) {
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求出错",exception);
		dismissProgressDialog();
		Toast.makeText(this, "服务器请求失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onNotOkay(long requestId, Bundle resultData, int responseCode,String payload) {
		// Handles a response with a non-OK status code, logging that code before resetting state
		// the same way as the error callbacks.
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求码返回失败:"+ responseCode);
		dismissProgressDialog();
		Toast.makeText(this, "服务器请求失败", Toast.LENGTH_SHORT).show();
	}

}
