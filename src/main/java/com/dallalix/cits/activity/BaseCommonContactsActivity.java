/*
 * Shows a user's common contacts as an A–Z indexed list and returns the tapped one to the caller.
 * A subclass sends requests through request(), and on success passes contacts to
 * initCommonContacts. That method groups them by the upper-cased first letter of py_name, rebuilds
 * the alphabet bar, writes the groups as plist-style XML and feeds that string to initData.
 * initData parses it with PullParseXml, flattens the groups into cityList, and setData builds the
 * letter-to-row index and the adapter. onCreate must run before setData, and createEmptyView
 * before request or any error callback, because both touch views they set up.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.HotelCityAdapter;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.entity.FirstPinyinCityInfo;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.AlphabetListView;
import com.dallalix.cits.widget.AlphabetView;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.PullParseXml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public abstract class BaseCommonContactsActivity extends Activity implements OperationListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, and replaced by initCommonContacts with only the letters present, so the new value
	 * persists across instances of this activity.
	 */
	public static String[] alphabetList= {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    public static HashMap<String, String> map_KEY_CITY;
    HotelCityAdapter adapter;
	/**
	 * onError and onNotOkay look up a log title by request id, so ids passed to request must be
	 * valid indexes into this list.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();;
	public ArrayList<String> requestUrlList = new ArrayList<String>();;
	public ArrayList<String> jsonCitsList = new ArrayList<String>();;
	public ArrayList<String> tokenList = new ArrayList<String>();;
	/**
	 * Set by initCommonContacts; onItemClick searches it to find the contact behind a tapped row.
	 */
	private ArrayList<CommonContactInfo> mCommonContactInfos;
	/**
	 * Read from the launching intent and sent back unchanged in the result, so the caller knows
	 * which slot the chosen contact fills.
	 */
	private int mPosition;
	/**
	 * Maps a letter to the first row whose shortName starts with it; created once and never
	 * cleared, so later calls add or overwrite keys.
	 */
	private HashMap<String, Integer> alphaIndexer;
	ArrayList<CityInfo> cityTempList;
	/**
	 * Appended to by initList and never cleared, so each further initData call adds its rows after
	 * the existing ones.
	 */
	private ArrayList<CityInfo> cityList;
	private AlphabetListView listView;
	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.train_chose_city);
		// getExtras() is used without a null check, so the launching intent must carry extras; a
		// missing "position" reads as 0.
		mPosition = getIntent().getExtras().getInt("position");
		LogUtil.V("position:" + mPosition);
		findViewById(R.id.autotext_places).setVisibility(View.GONE);
		cityList = new ArrayList<CityInfo>();
		//初始A-Z list
		AlphabetView.initList(alphabetList);
		listView = (AlphabetListView) findViewById(R.id.tsc_aListView);
		listView.mListView.setOnItemClickListener(this);
	}
	@Override
	protected void onDestroy() {
		// The overlay is held by the window manager rather than the layout, so it is removed here
		// before the activity goes away.
		listView.windowManager.removeView(listView.overlay);
		super.onDestroy();
	}
	/**
	 * Parses the XML written by writeCitiesXml, then appends its entries to cityList and rebuilds
	 * the index and adapter.
	 */
	public void initData(String cityPinyin){
		InputStream is = new ByteArrayInputStream(cityPinyin.getBytes());
		PullParseXml parseXml = null;
		parseXml = new PullParseXml(is);
		initList(parseXml);
		setData();
	}
	/**
	 * Walks the parser's keys in root order, so rows follow the letter order written to the XML;
	 * every key needs an entry in cityMap, or get() returns null and size() throws.
	 */
	final void initList(final PullParseXml parseXml) {
		cityTempList = new ArrayList<CityInfo>();
		root = parseXml.root;
		cityMap = parseXml.map;
		for (int i = 0; i < root.size(); i++) {
			String tempKey = root.get(i);
			this.cityTempList = cityMap.get(tempKey);
			for (int j = 0; j < this.cityTempList.size(); j++) {
				cityList.add(this.cityTempList.get(j));
			}
		}
	}
	
	public void setData() {
		if (alphaIndexer == null) {
			alphaIndexer = new HashMap<String, Integer>();
		}
		for (int i = 0; i < cityList.size(); i++) {
			CityInfo cityInfo = cityList.get(i);
			// shortName must be non-empty, or substring(0, 1) throws.
			String currentAlpha = cityInfo.shortName.substring(0, 1).toUpperCase();
			CityInfo info;
			if (i -1 >= 0){
				info = cityList.get(i -1);
			}else {
				info = null;
			}
			String previewStr = "";
			if (info != null){
				previewStr = info.shortName.substring(0, 1).toUpperCase();
			}
			// Records a letter only where it differs from the row before, i.e. at the first row of
			// each run. Example: shortNames Baotou, Beijing, Chengdu give B→0 and C→2; row 0
			// compares against "" so it is always recorded.
			if (!previewStr.equals(currentAlpha)) {
				alphaIndexer.put(currentAlpha, i);
			}
		}
		adapter = new HotelCityAdapter(getApplicationContext(), cityList);
		listView.setAlphabetIndex(alphaIndexer);
		listView.setAdapter(adapter);
		ArrayList<String> cities = new ArrayList<String>();
		for (CityInfo cityInfo : cityList) {
			cities.add(cityInfo.name);
		}
	}
	private ArrayList<String> root;
	private HashMap<String, ArrayList<CityInfo>> cityMap;
	
	/**
	 * Handles taps only from the list with id tal_list_view; position indexes cityList directly,
	 * which lines up because the adapter was built on the same list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.tal_list_view:
			CityInfo tempCityInfo = cityList.get(position);
			for (CommonContactInfo commonContactInfo : mCommonContactInfos) {
				// A row is matched to its contact by comparing name with traveler_name and
				// codeName with id, the two values packed first into each entry by
				// initCommonContacts.
				if (commonContactInfo.traveler_name.equals(tempCityInfo.name) && commonContactInfo.id.equals(tempCityInfo.codeName)) {
					goBackWithResult(commonContactInfo);
				}
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Returns the chosen contact under "contactinfo" together with the original position. finish()
	 * only schedules the close, so hiding the keyboard afterwards still runs on a live activity.
	 */
	public void goBackWithResult(CommonContactInfo commonContactInfo){
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("contactinfo",commonContactInfo);
		b.putInt("position", mPosition);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
		CommonUtil.hideSoftKeyboard(BaseCommonContactsActivity.this);
	}
	/**
	 * Any touch-down on the activity's own area hides the soft keyboard, and the event still gets
	 * the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();    	
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			 CommonUtil.hideSoftKeyboard(this);
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Subclasses fill the request lists and call request() from here.
	 */
	public abstract void initRequestData();

	@Override
	public abstract void onResult(long id, Bundle bundle, HandledResult r);

	/**
	 * Each failure callback logs with the request's title and switches the empty view from the
	 * progress bar to the no-data text.
	 */
	@Override
	public void onError(long id, Bundle bundle, Exception e) {
		LogUtil.V(requestTitleList.get((int)id) + "请求出错", e);
		showNodata();
	}

	@Override
	public void onError(long id, Bundle bundle, IOException ioe) {
		LogUtil.V(requestTitleList.get((int)id) + "请求出错", ioe);
		showNodata();
	}

	@Override
	public void onNotOkay(long id, Bundle bundle, int code, String content) {
		LogUtil.V(requestTitleList.get((int)id) + "请求码返回失败:" + code);
		showNodata();
	}

	@Override
	public abstract void onClick(View arg0);
	
	/**
	 * Orders groups by their first-letter key, so the XML lists letters alphabetically.
	 */
	class FirstPinyinCityInfoComparator implements Comparator<FirstPinyinCityInfo>{

		@Override
		public int compare(FirstPinyinCityInfo object1, FirstPinyinCityInfo object2) {
			return object1.firstPinyin.compareTo(object2.firstPinyin);
		}
		
	}
	/**
	 * Writes <plist version="1.0"><dict>, and for each group a <key> letter followed by an <array>
	 * of <string> entries. Serializer exceptions are only printed, and whatever was written so far
	 * is still passed to initData and returned.
	 */
	private String writeCitiesXml(ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos) {
		XmlSerializer serialiazer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serialiazer.setOutput(writer);
			serialiazer.startDocument("UTF-8", true);
			serialiazer.startTag("", "plist");
			serialiazer.attribute("", "version", "1.0");
			serialiazer.startTag("", "dict");
			for (FirstPinyinCityInfo firstPinyinCityInfo : firstPinyinCityInfos) {
				serialiazer.startTag("", "key");
				serialiazer.text(firstPinyinCityInfo.firstPinyin);
				serialiazer.endTag("", "key");
				serialiazer.startTag("", "array");
				for (String cityPinyin : firstPinyinCityInfo.cityList) {
					serialiazer.startTag("", "string");
					serialiazer.text(cityPinyin);
					serialiazer.endTag("", "string");
				}
				serialiazer.endTag("", "array");
			}
			serialiazer.endTag("", "dict");
			serialiazer.endTag("", "plist");
			serialiazer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Writing the XML also fills the list, because initData is called here.
		initData(writer.toString());
		return writer.toString();
	}
	/**
	 * The parameter holds contacts despite its name. Entries whose py_name fails
	 * StringUtil.isNull's check are skipped entirely, so they cannot appear in the list or be
	 * selected.
	 */
	public void initCommonContacts(ArrayList<CommonContactInfo> cityList){
		mCommonContactInfos = cityList;
		ArrayList<String> pinyinList = new ArrayList<String>();
		for (CommonContactInfo cityInfo : cityList) {
			pinyinList.add(cityInfo.py_name);
		}

		ArrayList<String> charList = new ArrayList<String>();
		ArrayList<String> cityPinyinList;
		HashMap<String, ArrayList<String>> cityPinyinMap = new HashMap<String,ArrayList<String>>();
		for (int i = 0; i < pinyinList.size(); i++) {
			String name = pinyinList.get(i);
			if (!StringUtil.isNull(name)) {
				String tempFirstPinyin = name.substring(0, 1).toUpperCase();
				// remove followed by add in both branches keeps each letter once; the final order
				// comes from the sort below.
				if (charList.remove(tempFirstPinyin)) {
					charList.add(tempFirstPinyin);
				}else{
					charList.add(tempFirstPinyin);
				}
				if (cityPinyinMap.containsKey(tempFirstPinyin)) {
					// Each entry is packed as traveler_name:id:py_name:py_name, with py_name
					// written twice.
					cityPinyinMap.get(tempFirstPinyin).add(cityList.get(i).traveler_name+":"+cityList.get(i).id+":"+pinyinList.get(i)+":"+ pinyinList.get(i));
				}else{
					cityPinyinList = new ArrayList<String>();
					cityPinyinMap.put(tempFirstPinyin, cityPinyinList);
					cityPinyinMap.get(tempFirstPinyin).add(cityList.get(i).traveler_name+":"+cityList.get(i).id+":"+pinyinList.get(i)+":"+ pinyinList.get(i));
				}
			}
		}
		// Leaves the alphabet bar with only the letters present, in order; e.g. contacts with
		// py_name wang, li and liu give ["L","W"].
		Collections.sort(charList);
		alphabetList = new String[charList.size()];
		for (int i  =0;i<charList.size();i++) {
			String string = charList.get(i);
			alphabetList[i]= string;
		}
		AlphabetView.initList(alphabetList);
		
		ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos = new ArrayList<FirstPinyinCityInfo>();
		Set<Map.Entry<String, ArrayList<String>>> set = cityPinyinMap.entrySet();
		Iterator<Map.Entry<String, ArrayList<String>>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<java.lang.String, java.util.ArrayList<java.lang.String>> entry = it.next();
			LogUtil.V(entry.getKey()+ "--->");
			FirstPinyinCityInfo info = new FirstPinyinCityInfo();
			info.firstPinyin = entry.getKey();	
			info.cityList = entry.getValue();	
			firstPinyinCityInfos.add(info);
			for (String string : entry.getValue()) {
				LogUtil.V("value--->:"+ string );
			}
		}
		// HashMap iteration order is unspecified, so the groups are sorted before writing.
		Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());
		
		writeCitiesXml(firstPinyinCityInfos);
	}
	/**
	 * Shows the progress bar, then queues a POST with form fields token and cits. The reply comes
	 * back to this listener through onResult or one of the failure callbacks, carrying the same
	 * id.
	 */
	public void request(int id,String url,String token,String json_cits,Class<? extends Handleable> handlerClass){
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
	/**
	 * Must run after setContentView and before request or showNodata, which use mProgressbar and
	 * mNoData; tapping the no-data text goes to the subclass's onClick.
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout)findViewById(R.id.loading);
		mProgressbar = (ProgressBar)findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
		mNoData = (TextView)findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		// The loading frame stands in for the list while its adapter is empty or missing.
		listView.mListView.setEmptyView(mLoading);
	}
	public void showNodata(){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}
	public void showProgressbar(){
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}
}
