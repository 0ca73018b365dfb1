/*
 * Shows traveler contacts as a list indexed by first letter; tapping a row either returns that
 * contact to the caller or opens its edit screen. A subclass passes contacts to
 * initCommonContacts, which groups them by the first letter of py_name and writes the groups as a
 * plist XML string. initData then parses that string back and runs it through initList and
 * setData, which fill cityList, the letter-to-row index and the adapter. The request methods post
 * operations through OperationDispatcher, and this activity receives the callbacks as their
 * OperationListener. createEmptyView must run before any method that toggles the loading or
 * no-data views.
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
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.entity.FirstPinyinCityInfo;
import com.dallalix.cits.membercenter.activity.ActivityCommonContactsEditable;
import com.dallalix.cits.membercenter.adapter.CommonContactsEditableAdapter;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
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
 * 乘车人编辑界面
 */
public abstract class BaseCommonContactsEditableActivity extends Activity implements OperationListener,
	View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so the array that initCommonContacts swaps in is shared by every instance. Until
     * then it holds A to Z placeholders.
     */
    public static String[] alphabetList = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
	    "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * 乘车人模型,页面刷新使用
     */
    public ArrayList<CommonContactInfo> mCommonContactInfos;

    private CommonContactsEditableAdapter adapter;
    private AlphabetListView listView;
    public ArrayList<CityInfo> cityList;
    /**
     * 解析得到的首字母键列表
     */
    public ArrayList<String> root;
    public HashMap<String, ArrayList<CityInfo>> cityMap;
    /**
     * 列表搜索,字母提示数据的容器
     */
    public HashMap<String, Integer> alphaIndexer;
    /**
     * Scratch reference used only by initList; after it runs, it points at the last key's list.
     */
    ArrayList<CityInfo> cityTempList;
    /**
     * The error callbacks look up this list by request id, so a subclass must place each title at
     * the index equal to the id it passes to request.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    public ArrayList<String> requestUrlList = new ArrayList<String>();
    /**
     * 页面乘车人初始化是否完成
     */
    public boolean inited = false;
    /**
     * 为true时点击条目返回所选联系人,否则打开联系人修改界面
     */
    protected boolean canEdit;
    /**
     * 当前Activity 页面被打开的列表中的位置,供选择返回使用
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Android requires window features to be requested before setContentView, otherwise it throws.
	getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	setContentView(R.layout.train_chose_city);
	findViewById(R.id.autotext_places).setVisibility(View.GONE);
	Bundle bundle = this.getIntent().getExtras();
	if (bundle != null) {
	    canEdit = bundle.getBoolean("canEdit", false);
	    // getInt gives 0 when the caller sent no position; goBackWithResult sends this value back
	    // unchanged.
	    mPosition = bundle.getInt("position");
	    LogUtil.V("position:" + mPosition);
	}

	cityList = new ArrayList<CityInfo>();
	AlphabetView.initList(alphabetList);
	listView = (AlphabetListView) this.findViewById(R.id.tsc_aListView);
	// Only item clicks from the inner list are routed here; onItemClick then filters them by the
	// list's id.
	listView.mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
	// Removes the letter overlay that the alphabet list added to the window manager, so the view
	// does not outlive the activity's window.
	listView.windowManager.removeView(listView.overlay);
	super.onDestroy();
    }

    /**
     * @param cityPinyin
     *            plist格式的xml字符串
     */
    public void initData(String cityPinyin) {
	// 解析xml字符串，得到Java对象
	InputStream is = new ByteArrayInputStream(cityPinyin.getBytes());
	// The parser exposes the key order as root and the per-key rows as map, which initList reads
	// next.
	PullParseXml parseXml = new PullParseXml(is);
	this.initList(parseXml);
	setData();
    }

    /**
     * 取得cityList与root
     * 
     * @param parseXml
     */
    final void initList(PullParseXml parseXml) {
	// cityList is appended to and never cleared here, so calling initData twice without resetData
	// duplicates every row. Every key in root must have a list in cityMap.
	cityTempList = new ArrayList<CityInfo>();
	root = parseXml.root;
	cityMap = parseXml.map;

	for (int i = 0; i < root.size(); i++) {
	    String tempKey = root.get(i);
	    cityTempList = cityMap.get(tempKey);
	    for (int j = 0; j < cityTempList.size(); j++) {
		cityList.add(cityTempList.get(j));
	    }
	}
    }

    public void setData() {

	// The index is created once and only overwritten, so letters from earlier data remain until
	// resetData clears it.
	if (alphaIndexer == null) {
	    alphaIndexer = new HashMap<String, Integer>();
	}
	for (int i = 0; i < cityList.size(); i++) {
	    // 当前汉语拼音首字母
	    CityInfo cityInfo = cityList.get(i);
	    // Requires a non-empty shortName, since substring(0, 1) needs at least one character.
	    String currentAlpha = cityInfo.shortName.substring(0, 1).toUpperCase();
	    // 上一个汉语拼音首字母，如果不存在为空字符串
	    CityInfo info = null;
	    if (i - 1 >= 0) {
		info = cityList.get(i - 1);
	    }
	    String previewStr = "";
	    if (info != null) {
		previewStr = info.shortName.substring(0, 1).toUpperCase();
	    }
	    // Records only the first row of each run of a letter. For example, shortNames "li", "lu",
	    // "wa" give L→0 and W→2, and row 0 always counts because the previous letter starts as "".
	    if (!previewStr.equals(currentAlpha)) {
		alphaIndexer.put(currentAlpha, i);
	    }
	}

	// The adapter receives the flattened rows together with the contact list, which onItemClick
	// later matches against.
	adapter = new CommonContactsEditableAdapter(this, cityList, mCommonContactInfos);
	listView.setAlphabetIndex(alphaIndexer);
	listView.setAdapter(adapter);
	ArrayList<String> cities = new ArrayList<String>();
	for (CityInfo cityInfo : cityList) {
	    cities.add(cityInfo.name);
	}

    }

    @Override
    public abstract void onClick(View v);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Only the list with id tal_list_view is handled; clicks from any other parent are ignored.
	int vId = parent.getId();
	switch (vId) {
	case R.id.tal_list_view:
	    if (canEdit) {
		CityInfo tempCityInfo = cityList.get(position);
		// Every contact whose traveler_name and id equal the row's name and codeName triggers the
		// action. These fields travel through the "traveler_name:id:..." strings built in
		// initCommonContacts.
		for (CommonContactInfo commonContactInfo : mCommonContactInfos) {
		    if (commonContactInfo.traveler_name.equals(tempCityInfo.name)
			    && commonContactInfo.id.equals(tempCityInfo.codeName)) {
			goBackWithResult(commonContactInfo);
		    }
		}
	    } else {
		CityInfo tempCityInfo = cityList.get(position);
		for (CommonContactInfo commonContactInfo : mCommonContactInfos) {
		    if (commonContactInfo.traveler_name.equals(tempCityInfo.name)
			    && commonContactInfo.id.equals(tempCityInfo.codeName)) {
			// Opens the update screen with a request code, so the edit result comes back to this
			// activity.
			ActivitySkipUtil.skipToUpdateCommonContactForResult(BaseCommonContactsEditableActivity.this,
				commonContactInfo, ActivityCommonContactsEditable.REUQEST_CODE_UPDATE_COMMON_CONTACT);// 更新界面
		    }
		}

	    }
	    break;

	default:
	    break;
	}

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	int action = event.getAction();
	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    // Any touch-down that reaches the activity itself dismisses the keyboard, and the event is
	    // still passed to the default handling.
	    CommonUtil.hideSoftKeyboard(this);
	    break;

	default:
	    break;
	}
	return super.onTouchEvent(event);
    }

    @Override
    public abstract void onResult(long id, Bundle resultData, HandledResult result);

    @Override
    public void onError(long id, Bundle resultData, Exception e) {
	// The id is cast and used as an index into requestTitleList; an id with no title at that index
	// throws here before the no-data view is shown.
	LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);

	showNodata();
    }

    @Override
    public void onError(long id, Bundle resultData, IOException e) {
	LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	showNodata();
    }

    @Override
    public void onNotOkay(long id, Bundle resultData, int code, String data) {

	LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
	showNodata();
    }

    public abstract void initRequestData();

    private FrameLayout mLoading;
    private ProgressBar mProgressbar;
    private TextView mNoData;
    private TextView txt_no_data_list;

    public void resetData() {
	// Requires that initCommonContacts has already run, because the maps, root and adapter are
	// otherwise null. mCommonContactInfos is the caller's own list object, so the caller's list is
	// emptied too.
	alphaIndexer.clear();
	cityMap.clear();
	root.clear();
	cityList.clear();
	mCommonContactInfos.clear();
	adapter.notifyDataSetChanged();
    }

    private String writeCitiesXml(ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos) {
	XmlSerializer serialiazer = Xml.newSerializer();
	StringWriter writer = new StringWriter();
	try {
	    serialiazer.setOutput(writer);
	    serialiazer.startDocument("UTF-8", true);
	    serialiazer.startTag("", "plist");
	    serialiazer.attribute("", "version", "1.0");

	    serialiazer.startTag("", "dict");
	    // Each group becomes a key element holding the letter, followed by an array of string
	    // elements, one per contact entry.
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

	} catch (Exception e) {
	    e.printStackTrace();
	    showNodata();
	    return null;
	}

	// Parsing happens here, before the XML is returned, so the list is filled as a side effect of
	// writing.
	initData(writer.toString());
	return writer.toString();
    }

    class FirstPinyinCityInfoComparator implements Comparator<FirstPinyinCityInfo> {

	public int compare(FirstPinyinCityInfo object1, FirstPinyinCityInfo object2) {
	    // Keys are single uppercase letters, so string order puts A before B.
	    return object1.firstPinyin.compareTo(object2.firstPinyin);
	}
    }

    /**
     * 通过乘车人列表初始化界面
     * @param cityList 乘车人协议模型
     */
    public void initCommonContacts(ArrayList<CommonContactInfo> cityList) {
	// Stored by reference rather than copied, so later changes to the caller's list show up in
	// onItemClick.
	this.mCommonContactInfos = cityList;
	ArrayList<String> pinyinList = new ArrayList<String>();
	for (CommonContactInfo commonContactInfo : cityList) {
	    pinyinList.add(commonContactInfo.py_name);
	}
	// 保存所有首字母
	ArrayList<String> charList = new ArrayList<String>();
	// A-Za-z Map
	HashMap<String, ArrayList<String>> cityPinyinMap = new HashMap<String, ArrayList<String>>();

	for (int i = 0; i < pinyinList.size(); i++) {
	    String name = pinyinList.get(i);

	    // Contacts whose py_name StringUtil.isNull rejects are skipped and get no row.
	    if (StringUtil.isNull(name)) {
		continue;
	    }

	    // 字母存到字母表里
	    String tempFirstPinyin = name.substring(0, 1).toUpperCase();
	    // Removing then re-adding keeps each letter only once; the final order comes from the sort
	    // below.
	    if (charList.remove(tempFirstPinyin)) {
		charList.add(tempFirstPinyin);
	    } else {
		charList.add(tempFirstPinyin);
	    }
	    // a-z list中添加字典数据
	    LogUtil.Log(cityList.get(i).toString());
	    if (cityPinyinMap.containsKey(tempFirstPinyin)) {
		// Index i matches between pinyinList and cityList because the first list was built
		// one-to-one from the second. For example, traveler_name "T", id "7" and py_name "li" give
		// "T:7:li:li" under key "L".
		cityPinyinMap.get(tempFirstPinyin).add(
			cityList.get(i).traveler_name + ":" + cityList.get(i).id + ":" + pinyinList.get(i) + ":"
				+ pinyinList.get(i));
	    } else {
		ArrayList<String> cityPinyinList = new ArrayList<String>();
		cityPinyinMap.put(tempFirstPinyin, cityPinyinList);
		cityPinyinMap.get(tempFirstPinyin).add(
			cityList.get(i).traveler_name + ":" + cityList.get(i).id + ":" + pinyinList.get(i) + ":"
				+ pinyinList.get(i));
	    }
	}

	Collections.sort(charList);
	// The side alphabet is rebuilt from only the letters that occur, in sorted order.
	alphabetList = new String[charList.size()];
	for (int i = 0; i < charList.size(); i++) {
	    String string = charList.get(i);
	    alphabetList[i] = string;
	}

	AlphabetView.initList(alphabetList);

	ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos = new ArrayList<FirstPinyinCityInfo>();
	// 遍历map,生成xml数据
	Set<Map.Entry<String, ArrayList<String>>> set = cityPinyinMap.entrySet();
	for (Iterator<Map.Entry<String, ArrayList<String>>> it = set.iterator(); it.hasNext();) {
	    Map.Entry<String, ArrayList<String>> entry = it.next();
	    LogUtil.V(entry.getKey() + "--->");
	    FirstPinyinCityInfo firstPinyinCityInfo = new FirstPinyinCityInfo();
	    firstPinyinCityInfo.firstPinyin = entry.getKey();
	    firstPinyinCityInfo.cityList = entry.getValue();
	    firstPinyinCityInfos.add(firstPinyinCityInfo);
	    for (String string : entry.getValue()) {
		LogUtil.V("value--->:" + string);
	    }
	}
	// HashMap iteration order is unspecified, so the groups are sorted. This keeps the XML, and
	// therefore cityList, running A to Z with each letter contiguous, which setData's run
	// detection relies on.
	Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());

	writeCitiesXml(firstPinyinCityInfos);
	// Set after writeCitiesXml returns, including when it failed and returned null.
	inited = true;
    }

    /**
     * 发送post请求
     * 
     * @param url
     *            post请求地址
     * @param token
     *            参数1 键值对形式
     * @param json_cits
     *            参数二
     */
    public void request(int id, String url, String token, String json_cits,
	    Class<? extends Handleable> handlerClass) {
	LogUtil.V("请求id:" + id);
	LogUtil.V("请求URL:" + url);
	LogUtil.V("请求json:" + json_cits);
	// Shows the spinner; the string-body overload below does not.
	showProgressbar();
	PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher
		.getInstance(getApplication()));
	// The body carries two form fields, token and cits.
	operation.addBasicNameValuePairs("token", token);
	operation.addBasicNameValuePairs("cits", json_cits);
	OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    public void createEmptyView() {
	mLoading = (FrameLayout) findViewById(R.id.loading);
	mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
	mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
	mNoData = (TextView) findViewById(R.id.txt_no_data);
	mNoData.setOnClickListener(this);
	txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
	// While the adapter has no rows, the loading frame is shown in place of the list.
	listView.mListView.setEmptyView(mLoading);
    }

    public void showNodata() {
	mProgressbar.setVisibility(View.GONE);
	// Hides the spinner and shows the clickable no-data text, whose clicks go to the subclass's
	// onClick.
	mNoData.setVisibility(View.VISIBLE);
    }

    public void showNodataDefault() {
	mProgressbar.setVisibility(View.GONE);
	mNoData.setVisibility(View.GONE);
	// Unlike showNodata, this shows the list-level empty text and hides the clickable one.
	txt_no_data_list.setVisibility(View.VISIBLE);
    }

    public void showNodataDefault(String setmessage) {
	mProgressbar.setVisibility(View.GONE);
	mNoData.setVisibility(View.GONE);
	txt_no_data_list.setVisibility(View.VISIBLE);
	txt_no_data_list.setText(setmessage);
    }

    public void showProgressbar() {
	mNoData.setVisibility(View.GONE);
	mProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 发送post请求
     * 
     * @param url
     *            post请求地址
     * @param json_str
     *            字符串参数
     */
    public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
	LogUtil.V("请求id:" + id);
	LogUtil.V("请求URL:" + url);
	LogUtil.V("请求json_str:" + json_str);
	PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher
		.getInstance(getApplication()));
	// Sends the whole string as the request body instead of name-value pairs.
	operation.setStrParams(json_str);
	OperationDispatcher.getInstance(getApplication()).request(operation);
    }
    
    public void goBackWithResult(CommonContactInfo commonContactInfo) {
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	bundle.putSerializable("contactinfo", commonContactInfo);
	// Returns the position the caller sent, so it can tell which slot the chosen contact fills.
	bundle.putInt("position", mPosition);
	intent.putExtras(bundle);
	this.setResult(RESULT_OK, intent);
	finish();
	CommonUtil.hideSoftKeyboard(this);
    }
}
