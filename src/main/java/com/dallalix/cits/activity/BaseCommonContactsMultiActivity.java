/*
 * Shows an alphabet-indexed, multi-select list of contacts and runs the network requests that fill
 * it. A subclass passes contact records to initCommonContacts, which groups their pinyin names by
 * upper-cased first letter and writes the groups as plist-style XML. initData then parses that XML
 * back into root keys and a key-to-entries map, flattens them into cityList, builds the
 * first-letter position index and attaches the adapter. Requests go through request() to the
 * shared OperationDispatcher, and the failure callbacks use the request id as an index into
 * requestTitleList. createEmptyView must run before request, showNodata or showProgressbar,
 * because those three use the views it looks up.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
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
import com.dallalix.cits.adapter.CommonContactsHotelCityAdapter;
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

/**
 * 公用的旅客列表界面
 */
public abstract class BaseCommonContactsMultiActivity extends Activity
		implements OperationListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 排序用
	 * 
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Flattened entries in group order; onItemClick uses list positions directly as indexes into
	 * it and toggles each entry's isSelected.
	 */
	public ArrayList<CityInfo> cityList;
	private HashMap<String, ArrayList<CityInfo>> cityMap;
	ArrayList<CityInfo> cityTempList;
	private ArrayList<String> root;
	/**
	 * Static, so it is shared by every instance: initCommonContacts replaces it with only the
	 * letters present, and a later onCreate hands that reduced array to AlphabetView.
	 */
	public static String[] alphabetList = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };// 首字母list
	public static HashMap<String, String> map_KEY_CITY;
	private AlphabetListView listView;
	CommonContactsHotelCityAdapter adapter;// 适配器
	/**
	 * Read from the required "position" intent extra.
	 */
	public int mPosition;// 传入的位置
	public ArrayList<String> requestTitleList = new ArrayList<String>();// 请求标题集合
	public ArrayList<String> requestUrlList = new ArrayList<String>();// 请求URL集合
	public ArrayList<String> jsonCitsList = new ArrayList<String>();// json集合
	public ArrayList<String> tokenList = new ArrayList<String>();// token集合
	/**
	 * The same list object the subclass passed to initCommonContacts, so resetData clearing it
	 * also empties the caller's list.
	 */
	public ArrayList<CommonContactInfo> mCommonContactInfos;// 常用旅客集合
	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.train_chose_city);
		// getExtras() returns null when the intent carries no extras, which makes this line throw;
		// callers must always supply "position".
		mPosition = getIntent().getExtras().getInt("position");
		LogUtil.V("position:" + mPosition);
		findViewById(R.id.autotext_places).setVisibility(View.GONE);
		cityList = new ArrayList<CityInfo>();
		// Uses whatever alphabetList currently holds: A–Z on first use, or the reduced set left by
		// an earlier initCommonContacts.
		AlphabetView.initList(alphabetList);
		listView = (AlphabetListView) findViewById(R.id.tsc_aListView);
		listView.mListView.setOnItemClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Removes the letter overlay from the window manager before the activity goes away.
		listView.windowManager.removeView(listView.overlay);// 移除首字母导航显示对应首字母视图
		super.onDestroy();
	}

	public void initData(String cityPinyin) {
		// getBytes() uses the default charset, while the parser receives the XML text that
		// writeCitiesXml produced.
		InputStream is = new ByteArrayInputStream(cityPinyin.getBytes());
		PullParseXml parseXml = new PullParseXml(is);// 解析成map，root
		initList(parseXml);
		setData();
	}

	/**
	 * Appends every group's entries to cityList in root order. cityList is not cleared here, so a
	 * second load without resetData duplicates the entries.
	 */
	final void initList(PullParseXml parseXml) {
		cityTempList = new ArrayList<CityInfo>();
		root = parseXml.root;
		cityMap = parseXml.map;
		for (int i = 0; i < root.size(); i++) {
			String tempKey = root.get(i);
			// A key in root that has no map entry returns null here and throws on the size() call.
			cityTempList = cityMap.get(tempKey);
			for (int j = 0; j < cityTempList.size(); j++)
				cityList.add(cityTempList.get(j));
		}
	}

	/**
	 * 建立首字母索引并设置适配器
	 */
	public void setData() {
		// Created once and reused; put overwrites keys, but letters from an earlier load stay
		// unless resetData cleared them.
		if (alphaIndexer == null) {
			alphaIndexer = new HashMap<String, Integer>();
		}
		// Records the index of the first entry in each run of the same initial, e.g. shortNames
		// "bai", "bo", "chen" give B→0 and C→2. An empty shortName makes substring throw.
		for (int i = 0; i < cityList.size(); i++) {
			CityInfo cityInfo = cityList.get(i);
			String currentAlpha = cityInfo.shortName.substring(0, 1)
					.toUpperCase();// 取第一个字符
			CityInfo info;
			if (i - 1 >= 0)
				info = cityList.get(i - 1);
			else
				info = null;
			String previewStr = "";
			if (info != null)
				previewStr = info.shortName.substring(0, 1).toUpperCase();// 取第一个字符
			if (!previewStr.equals(currentAlpha))
				alphaIndexer.put(currentAlpha, i);
		}
		// The adapter gets the same cityList and contact list references, so later changes to them
		// only show after notifyDataSetChanged.
		adapter = new CommonContactsHotelCityAdapter(this, cityList,
				mCommonContactInfos);
		listView.setAlphabetIndex(alphaIndexer);
		listView.setAdapter(adapter);
		ArrayList<String> cities = new ArrayList<String>();
		for (CityInfo cityInfo : cityList)
			cities.add(cityInfo.name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int vId = parent.getId();
		switch (vId) {
		// Only clicks from the list with this id toggle selection; any other parent falls through.
		case R.id.tal_list_view:
			CityInfo tempCityInfo = cityList.get(position);
			tempCityInfo.isSelected = !tempCityInfo.isSelected;
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onResult(long,
	 * android.os.Bundle, com.dallalix.cits.operation.HandledResult)
	 */
	@Override
	public abstract void onResult(long id, Bundle extras, HandledResult result);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.lang.Exception)
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The long id is cast to an int and used as an index, so each request id must be a valid
		// position in requestTitleList, or this throws IndexOutOfBoundsException.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showNodata();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.io.IOException)
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onNotOkay(long,
	 * android.os.Bundle, int, java.lang.String)
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		showNodata();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public abstract void onClick(View v);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Hides the soft keyboard on touches that reach the activity without being consumed by
			// a child view. super still runs, so default handling continues.
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 初始化请求
	 */
	public abstract void initRequestData();

	public void resetData() {
		// alphaIndexer is only created by setData, so calling this before the first load does
		// nothing. cityMap and root are the parser's own collections.
		if (alphaIndexer != null) {
			alphaIndexer.clear();
			cityMap.clear();
			root.clear();
			cityList.clear();
			mCommonContactInfos.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将按首字母分组的数据写成xml字符串并解析
	 * 
	 * @param firstPinyinCityInfos
	 *            按首字母分组的列表
	 * @return String 生成的xml
	 */
	private String writeCitiesXml(
			final ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos) {
		// Builds a plist root with version "1.0" holding one dict. Each group adds a key element
		// with its letter, followed by an array of string elements.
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
			showNodata();
			// On a serializer failure the no-data view is shown and nothing is parsed.
			return null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			showNodata();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			showNodata();
			return null;
		}
		// Parsing happens here as a side effect, so a successful call has already loaded the list
		// by the time it returns.
		initData(writer.toString());// 解析数据
		return writer.toString();
	}

	/**
	 * Orders groups with String.compareTo on their keys, so "A" comes before "B" and digits sort
	 * before letters.
	 */
	class FirstPinyinCityInfoComparator implements
			Comparator<FirstPinyinCityInfo> {
		@Override
		public int compare(FirstPinyinCityInfo object1,
				FirstPinyinCityInfo object2) {
			return object1.firstPinyin.compareTo(object2.firstPinyin);
		}
	}

	/**
	 * 初始换常用的联系人的城市
	 * 
	 * @param cityList
	 *            装有旅客的List
	 */
	public void initCommonContacts(ArrayList<CommonContactInfo> cityList) {
		// Keeps the reference rather than a copy; the adapter and resetData both work on this
		// list.
		mCommonContactInfos = cityList;
		ArrayList<String> pinyinList = new ArrayList<String>();
		for (CommonContactInfo commonContactInfo : cityList) {
			// 得到拼音列表
			pinyinList.add(commonContactInfo.py_name);
			LogUtil.Log(commonContactInfo.toString());
		}
		// 第一个字母集合
		ArrayList<String> charList = new ArrayList<String>();
		// 第一个字母对应Map
		HashMap<String, ArrayList<String>> cityPinyinMap = new HashMap<String, ArrayList<String>>();
		// pinyinList has one entry for each contact, including empty ones, so index i addresses
		// the same contact in both lists.
		for (int i = 0; i < pinyinList.size(); i++) {
			String name = pinyinList.get(i);
			// Contacts with an empty pinyin name are left out of every group.
			if (StringUtil.isNull(name))
				continue;// 为空跳过
			// 取得首字母
			String char_ = name.substring(0, 1);
			char_ = char_.toUpperCase();
			// Both branches add the letter, and remove deletes at most the single existing copy,
			// so charList ends up holding each letter exactly once.
			if (charList.remove(char_))
				charList.add(char_);
			else
				charList.add(char_);
			// Each entry is "traveler_name:id:py_name:py_name"; for example, traveler "T" with id
			// 7 and pinyin "li" becomes "T:7:li:li" under key "L".
			if (cityPinyinMap.containsKey(char_)) {
				cityPinyinMap
						.get(char_)
						.add(cityList.get(i).traveler_name
								+ ":"
								+ cityList.get(i).id
								+ ":"
								+ pinyinList.get(i)
								+ ":"
								+ pinyinList.get(i));
			} else {
				ArrayList<String> cityPinyinList = new ArrayList<String>();
				cityPinyinMap.put(char_, cityPinyinList);
				cityPinyinMap
						.get(char_)
						.add(cityList.get(i).traveler_name
								+ ":"
								+ cityList.get(i).id
								+ ":"
								+ pinyinList.get(i)
								+ ":"
								+ pinyinList.get(i));
			}
		}
		Collections.sort(charList);
		// Only the letters in use are kept, e.g. contacts starting with L and W give {"L", "W"}
		// for the side index.
		alphabetList = new String[charList.size()];
		for (int i = 0; i < charList.size(); i++) {
			String string = charList.get(i);
			alphabetList[i] = string;
		}
		AlphabetView.initList(alphabetList);
		ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos = new ArrayList<FirstPinyinCityInfo>();
		// HashMap iteration order is unspecified, which is why the groups are sorted by key before
		// writing.
		Set<Map.Entry<String, ArrayList<String>>> set = cityPinyinMap.entrySet();
		for (Iterator<Map.Entry<String, ArrayList<String>>> it = set.iterator(); it
				.hasNext();) {
			Map.Entry<String, ArrayList<String>> entry = it.next();
			LogUtil.V(entry.getKey() + "--->");
			FirstPinyinCityInfo info = new FirstPinyinCityInfo();
			info.firstPinyin = entry.getKey();
			info.cityList = entry.getValue();
			firstPinyinCityInfos.add(info);
			for (String value : entry.getValue()) {
				LogUtil.V("value--->:" + value);
			}
		}
		// 按第一个字母进行排序
		Collections.sort(firstPinyinCityInfos,
				new FirstPinyinCityInfoComparator());
		// The returned XML string is ignored; the list is loaded by the initData call inside
		// writeCitiesXml.
		writeCitiesXml(firstPinyinCityInfos);
	}

	/**
	 * 进行请求
	 * 
	 * @param id
	 * @param url
	 * @param token
	 * @param json_cits
	 * @param handlerClass
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);
		// Requires createEmptyView to have run first, because this uses mNoData and mProgressbar.
		showProgressbar();
		// This activity is registered as the listener, so the result and failure callbacks arrive
		// here carrying this id.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		// The token and the JSON payload are sent as the named parameters "token" and "cits".
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 请创建无数据界面
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar
				.setIndeterminateDrawable(new LoadingDrawable(
						getApplicationContext()));
		mNoData = (TextView) findViewById(R.id.txt_no_data_list);
		mNoData.setOnClickListener(this);
		// The loading frame acts as the list's empty view and is shown while the adapter has no
		// items.
		listView.mListView.setEmptyView(mLoading);
	}

	/**
	 * 无数据
	 */
	public void showNodata() {
		// showNodata and showProgressbar swap the same two views, so exactly one of them is
		// visible after either call.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求
	 */
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}
}
