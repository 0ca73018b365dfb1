/*
 * Runs the visa home screen: a grid of up to six recommended countries, a search box over the full
 * country list, three tip tabs and a button that opens the region screen. onCreate fills the URL
 * and title lists first, because both server requests later look up their URL and their log title
 * by request id. The country-list reply also builds a second list with each name in pinyin at the
 * same index. When no Chinese name matches, a search matches the lowercase query against that
 * pinyin list and shows the original country. Replies and failures come back through the
 * OperationListener callbacks, which switch the loading area between spinner, no-data text and
 * hidden.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.adpter.SearchAdapter;
import com.dallalix.cits.visa.adpter.VisaGrideViewAdapter;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;
import com.dallalix.cits.visa.handleable.VisaCountryResponseHandler;
import com.dallalix.cits.visa.handleable.VisaTuiJianCountryResponseHandler;
import com.dallalix.cits.visa.view.MyListView;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.GridViewShowAll;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ActivityVisa extends Activity implements View.OnClickListener, OperationListener {
	private Button btn_visa_homepage;
	private MyListView lv_search;
	private SearchAdapter searchAdapter;
	private ScrollView scroll_view;
	private EditText edittext_visa_homepage_search;// 输入搜索
	private GridViewShowAll gridview;
	private List<CountryInfoByContinet> countryInfoByContinets;
	private VisaGrideViewAdapter adapter;
	private CountryInfoByContinet continet;
	/**
	 * Request ids double as indexes into requestTitleList and requestUrlList, so their values must
	 * follow the order in which initRequestData adds entries.
	 */
	private final int TUIJIAN_REUQEST_ID = 0; // 推荐列表请求ID
	private final int GUOJIA_REUQEST_ID = 1; // 国家列表请求ID
	/**
	 * Filled once by initRequestData: index 0 holds the recommended request and index 1 the
	 * country request.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	private List<CountryInfoByContinet> guoJiaCountryInfoByContinets;
	private TextView mNoData;// 无刷新数据
	private ProgressBar mProgressbar;// 刷新
	private FrameLayout mLoading;// 进度条
	/**
	 * Pinyin copies of the country list, filled in onResult. It is created in onCreate so the
	 * search watcher can test its size before any reply arrives.
	 */
	private List<CountryInfoByContinet> pinYingGuoJiacountryInfoByContinets;
	private FrameLayout fm_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which reaches initGridView and sends both requests that read
		// requestUrlList by id.
		initRequestData();
		setContentView(R.layout.activity_visa);
		searchAdapter = new SearchAdapter(this);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.visa));
		pinYingGuoJiacountryInfoByContinets = new ArrayList<CountryInfoByContinet>();
		initView();
	}

	private void initView() {
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		scroll_view.setVisibility(View.GONE);
		fm_container = (FrameLayout) findViewById(R.id.fm_container);
		findViewById(R.id.btn_country_search).setOnClickListener(this);
		lv_search = (MyListView) findViewById(R.id.my_lv_search);
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				List<CountryInfoByContinet> visaGridVIewItemInfos = searchAdapter.getVisaGridVIewItemInfos();
				if (visaGridVIewItemInfos != null && visaGridVIewItemInfos.size() > 0) {
					// position indexes the items last given to searchAdapter, so it is the row the
					// user tapped in the current results.
					CountryInfoByContinet countryInfoByContinet = visaGridVIewItemInfos.get(position);
					if (countryInfoByContinet != null) {
						Intent intent = new Intent(ActivityVisa.this, ActivityCountryVisaList.class);
						// The whole country object is passed under the "country_id" key, not just
						// its id.
						intent.putExtra("country_id", countryInfoByContinet);
						startActivity(intent);
						lv_search.setVisibility(View.GONE);
						fm_container.setVisibility(View.VISIBLE);
					}
				}
				String et_content = edittext_visa_homepage_search.getText().toString();
				if (!TextUtils.isEmpty(et_content)) {
					// Puts the cursor back at the end of the query so typing can continue after
					// returning.
					edittext_visa_homepage_search.setSelection(et_content.length());
				}

				int visibility = lv_search.getVisibility();
				if (visibility == View.VISIBLE) {
					lv_search.setVisibility(View.GONE);
					fm_container.setVisibility(View.VISIBLE);
				}
			}
		});

		edittext_visa_homepage_search = (EditText) findViewById(R.id.edittext_visa_homepage_search);
		edittext_visa_homepage_search.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edittext_visa_homepage_search.setFocusableInTouchMode(true);
				lv_search.setVisibility(View.VISIBLE);
				fm_container.setVisibility(View.GONE);
				// Returning false lets the EditText still handle the touch itself, so it gains
				// focus and places the cursor.
				return false;
			}
		});
		edittext_visa_homepage_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Chinese pass: a country matches when its name contains the query. With an empty
				// query nothing is added, so the result list is hidden and the page shown.
				if (guoJiaCountryInfoByContinets != null && guoJiaCountryInfoByContinets.size() > 0) {
					List<CountryInfoByContinet> searchList = new ArrayList<CountryInfoByContinet>();
					for (int i = 0; i < guoJiaCountryInfoByContinets.size(); i++) {
						CountryInfoByContinet continet = guoJiaCountryInfoByContinets.get(i);
						if (!TextUtils.isEmpty(s)) {
							if (continet.cname.contains(s)) {
								searchList.add(continet);
							}
						}
					}
					if (searchList.size() > 0) {
						searchAdapter.setVisaGridVIewItemInfos(searchList);
						lv_search.setAdapter(searchAdapter);
						lv_search.setVisibility(View.VISIBLE);
						fm_container.setVisibility(View.GONE);
						// Returning here skips the pinyin pass. That pass runs only when no
						// Chinese name matched or the country list has not arrived yet.
						return;
					} else {
						lv_search.setVisibility(View.GONE);
						fm_container.setVisibility(View.VISIBLE);
					}
				}
				// 中文未匹配时按拼音匹配
				if (pinYingGuoJiacountryInfoByContinets != null && pinYingGuoJiacountryInfoByContinets.size() > 0) {
					List<CountryInfoByContinet> searchList = new ArrayList<CountryInfoByContinet>();
					for (int i = 0; i < pinYingGuoJiacountryInfoByContinets.size(); i++) {
						CountryInfoByContinet continet = pinYingGuoJiacountryInfoByContinets.get(i);
						if (!TextUtils.isEmpty(s)) {
							// The query is lowercased to meet the lowercase pinyin, so typing "Ri"
							// tests "ri" against each joined pinyin name.
							if (continet.cname.contains(s.toString().toLowerCase())) {
								// Adds the original entry, not the pinyin copy, relying on both
								// lists sharing indexes.
								searchList.add(guoJiaCountryInfoByContinets.get(i));
							}
						}
					}
					if (searchList.size() > 0) {
						searchAdapter = new SearchAdapter(ActivityVisa.this);
						searchAdapter.setVisaGridVIewItemInfos(searchList);
						lv_search.setAdapter(searchAdapter);
						lv_search.setVisibility(View.VISIBLE);
						fm_container.setVisibility(View.GONE);
					} else {
						lv_search.setVisibility(View.GONE);
						fm_container.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btn_visa_homepage = (Button) findViewById(R.id.btn_visa_homepage);
		btn_visa_homepage.setOnClickListener(this);

		RadioGroup radio_group_visa = (RadioGroup) findViewById(R.id.radio_group_visa);
		radio_group_visa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every click path here first closes an open search list and shows the page again.
				int visibility = lv_search.getVisibility();
				if (visibility == View.VISIBLE) {
					lv_search.setVisibility(View.GONE);
					fm_container.setVisibility(View.VISIBLE);
				}
				switch (checkedId) {
					case R.id.radio_group_visa_xuzhi:
						Intent intent = new Intent(ActivityVisa.this, ActivityVisaTips.class);
						intent.putExtra("type", "xuzhi");
						startActivity(intent);
						break;
					case R.id.radio_group_visa_liucheng:
						Intent intent0 = new Intent(ActivityVisa.this, ActivityVisaTips.class);
						intent0.putExtra("type", "liucheng");
						startActivity(intent0);
						break;
					case R.id.radio_group_visa_changshi:
						Intent intent00 = new Intent(ActivityVisa.this, ActivityVisaTips.class);
						intent00.putExtra("type", "changshi");
						startActivity(intent00);
						break;
					default:
						break;
				}
				// Resetting to the hidden radio_none lets the same tab be picked again, because
				// the listener fires only on a change. The reset calls this listener once more
				// with radio_none, which falls into default.
				radio_group_visa.check(R.id.radio_none);
			}
		});
		initGridView();
	}

	private void initGridView() {
		gridview = (GridViewShowAll) findViewById(R.id.gridview);
		adapter = new VisaGrideViewAdapter(ActivityVisa.this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				int visibility = lv_search.getVisibility();
				if (visibility == View.VISIBLE) {
					lv_search.setVisibility(View.GONE);
					fm_container.setVisibility(View.VISIBLE);
				}

				// position indexes the recommended items, at most six, given to the adapter in
				// onResult.
				List<CountryInfoByContinet> visaGridVIewItemInfos = adapter.getVisaGridVIewItemInfos();
				if (visaGridVIewItemInfos != null && visaGridVIewItemInfos.size() > 0) {
					CountryInfoByContinet countryInfoByContinet = visaGridVIewItemInfos.get(position);
					if (countryInfoByContinet != null) {
						// 跳转到该国家的签证列表
						Intent intent = new Intent(ActivityVisa.this, ActivityCountryVisaList.class);
						intent.putExtra("country_id", countryInfoByContinet);
						startActivity(intent);

					}
				}
			}
		});
		createProgress();
		// Passes an empty continent id. Only the recommended request shows the spinner; the
		// country list loads without it and only feeds search.
		requestGuoJiaVisaCountry("");
		requestTuiJianVisaCountry();
	}

	/**
	 * The reply reaches onResult under TUIJIAN_REUQEST_ID; a failure reaches onError or onNotOkay,
	 * which show the no-data text.
	 */
	private void requestTuiJianVisaCountry() {
		String json = JsonStringWriter.getVisaCountryTuiJian();
		showProgressbar();
		request(TUIJIAN_REUQEST_ID, requestUrlList.get(TUIJIAN_REUQEST_ID), json, VisaTuiJianCountryResponseHandler.class);
	}

	private void requestGuoJiaVisaCountry(String continetId) {
		String json = JsonStringWriter.getVisaCountry(continetId, "", "");
		request(GUOJIA_REUQEST_ID, requestUrlList.get(GUOJIA_REUQEST_ID), json, VisaCountryResponseHandler.class);
	}

	@Override
	public void onClick(View v) {
		int visibility = lv_search.getVisibility();
		if (visibility == View.VISIBLE) {
			lv_search.setVisibility(View.GONE);
			fm_container.setVisibility(View.VISIBLE);
		}

		switch (v.getId()) {
			case R.id.btn_country_search:
				// Trimmed and compared with equals, so this button needs the exact full country
				// name, unlike the substring match of the text watcher. If the country list has
				// not arrived, nothing happens and no toast is shown.
				String cname = edittext_visa_homepage_search.getText().toString().trim();
				if (!TextUtils.isEmpty(cname)) {
					if (guoJiaCountryInfoByContinets != null && guoJiaCountryInfoByContinets.size() > 0) {
						// Cleared first so a name found by an earlier search cannot open the wrong
						// country.
						continet = null;
						for (int i = 0; i < guoJiaCountryInfoByContinets.size(); i++) {
							CountryInfoByContinet countryInfoByContinet = guoJiaCountryInfoByContinets.get(i);
							if (countryInfoByContinet != null) {
								if (cname.equals(countryInfoByContinet.cname)) {
									continet = countryInfoByContinet;
									break;
								}
							}
						}
						if (continet != null) {
							Intent intent0 = new Intent(ActivityVisa.this, ActivityCountryVisaList.class);
							intent0.putExtra("country_id", continet);
							startActivity(intent0);
						} else {
							LogUtil.showShortToast(this, "搜索无数据");
						}
					}
				} else {
					LogUtil.showShortToast(this, "搜索无数据");
				}


				break;
			case R.id.btn_visa_homepage:
				Intent intent = new Intent(this, ActivityVisaRegion.class);
				startActivity(intent);
				break;
			// The no-data text set up in createProgress retries only the recommended request.
			case R.id.txt_no_data_he:
				requestTuiJianVisaCountry();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResult(long id, Bundle options, HandledResult result) {
		if (id == TUIJIAN_REUQEST_ID) {
			countryInfoByContinets = (List<CountryInfoByContinet>) result.obj;
			if (countryInfoByContinets != null && countryInfoByContinets.size() > 0) {
				List<CountryInfoByContinet> tempList = new ArrayList<CountryInfoByContinet>();
				// Keeps at most six: a reply of ten countries fills six cells, and a reply of four
				// fills four.
				for (int i = 0; i < 6 && i < countryInfoByContinets.size(); i++) {
					CountryInfoByContinet temp = countryInfoByContinets.get(i);
					tempList.add(temp);
				}
				adapter.setVisaGridVIewItemInfos(tempList);
				gridview.setAdapter(adapter);
				// Hides the loading frame, then shows the scroll view that initView left hidden.
				showNoting();
				scroll_view.setVisibility(View.VISIBLE);
			} else {
				showNodata();
			}

		} else if (id == GUOJIA_REUQEST_ID) {
			// The list is used as given; every country adds one pinyin entry, an empty one for an
			// empty name, so both lists keep the same indexes.
			guoJiaCountryInfoByContinets = (List<CountryInfoByContinet>) result.obj;

			for (int i = 0; i < guoJiaCountryInfoByContinets.size(); i++) {
				CountryInfoByContinet countryInfoByContinet = guoJiaCountryInfoByContinets.get(i);

				String cname = countryInfoByContinet.cname;
				String pinyin = "";
				if (!TextUtils.isEmpty(cname)) {
					// Each character converts on its own and the pieces join without separators,
					// so a two-character name gives two syllables run together. Non-Chinese
					// characters are kept as they are.
					for (int j = 0; j < cname.length(); j++) {
						char at = cname.charAt(j);
						String pYin = toPinYin(at);
						pinyin += pYin;
					}
				}
				// The copy carries the same ids, price and picture, so only the name differs from
				// the entry at the same index.
				CountryInfoByContinet pinyinContinet = new CountryInfoByContinet();
				pinyinContinet.cname = pinyin;
				pinyinContinet.continent_id = countryInfoByContinet.continent_id;
				pinyinContinet.country_id = countryInfoByContinet.country_id;
				pinyinContinet.min_sell_price = countryInfoByContinet.min_sell_price;
				pinyinContinet.picPath = countryInfoByContinet.picPath;
				pinYingGuoJiacountryInfoByContinets.add(pinyinContinet);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed arrive here. Any open search list is emptied and
		// hidden, the page is shown again and the soft keyboard closes.
		int visibility = lv_search.getVisibility();
		if (visibility == View.VISIBLE) {
			searchAdapter.setVisaGridVIewItemInfos(new ArrayList<CountryInfoByContinet>());
			lv_search.setAdapter(searchAdapter);
			searchAdapter.notifyDataSetChanged();
			lv_search.setVisibility(View.GONE);
			fm_container.setVisibility(View.VISIBLE);
		}
		CommonUtil.hideSoftKeyboard(ActivityVisa.this);
		return super.onTouchEvent(event);
	}

	/**
	 * 初始化网络数据
	 */
	public void initRequestData() {
		requestTitleList.add("按推荐请求签证列表");
		String tuijian_visa_list_url = getString(R.string.visa_tuijian_country_list_url);
		requestUrlList.add(tuijian_visa_list_url);

		requestTitleList.add("按国家请求签证列表信息");
		String visa_country_list_url = getString(R.string.visa_country_list_url);
		requestUrlList.add(visa_country_list_url);
	}

	/**
	 * 请求服务器,handlerClass负责解析返回结果
	 */
	public void request(int id, String url, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);

		// The handler class parses the reply, and this activity receives the callbacks tagged with
		// the given id.
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}


	/**
	 * 创建进度条 创建文本
	 */
	public void createProgress() {
		mLoading = (FrameLayout) findViewById(R.id.loading_he);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading_he);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data_he);
		// Makes the no-data text a retry button handled in onClick.
		mNoData.setOnClickListener(this);
		// The loading frame starts visible; showNoting hides it once recommended countries arrive.
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * 无数据
	 */
	public void showNodata() {
		// Keeps the loading frame visible but swaps the spinner for the clickable no-data text.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示Progressbar
	 */
	public void showProgressbar() {
		// Used before a retry so the text gives way to the spinner again.
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载区域
	 */
	public void showNoting() {
		mLoading.setVisibility(View.GONE);
	}

	/**
	 * 异常信息
	 */
	@Override
	public void onError(long id, Bundle options, Exception e) {
		// The id is cast to pick the title that initRequestData stored for this request.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showNodata();

	}

	/**
	 * 异常(IO)
	 */
	@Override
	public void onError(long id, Bundle options, IOException ioe) {

		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
	}

	/**
	 * 请求码返回失败
	 */
	@Override
	public void onNotOkay(long id, Bundle options, int responseCode, String responseMessage) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + responseCode);
		showNodata();
	}

	public static String toPinYin(char hanzi) {
		// A new format is built on every call, giving lowercase pinyin without tone marks and with
		// ü written as the Unicode letter.
		HanyuPinyinOutputFormat hanyuPinyin = new HanyuPinyinOutputFormat();
		hanyuPinyin.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 小写
		hanyuPinyin.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带声调
		hanyuPinyin.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);// 特殊拼音ü的处理，
		String[] pinyinArray = null;
		// 0x4e00 to 0x9fa5 is the basic CJK unified ideographs range. Any other character, such as
		// 'A' or a digit, skips the lookup and is returned as itself.
		if (hanzi >= 0x4e00 && hanzi <= 0x9fa5) {
			try {
				pinyinArray = PinyinHelper.toHanyuPinyinStringArray(hanzi, hanyuPinyin);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// A format error is only printed; pinyinArray stays null and the character is
				// returned unchanged.
				e.printStackTrace();
			}
		}
		// 非汉字原样返回
		if (pinyinArray == null || pinyinArray.length == 0) {
			return String.valueOf(hanzi);
		}
		// 这里只实现了一个字就是单个中文的转换
		return pinyinArray[0];
	}
}
