/*
 * Lets the user pick a flight city from a domestic or an international list and returns the choice
 * to the caller as an activity result. Each list arrives as a pinyin-grouped XML string, either
 * read from two cached files or fetched through OperationDispatcher and then saved.
 * initFlightCities sorts the groups, writeCitiesXml rebuilds a plist document, and initData parses
 * it back into cityList, which setData() indexes by first letter and binds to the alphabet list.
 * The mode field selects which XML and which history list are used, so it has to be set before any
 * rebuild. Typing in the search box hides the alphabet list and filters a snapshot of cityList on
 * a background task, while picked cities go into HistoryCityDB and appear first on later openings.
 */
package com.dallalix.cits.flight.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.HotelCityAdapter;
import com.dallalix.cits.dao.HistoryCityDB;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.FirstPinyinCityInfo;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityResponseHandler;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityWorldResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.AlphabetListView;
import com.dallalix.cits.widget.AlphabetView;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.PullParseXml;
import com.dallalix.cits.youlun.adapter.PopuSearchAdapter2;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * 機票——選城市頁面 備註:現在是機票和国际机票公用的，靠isWorld来判断
 */
public class ActivityWorldFlightTicketCity extends FragmentActivity implements
		OperationListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/** 出发地 **/
	public static final int PINYIN_SOURCE_TOURISM_DEPAPALCES = 1;
	/** 目的地 **/
	public static final int PINYIN_SOURCE_TOURISM_DESTPALCES = 2;
	/** 签证 **/
	public static final int PINYIN_SOURCE_TOURISM_VISA_CITIES = 3;
	/** 机票 **/
	public static final int PINYIN_SOURCE_TOURISM_TCKET = 5;

	public static HashMap<String, String> map_KEY_CITY;

	/**
	 * Section letters handed to AlphabetView; this static array is shared by every instance and is
	 * replaced with the sorted group keys whenever initFlightCities or initDepaCities runs.
	 */
	public static String[] alphabetList = new String[] { "A", "B", "C", "D",
			"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Every entry shown in the alphabet list, with history first and parsed cities after; the
	 * letter index and onItemClick positions refer to this one list, and the search task copies it
	 * before reading.
	 */
	private ArrayList<CityInfo> cityList;
	/**
	 * Scratch reference to the city list of the section being copied in initList.
	 */
	ArrayList<CityInfo> cityTempList;
	/**
	 * Section keys in parsed order, and the cities under each key; initList walks root, so this
	 * order decides the order of cityList.
	 */
	private ArrayList<String> root;
	private HashMap<String, ArrayList<CityInfo>> cityMap;

	/**
	 * Maps an upper-case first letter to the cityList position where that letter's run starts;
	 * created once and reused across reloads, with later puts replacing earlier values for the
	 * same letter.
	 */
	private HashMap<String, Integer> alphaIndexer;
	HotelCityAdapter adapter;
	private AlphabetListView listView;

	/**
	 * Last XML passed to setData(String), from whichever tab called it.
	 */
	private String mPinyinXml;
	private FrameLayout mLoading;
	private TextView mNoData;
	private ProgressBar mProgressbar;

	private EditText edittext_search;

	private ListView select_list;
	private PopuSearchAdapter2 popuSearchAdapter;

	@ViewInject(R.id.rl_cn)
	public RelativeLayout rl_cn;
	@ViewInject(R.id.rl_world)
	public RelativeLayout rl_world;
	
	@ViewInject(R.id.bar_cn)
	public TextView bar_cn;
	@ViewInject(R.id.bar_world)
	public TextView bar_world;
	/** 上次选的状态 **/
	public int index ;
	
	
	/**
	 * International city XML, from the cached file or the "pinyin" extra of a response.
	 */
	private String worldPinyinXml;
	/**
	 * Domestic city XML, from the cached file or the "pinyinCn" extra of a response.
	 */
	private String worldPinyinXml_cn;

	/**
	 * Filled by initRequestData in id order, so REUQEST_DEPA_PLACES_ID and
	 * REUQEST_DEPA_PLACES_WORLD act as indexes into both lists.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	public HistoryCityDB db;
	/**
	 * Loaded once in onCreate and split by stored type: "1" goes to the domestic list, every other
	 * value to the international one.
	 */
	public List<CityInfo> list_history_CN = new ArrayList<CityInfo>();
	public List<CityInfo> list_history_WORLD = new ArrayList<CityInfo>();

	@ViewInject(R.id.txt_cn)
	public TextView txt_cn;
	@ViewInject(R.id.txt_world)
	public TextView txt_world;
	
	/**
	 * Current tab; setData() uses it to choose the history list, and clicks use it for the isWorld
	 * flag of the result.
	 */
	public final int MODE_WORLD =101;
	public final int MODE_CN =102;
	public int mode;

	/** 国内 **/
	private final int REUQEST_DEPA_PLACES_ID = 0;
	/** 国际 **/
	private final int REUQEST_DEPA_PLACES_WORLD = 1;

	/**
	 * Value of the "isWorld" intent extra, read in onCreate to choose the starting mode.
	 */
	private boolean isWorld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.world_flight_chose_city);

		edittext_search = (EditText) findViewById(R.id.edittext_search);
		select_list = (ListView) findViewById(R.id.select_list);

		// 更新监听事件
		edittext_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable pstr) {
				// Blank or whitespace-only text brings back the alphabet list; any other text
				// shows the search list and starts a new filter on each edit.
				if (StringUtil.isNull(edittext_search.getText().toString()
						.trim())) {
					listView.setVisibility(View.VISIBLE);
					select_list.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					select_list.setVisibility(View.VISIBLE);
					getDestList(edittext_search.getText().toString().trim());
				}
			}
		});
		// 数据列表
		cityList = new ArrayList<CityInfo>();
		// Starts with A to Z until a loaded XML replaces the letters.
		AlphabetView.initList(alphabetList);

		listView = (AlphabetListView) findViewById(R.id.tsc_aListView);
		listView.mListView.setOnItemClickListener(this);
		// ViewUtils.inject fills the @ViewInject fields, so rl_cn, rl_world and the tab views are
		// null before this line.
		ViewUtils.inject(this);
		rl_cn.setOnClickListener(this);
		rl_world.setOnClickListener(this);
		getHistoryList();
		isWorld = getIntent().getBooleanExtra("isWorld", false);
		index = getIntent().getIntExtra("index", 0);
		LogUtil.V("是否为国际机票："+isWorld);
		if(isWorld)
		{
			mode = MODE_WORLD;
		}else{
			mode = MODE_CN;
		}
		// URLs must be in place before any request below reads requestUrlList by id.
		initRequestData();
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.ticket_tourism_city));
		// createEmptyView needs listView, which is looked up above.
		createEmptyView();
		showNodata();

		// The cached branch runs once an earlier onResult has saved both files and set this flag.
		// Both strings must be non-empty to render; otherwise, or on a read error, the
		// international list is requested again, and its response refills both tabs.
		boolean isWorldFlightTicketCityDownloaded = SettingUtil.getInstance(
				this).getBoolean("is_world_flight_tixket_cits_downloaded");
		LogUtil.V("isWorldFlightTicketCityDownloaded:"+isWorldFlightTicketCityDownloaded);
		if (isWorldFlightTicketCityDownloaded) {
			try {
				worldPinyinXml = FileUtil
						.readFile(DownloadHelper.getWorldFlightCityStoragepath(this));
				worldPinyinXml_cn = FileUtil
						.readFile(DownloadHelper.getWorldFlightCityCNStoragepath(this));
				if (!StringUtil.isNull(worldPinyinXml)
						&& !StringUtil.isNull(worldPinyinXml_cn)) {
					// clickWorld and clickCN set mode themselves and also paint the tab highlight
					// for the starting tab.
					if(mode == MODE_WORLD)
					{
						clickWorld();
					}else{
						clickCN();
					}
					
				} else {
					requestDepaplacesWorld();
				}
			} catch (FileNotFoundException e) {
				requestDepaplacesWorld();
				e.printStackTrace();
			} catch (IOException e) {
				requestDepaplacesWorld();
				e.printStackTrace();
			}
		}
	}

	private void getDestList(String keyWords) {
		if (!StringUtil.isNull(keyWords)) {
			// The copy is taken on the UI thread, so the background loop never iterates the list
			// that initList and getNewList clear and refill.
			final ArrayList<CityInfo> searchList = new ArrayList<CityInfo>(cityList);
			new AsyncTask<Void, Void, ArrayList<CityInfo>>() {
				@Override
				protected ArrayList<CityInfo> doInBackground(Void... params) {
					ArrayList<CityInfo> destList = new ArrayList<CityInfo>();
					if (keyWords != null) {
						for (CityInfo info : searchList) {
							// Case-insensitive substring match on name, then codeName, pName and
							// shortName2, the original short name kept before initList overwrote
							// shortName. Blank fields and the literal text "null" are skipped, and
							// the else-if chain adds each city at most once even when several
							// fields match.
							if (!"null".equals(info.name)
									&& !StringUtil.isNull(info.name)
									&& info.name
											.toLowerCase()
											.contains(keyWords.toLowerCase()))
								destList.add(info);
							else if (!"null".equals(info.codeName)
									&& !StringUtil.isNull(info.codeName)
									&& info.codeName
											.toLowerCase()
											.contains(keyWords.toLowerCase()))
								destList.add(info);
							else if (!"null".equals(info.pName)
									&& !StringUtil.isNull(info.pName)
									&& info.pName
											.toLowerCase()
											.contains(keyWords.toLowerCase()))
								destList.add(info);
							else if (!"null".equals(info.shortName2)
									&& !StringUtil.isNull(info.shortName2)
									&& info.shortName2
											.toLowerCase()
											.contains(keyWords.toLowerCase()))
								destList.add(info);
						}
					}
					return destList;
				}

				@Override
				protected void onPostExecute(ArrayList<CityInfo> result) {
					super.onPostExecute(result);
					// onPostExecute runs on the UI thread, where the search adapter can be
					// touched.
					showSelectList(result);
				}

			}.execute();
		}
	}

	/** 拿历史数据 **/
	public void getHistoryList() {
		// Keeps the database in db so goBackWithResult can record later picks.
		db = new HistoryCityDB(this);
		List<CityInfo> citys = db.getAll();
		if (citys == null || citys.isEmpty()) {

		} else {
			for (CityInfo info : citys) {
				if ("1".equals(info.type)) {
					list_history_CN.add(info);
				} else {
					list_history_WORLD.add(info);
				}
			}
		}
	}

	/** 显示查询数据 **/
	private void showSelectList(ArrayList<CityInfo> dataList) {
		// An empty result clears the previous search results.
		if (dataList != null) {
			// The adapter and its click listener are created on the first non-null result; later
			// results only swap the data and refresh.
			if (popuSearchAdapter == null) {
				popuSearchAdapter = new PopuSearchAdapter2(
						getApplicationContext());
				popuSearchAdapter.setDataList(dataList);
				select_list.setAdapter(popuSearchAdapter);
				select_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								CityInfo info = (CityInfo) popuSearchAdapter
										.getItem(arg2);
								if (info != null) {
									// Search picks are tagged by the current tab, not by which
									// list the city came from.
									if(mode == MODE_WORLD)
									{
										goBackWithResult(true, info);
									}else{
										goBackWithResult(false, info);
									}
								}
							}
						});
			} else {
				popuSearchAdapter.setDataList(dataList);
				popuSearchAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求数据返回
	 * 
	 * @param id
	 * @param extras
	 * @param result
	 */
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Stops the progress indicator before the list is rebuilt.
		showNodata();
		Bundle bundle = result.extras;
		// Both lists arrive in one result: "pinyin" is the international XML and "pinyinCn" the
		// domestic one. The current tab is repainted at once.
		String pinyin = bundle
				.getString("pinyin");
		String pinyin_cn = bundle
				.getString("pinyinCn");
		worldPinyinXml = pinyin;
		worldPinyinXml_cn = pinyin_cn;
		if(mode == MODE_WORLD)
		{
			clickWorld();
		}else{
			clickCN();
		}

		// This runs for either request id. The downloaded flag is set only after both files are
		// written; if a save throws, this call does not set the flag.
		try {
			// 保存城市列表
			LogUtil.V("保存国际机票城市集合");
			FileUtil.saveFile(worldPinyinXml, DownloadHelper
					.getWorldFlightCityStoragepath(CitsApplication.getInstance()));
			FileUtil.saveFile(worldPinyinXml_cn, DownloadHelper
					.getWorldFlightCityCNStoragepath(CitsApplication.getInstance()));
			SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
					"is_world_flight_tixket_cits_downloaded", true);
		} catch (FileNotFoundException e) {
			LogUtil.V("保存国际机票城市出错");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.V("保存国际机票城市出错");
			e.printStackTrace();
		}

	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		/** 获取机票出发地点，重试 **/
		case R.id.txt_no_data:
			// The no-data text retries with the domestic request, id 0.
			requestDepaplaces();
			break;
		case R.id.rl_cn:
			clickCN();
			break;
		case R.id.rl_world:
			clickWorld();
			break;
		}
	}

	private void clickWorld() {
		txt_world.setTextColor(getResources().getColor(R.color.cits_blue));
		txt_cn.setTextColor(getResources().getColor(R.color.city_gray));
		bar_world.setVisibility(View.VISIBLE);
		bar_cn.setVisibility(View.GONE);
		// mode is set before setData so that setData() picks the international history list during
		// the rebuild.
		mode = MODE_WORLD;
		setData(worldPinyinXml);
	}

	private void clickCN() {
		txt_cn.setTextColor(getResources().getColor(R.color.cits_blue));
		txt_world.setTextColor(getResources().getColor(R.color.city_gray));
		bar_cn.setVisibility(View.VISIBLE);
		bar_world.setVisibility(View.GONE);
		// Same ordering as clickWorld, so the domestic history list is used.
		mode = MODE_CN;
		setData(worldPinyinXml_cn);
	}

	private void setData(String xml) {
		this.mPinyinXml = xml;
		// A null or empty XML leaves the list as it was.
		if (!StringUtil.isNull(mPinyinXml)) {
			initFlightCities(xml);
		}
	}

	@SuppressWarnings("unchecked")
	private void requestDepaplaces() {
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		// The token is the MD5 digest of the same JSON string that is sent in the cits field.
		String token_depa_places = MD5.getInstance().encryption(
				json_cits_depa_places);
		// Index 0 of requestUrlList is the domestic URL, added first by initRequestData.
		this.request(REUQEST_DEPA_PLACES_ID,
				requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places,
				json_cits_depa_places, FlightTicketCityResponseHandler.class);
		LogUtil.V("----" + requestUrlList.get(REUQEST_DEPA_PLACES_ID));
	}

	@SuppressWarnings("unchecked")
	private void requestDepaplacesWorld() {
		String json_cits_depa_places_world = JsonStringWriter
				.getDefaultWorldJson();
		String token_depa_places = MD5.getInstance().encryption(
				json_cits_depa_places_world);
		// Index 1 is the international URL; the handler class is passed through to the operation.
		this.request(REUQEST_DEPA_PLACES_WORLD,
				requestUrlList.get(REUQEST_DEPA_PLACES_WORLD),
				token_depa_places, json_cits_depa_places_world,
				FlightTicketCityWorldResponseHandler.class);
	}

	/**
	 * The add order fixes the indexes: 0 is domestic and 1 is international, for both titles and
	 * URLs.
	 */
	public void initRequestData() {
		// 机票所用地区
		requestTitleList.add("机票所用地区");
		String flight_city_for_servcie = getString(R.string.flight_city_for_servcie);
		requestUrlList.add(flight_city_for_servcie);

		// 国际机票所用地区
		requestTitleList.add("国际机票所用地区");
		String flight_city_for_servcie_world = getString(R.string.flight_city_for_servcie_world);
		requestUrlList.add(flight_city_for_servcie_world);
	}

	@Override
	protected void onDestroy() {
		// Removes the alphabet overlay view from the window manager before the activity is torn
		// down.
		listView.windowManager.removeView(listView.overlay);
		super.onDestroy();
	}

	public void initData(String pinyinXml) {
		// getBytes uses the platform default charset, which is UTF-8 on Android and so matches the
		// encoding declared by writeCitiesXml.
		InputStream is = new ByteArrayInputStream(pinyinXml.getBytes());
		PullParseXml parseXml = new PullParseXml(is);
		// initList has to run first because setData() indexes whatever cityList holds.
		initList(parseXml);
		setData();
	}

	final void initList(PullParseXml parseXml) {
		// Clearing makes a reload replace the entries instead of appending to them.
		if (cityList != null)
			cityList.clear();
		cityTempList = new ArrayList<CityInfo>();
		root = parseXml.root;
		cityMap = parseXml.map;
		for (int i = 0; i < root.size(); i++) {
			String tempKey = root.get(i);
			cityTempList = cityMap.get(tempKey);
			for (int j = 0; j < cityTempList.size(); j++) {
				CityInfo cityInfo = cityTempList.get(j);
				// shortName becomes the section key, which setData() uses for letters, and the old
				// value moves to shortName2 for search. Example: a city under key "B" with
				// shortName "bj" ends with shortName "B" and shortName2 "bj".
				cityInfo.shortName2 = cityInfo.shortName;
				cityInfo.shortName = tempKey;
				cityList.add(cityInfo);
			}
		}
	}

	public void setData() {
		if (alphaIndexer == null) {
			alphaIndexer = new HashMap<String, Integer>();
		}

		// History entries go in front of the parsed cities, so every position computed below
		// already counts them.
		if (mode == MODE_CN) {
			if (list_history_CN != null && !list_history_CN.isEmpty()) {
				getNewList(list_history_CN);
			}
		} else {
			if (list_history_WORLD != null && !list_history_WORLD.isEmpty()) {
				getNewList(list_history_WORLD);
			}
		}

		// Records where each run of a first letter starts. Example: shortNames "A", "A", "B" give
		// A→0 and B→2; a letter that returns after another run is overwritten with the later
		// start. Each shortName must be non-empty, or substring throws.
		for (int i = 0; i < cityList.size(); i++) {
			CityInfo cityInfo = cityList.get(i);
			String currentAlpha = cityInfo.shortName.substring(0, 1).toUpperCase();

			CityInfo info;
			if ((i - 1) >= 0) {
				info = cityList.get(i - 1);
			} else {
				info = null;
			}
			String previewStr = "";
			if (info != null) {
				previewStr = info.shortName.substring(0, 1).toUpperCase();
			}
			if (!previewStr.equals(currentAlpha)) {
				alphaIndexer.put(currentAlpha, i);
			}
		}
		// onItemClick reads cityList at the clicked position, which relies on this adapter listing
		// cityList in order.
		adapter = new HotelCityAdapter(getApplicationContext(), cityList);
		listView.setAlphabetIndex(alphaIndexer);
		listView.setAdapter(adapter);
		ArrayList<String> cities = new ArrayList<String>();
		Iterator<CityInfo> iterator = cityList.iterator();
		while (iterator.hasNext()) {
			CityInfo cityInfo = iterator.next();
			cities.add(cityInfo.name);
		}
	}

	/**
	 * Sets the parsed cities aside, then refills cityList as history followed by them, keeping the
	 * same list object that the search reads.
	 */
	private void getNewList(List<CityInfo> list_history) {
		List<CityInfo> temp = new ArrayList<CityInfo>();
		temp.addAll(cityList);
		cityList.clear();
		cityList.addAll(list_history);
		cityList.addAll(temp);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pid = parent.getId();
		switch (pid) {
		// Only clicks from the R.id.tal_list_view list are handled; other parents fall through to
		// default.
		case R.id.tal_list_view:
			// The "定位失败" placeholder only shows a toast and is not returned.
			if ("定位失败".equals(cityList.get(position).name)) {
				LogUtil.showShortToast(this, "请选择其他城市");
			} else {
				if(mode == MODE_WORLD)
				{
					goBackWithResult(true, cityList.get(position));
				}else{
					goBackWithResult(false, cityList.get(position));
				}
			}

			break;
		default:
			break;
		}
	}

	public void goBackWithResult(boolean isWorld, CityInfo info) {
		if (isWorld) {
			// History is checked by name only, so a city already saved under either type is not
			// inserted again. The type written, "2" for international and "1" for domestic,
			// matches the split in getHistoryList.
			if (!db.findInfoByName(info.name)) {
				info.type = "2";
				db.insertInfo(info);
			}
		} else {
			if (!db.findInfoByName(info.name)) {
				info.type = "1";
				db.insertInfo(info);
			}
		}
		// The caller receives cityName, codeName and isWorld with RESULT_OK.
		Intent it = new Intent();
		Bundle extras = new Bundle();
		extras.putString("cityName", info.name);
		extras.putString("codeName", info.codeName);
		extras.putBoolean("isWorld", isWorld);
		it.putExtras(extras);
		setResult(RESULT_OK, it);
		finish();
		CommonUtil.hideSoftKeyboard(this);
	}

	public void onError(long id, Bundle extras, Exception e) {
		// The id is cast back to the index used in request, so it must be 0 or 1 to find a title.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	}

	public void onError(long id, Bundle extras, IOException e) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	}

	public void onNotOkay(long id, Bundle extras, int responseCode,
			String responseMessage) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:"
				+ responseCode);
	}

	private String writeCitiesXml(
			ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos) {
		// Builds a plist document: a plist element with version 1.0, one dict, and for each group
		// a key element holding firstPinyin followed by an array of string elements.
		XmlSerializer serialiazer = android.util.Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serialiazer.setOutput(writer);
			serialiazer.startDocument("UTF-8", true);

			serialiazer.startTag("", "plist");
			serialiazer.attribute("", "version", "1.0");

			serialiazer.startTag("", "dict");

			Iterator<FirstPinyinCityInfo> iterator = firstPinyinCityInfos
					.iterator();
			while (iterator.hasNext()) {
				FirstPinyinCityInfo firstPinyinCityInfo = iterator.next();
				serialiazer.startTag("", "key");
				serialiazer.text(firstPinyinCityInfo.firstPinyin);
				serialiazer.endTag("", "key");

				serialiazer.startTag("", "array");
				Iterator<String> iterator2 = firstPinyinCityInfo.cityList
						.iterator();
				while (iterator2.hasNext()) {
					String cityPinyin = iterator2.next();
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
		// Parsing the text here means every call also rebuilds the on-screen list. If the
		// serializer threw, the exception was printed and the text written so far is still parsed
		// and returned.
		initData(writer.toString());
		return writer.toString();
	}

	public void initDepaCities(String xml) {
		ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos = XmlUtil
				.getFirstPinyinCityInfos(xml);
		ArrayList<String> charList = new ArrayList<String>();
		Iterator<FirstPinyinCityInfo> iterator = firstPinyinCityInfos
				.iterator();
		while (iterator.hasNext()) {
			FirstPinyinCityInfo firstPinyinCityInfo = iterator.next();
			charList.add(firstPinyinCityInfo.firstPinyin);
		}
		// Sorting the keys gives the side-bar letters in ascending order.
		Collections.sort(charList);
		alphabetList = new String[charList.size()];
		for (int i = 0; i < charList.size(); i++) {
			String string = charList.get(i);
			alphabetList[i] = string;
		}
		AlphabetView.initList(alphabetList);
		// 排序
		Collections.sort(firstPinyinCityInfos,
				new FirstPinyinCityInfoComparator());
		// 插入当前定位城市
		FirstPinyinCityInfo firstPinyinCityInfo = new FirstPinyinCityInfo();
		firstPinyinCityInfo.firstPinyin = "当前定位城市";
		ArrayList<String> cityList = new ArrayList<String>();
		String locatedCity = SettingUtil.getInstance(this)
				.getCurrenLocatedCity();
		if (StringUtil.isNull(locatedCity)) {
			locatedCity = "定位失败";
		}
		// Built in the same colon-separated shape as the "全部" entry below.
		cityList.add(locatedCity + ": " + ": " + ":" + "当前定位城市");
		firstPinyinCityInfo.cityList = cityList;

		// "全部"选项
		FirstPinyinCityInfo allCity = new FirstPinyinCityInfo();
		allCity.firstPinyin = "全部";
		ArrayList<String> allCityList = new ArrayList<String>();
		allCityList.add("全部: : :全部");
		allCity.cityList = allCityList;

		// The second add(0) pushes "全部" to position 1, so the located-city group comes first. Both
		// groups are added after alphabetList was built, so neither gets a side-bar letter.
		firstPinyinCityInfos.add(0, allCity);
		firstPinyinCityInfos.add(0, firstPinyinCityInfo);

		writeCitiesXml(firstPinyinCityInfos);
	}

	public void initFlightCities(String xml) {
		ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos = XmlUtil
				.getFirstPinyinCityInfos(xml);
		ArrayList<String> charList = new ArrayList<String>();
		Iterator<FirstPinyinCityInfo> iterator = firstPinyinCityInfos
				.iterator();
		while (iterator.hasNext()) {
			FirstPinyinCityInfo firstPinyinCityInfo = iterator.next();
			charList.add(firstPinyinCityInfo.firstPinyin);
		}
		// Side-bar letters are the group keys in String order.
		Collections.sort(charList);
		alphabetList = new String[charList.size()];
		for (int i = 0; i < charList.size(); i++) {
			String string = charList.get(i);
			alphabetList[i] = string;
		}
		// 设置alphabetview的数据
		AlphabetView.initList(alphabetList);
		// 排序
		Collections.sort(firstPinyinCityInfos,
				new FirstPinyinCityInfoComparator());

		// Ends in initData and setData(), because writeCitiesXml parses its own output.
		writeCitiesXml(firstPinyinCityInfos);
	}

	class FirstPinyinCityInfoComparator implements
			Comparator<FirstPinyinCityInfo> {

		@Override
		public int compare(FirstPinyinCityInfo lhs, FirstPinyinCityInfo rhs) {
			// Plain String.compareTo, so keys sort by UTF-16 code unit: "A" before "B", and upper
			// case before lower case.
			return lhs.firstPinyin.compareTo(rhs.firstPinyin);
		}

	}

	public void request(int id, String requestUrl, String token, String json,
			Class<? extends Handleable> handler) {
		{
			LogUtil.V("请求id:" + id);
			LogUtil.V("请求URL:" + requestUrl);
			LogUtil.V("请求token:" + token);
			LogUtil.V("请求json:" + json);
			// The activity is the listener, and the dispatcher instance is obtained per
			// application. The JSON goes in the cits field and its digest in token.
			PostOperation operation = new PostOperation(id, requestUrl,
					handler, this, OperationDispatcher
							.getInstance(getApplication()));
			operation.addBasicNameValuePairs("token",
					token);
			operation.addBasicNameValuePairs(
					"cits", json);
			OperationDispatcher.getInstance(getApplication()).request(operation);
		}
	}

	/**
	 * 增加空视图，主要用于显示加载进度条
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(
				getApplicationContext()));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		// Tapping the no-data text retries through onClick.
		mNoData.setOnClickListener(this);
		// The loading frame shows in place of the inner list while it has no rows.
		listView.mListView.setEmptyView(mLoading);
	}

	public void showNodata() {
		// Hides the spinner and shows the retry text.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	public void showProgressbar() {
		// The opposite of showNodata: hides the retry text and shows the spinner.
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}
}
