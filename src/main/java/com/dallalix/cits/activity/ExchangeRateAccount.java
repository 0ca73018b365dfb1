/*
 * Converts an entered amount from a selected base currency into a list of target currencies, using
 * rates fetched over the network. State lives in static fields so other screens can change it:
 * currencybean is the base and currencybeans holds the targets. Both are saved as JSON through
 * SharedPrefHelper whenever they change. initView builds the header and list, initdata loads or
 * seeds the currencies, and refresh requests one rate per base-to-target pair, stores them in each
 * bean's hl and redraws through updateUI. The static updateBeans changes the list from elsewhere
 * and sets isrefresh so the next onResume fetches again.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.Exchangerateadapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.net.network.ServerInterfaceDefinition;
import com.dallalix.cits.parser.Currpaser;
import com.dallalix.cits.response.Currbeanresponse;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SharedPrefHelper;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.view.CommonTopBar;
import com.dallalix.cits.widget.CustomProgressDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description: 汇率计算
 * 
 */
public class ExchangeRateAccount extends BasessActivity implements Exchangerateadapter.Upload {
	/**当前选择的币种**/
	public static Currencybean currencybean;
	/**选择结果**/
	public static ArrayList<Currencybean> currencybeans = new ArrayList<Currencybean>();
	/**CNY 人民币**/
	private static Currencybean defaultBean;
	/**
	 * Created on the first updateUI call and reused afterwards; it gets this activity as its
	 * Upload callback.
	 */
	public Exchangerateadapter exchangerateadapter;
	/**是否需要更新列表**/
	private static boolean isrefresh=false;
	/**默认汇率列表**/
	public ListView finance_list;
	public TextView top_descript;
	/**货币图片**/
	public ImageView countryflag;
	/**输入框**/
	private EditText input_num;
	private CustomProgressDialog progressDialog;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.l_activity_exchangerate);
		progressDialog = CustomProgressDialog.createDialog(ExchangeRateAccount.this);
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.commontopbar_exchange_rate);
		common_top_bar.setTitle("汇率计算工具");
		common_top_bar.setRightToGone(View.GONE, View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isrefresh is set only by updateBeans and cleared in onStop, so a change made on another
		// screen while this one is stopped causes one refetch on return.
		if (isrefresh) {
			refresh();
		}
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "HLZHGJ", "汇率转换工具", "HLZHGJ", "HLZHGJ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		isrefresh = false;
	}

	private void refresh() {
		try {
			progressDialog.show();
			// Adds one quoted pair per target, base code then target code, skipping a target whose
			// descript equals the base's; the substring drops the trailing comma. Example: base
			// CNY with targets EUR and USD gives pair in("CNYEUR","CNYUSD").
			StringBuilder sqlbuilder = new StringBuilder(
					"select id,Rate from yahoo.finance.xchange where pair in(");
			
			for (final Currencybean currencybeanbelow : currencybeans) {
				if (!currencybeanbelow.descript.equals(currencybean.descript)) {
					sqlbuilder.append("\""+currencybean.currencyflag+currencybeanbelow.currencyflag+"\",");
				}
			}

			String sql = sqlbuilder.toString().substring(0,
					sqlbuilder.toString().length() - 1);
			sql = sql + ")";
			// 参数同RequestMaker.getCurr，回复用本界面的Currpaser解析为response.Currbeanresponse
			Request request=new Request(ServerInterfaceDefinition.OPT_GET_CURR, RequestMaker.getInstance().getCurr(sql).getParams(), new Currpaser());
			// The reply is handled later in onComplete, which dismisses the dialog whether or not
			// a result arrived.
			CitsApplication.getInstance().requestNetWork(request, "http://query.yahooapis.com", new HttpRequestAsyncTask.OnCompleteListener<Currbeanresponse>() {

				@Override
				public void onComplete(Currbeanresponse result,
						String resultString) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Rates come in the order of the pairs asked for; a bean equal to the selected
					// one asked for no pair. A rate that is missing or cannot be parsed is skipped,
					// and that bean keeps its old hl.
					if(result!=null&& currencybeans.size()>1){
						// k indexes the rates and advances only for beans that asked for a pair,
						// so rates stay aligned with targets when the base also sits in the list.
						for (int i = 0, k = 0; i < currencybeans.size(); i++) {
							if (currencybeans.get(i).descript.equals(currencybean.descript)) {
								currencybeans.get(i).hl = 1.0;
								continue;
							}
							try{
								String rate = result.query.results.rate.get(k++).Rate;
								double num = Double.parseDouble(rate);
								// Rounds to four decimals; Locale.US symbols keep '.' as the
								// separator so Double.valueOf can parse the text back. Example:
								// 0.128765 formats as ".1288", since # leaves no leading zero, and
								// parses to 0.1288.
								DecimalFormat decimalFormat=new DecimalFormat("#.0000", new DecimalFormatSymbols(Locale.US));
								num =Double.valueOf(decimalFormat.format(num)) ;
								currencybeans.get(i).hl = num;
							}catch(Exception e){
								
							}
						}
						updateUI();
					}					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		View headView=View.inflate(this, R.layout.header_huilv, null);
		headView.findViewById(R.id.count).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty amount only shows a toast; otherwise rates are fetched again, and
				// updateUI then applies the new amount.
				if (StringUtil.isNull(input_num.getText().toString())) {
					LogUtil.showShortToast(ExchangeRateAccount.this, "请输入计算数值");
				}else {
					refresh();
				}
			}
		});
		input_num =(EditText)headView.findViewById(R.id.input_num);
		countryflag= (ImageView) headView.findViewById(R.id.countryflag);
		top_descript=(TextView) headView.findViewById(R.id.top_descript);
		// The amount must be set before initdata below, because the first updateUI parses it
		// without an empty check.
		input_num.setText("1.0000");
		input_num.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (!TextUtils.isEmpty(s)) {
						// flag marks a value of 0 or less, and afterTextChanged then clears the
						// field. Text that is not a number throws NumberFormatException, which is
						// caught and leaves flag unchanged.
						if(Double.parseDouble(s+"")<=0){
							showToast("输入必须大于0");
							flag=true;
						}else{
							flag=false;
						}
					}
					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (flag) {
					s.clear();
				}
			}
		});
		
		finance_list= (ListView) findViewById(R.id.finance_list);
		finance_list.addHeaderView(headView);
		findViewById(R.id.edit_curr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ExchangeRateAccount.this,EditRateList.class);
				startActivity(intent);
			}
		});
		
		//首先读取之前的值
		initdata();
		refresh();
	}

	/**
	 * Set by the amount watcher when the input is 0 or less; read in afterTextChanged.
	 */
	public boolean flag;

	@Override
	public void upload(Currencybean bean, int positon, double num) {
		currencybeans.set(positon, currencybean);
		currencybean = bean;
		String jsonCurrencybeans = JSONObject.toJSONString(currencybeans);
		String jsonCurrencybean = JSONObject.toJSONString(currencybean);
		SharedPrefHelper.getInstance().saveCurrencybeanList(jsonCurrencybeans);
		SharedPrefHelper.getInstance().saveCurrencybean(jsonCurrencybean);
		refresh();
	}

	public void initdata() {
		// Either stored value may be null or empty; the base then falls back to CNY and the list
		// to seven preset targets.
		currencybeans = SharedPrefHelper.getInstance().getCurrencybeanList();
		currencybean = SharedPrefHelper.getInstance().getCurrencybean();
		
		// defaultBean is rebuilt here and is also what updateBeans falls back to, so updateBeans
		// depends on initdata having run.
		defaultBean =  new Currencybean();
		defaultBean.descript = "CNY-人民币";
		defaultBean.hl = 1.0;
		defaultBean.picid = R.drawable.zz_cny;
		defaultBean.letter = "R";
		defaultBean.currencyflag = "CNY";
		
		if(currencybean == null) {
			currencybean = defaultBean;
		}
		if (currencybeans==null||currencybeans.size()<=0) {
			currencybeans =new ArrayList<Currencybean>();
			
			Currencybean currentoy = new Currencybean();
			currentoy.descript = "EUR-欧元";
			currentoy.picid = R.drawable.zz_eur;
			currentoy.letter = "O";
			currentoy.currencyflag = "EUR";
			currencybeans.add(currentoy);
			
			Currencybean currencyDor = new Currencybean();
			currencyDor.descript = "USD-美元";
			currencyDor.picid = R.drawable.zz_usd;
			currencyDor.letter = "M";
			currencyDor.currencyflag = "USD";
			currencybeans.add(currencyDor);
			
			Currencybean currencyYb = new Currencybean();
			currencyYb.descript = "GBP-英镑";
			currencyYb.picid = R.drawable.zz_gbp;
			currencyYb.letter = "G";
			currencyYb.currencyflag = "GBP";
			currencybeans.add(currencyYb);
			
			Currencybean nflt = new Currencybean();
			nflt.descript = "KRW-韩元";
			nflt.picid = R.drawable.zz_krw;
			nflt.letter = "H";
			nflt.currencyflag = "KRW";
			currencybeans.add(nflt);
			
			Currencybean currentjapp = new Currencybean();
			currentjapp.descript = "JPY-日元";
			currentjapp.picid = R.drawable.zz_jpy;
			currentjapp.letter = "R";
			currentjapp.currencyflag = "JPY";
			currencybeans.add(currentjapp);
			
			Currencybean currencyHK = new Currencybean();
			currencyHK.descript = "HKD-港元";
			currencyHK.picid = R.drawable.zz_hkd;
			currencyHK.letter = "H";
			currencyHK.currencyflag = "HKD";
			currencybeans.add(currencyHK);
			
			Currencybean currencyTB = new Currencybean();
			currencyTB.descript = "TWD-台币";
			currencyTB.picid = R.drawable.zz_twd;
			currencyTB.letter = "T";
			currencyTB.currencyflag = "TWD";
			currencybeans.add(currencyTB);
		}
		updateUI();
	}

	/**
	 * The first call creates the adapter with the parsed amount. Later calls reuse it, pass a new
	 * amount only when the field is not empty, then hand it the current list.
	 */
	private void updateUI() {
		countryflag.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), currencybean.picid));
		top_descript.setText(currencybean.descript);

		if (exchangerateadapter == null) {
			exchangerateadapter = new Exchangerateadapter(this,
					currencybeans, this);
			exchangerateadapter.setNum(Double.parseDouble(input_num
					.getText().toString().trim()));
			finance_list.setAdapter(exchangerateadapter);
		} else {
			if (!StringUtil.isNull(input_num.getText().toString().trim())) {
				exchangerateadapter.setNum(Double.parseDouble(input_num
						.getText().toString().trim()));
			}
			exchangerateadapter.refreshlist(currencybeans);
		}
	}

	/**
	 * Codes for updateBeans; any other code only saves the current state.
	 */
	public static final int ADD=10;
	public static final int DELETE=11;
	
	/**编辑过程中需要更新本地data
	 * @param recode
	 * @param bean
	 */
	public static void updateBeans(int recode,Currencybean bean) {
		if (recode == ADD) {
			isrefresh = true;
			currencybeans.add(bean);
		} else if (recode == DELETE) {
			isrefresh = true;
			// Deleting the base's code makes CNY the base and removes a CNY entry from the
			// targets, so CNY is not both base and target.
			if (currencybean.currencyflag.equals(bean.currencyflag)) {
				currencybean = defaultBean;
				removeBean(defaultBean);
			} else {
				removeBean(bean);
			}
		}

		String jsonCurrencybeans = JSONObject.toJSONString(currencybeans);
		String jsonCurrencybean = JSONObject.toJSONString(currencybean);
		SharedPrefHelper.getInstance().saveCurrencybeanList(jsonCurrencybeans);
		SharedPrefHelper.getInstance().saveCurrencybean(jsonCurrencybean);
	}

	public static void removeBean(Currencybean bean) {
		// Removes only the first bean with a matching code. The break ends the for-each right
		// after remove, because advancing an ArrayList iterator after a structural change can
		// throw ConcurrentModificationException.
		for (Currencybean mbean : currencybeans) {
			if (bean.currencyflag.equals(mbean.currencyflag)) {
				currencybeans.remove(mbean);
				break;
			}
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		currencybean = null;
		currencybeans.clear();
		isrefresh = false;
	}
	@Override
	protected void onDestroy() {
		// Dismisses the dialog in case a refresh is still running when the activity is destroyed.
		super.onDestroy();
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog=null;
		}
		
	}
}
