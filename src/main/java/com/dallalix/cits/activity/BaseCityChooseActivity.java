/*
 * An abstract city-picker screen that shows cities in a letter-indexed list plus an autocomplete
 * box, and returns the chosen city's name and code to the caller. Subclasses send HTTP requests
 * through request() and pass pinyin-grouped XML to one of the init* methods. Each init* method
 * parses the groups with XmlUtil, rebuilds the static alphabetList for the index bar, sorts the
 * groups and prepends header groups, then calls writeCitiesXml. writeCitiesXml re-serializes the
 * groups and hands the text to initData, which flattens it into cityList (initList) and builds the
 * index and adapters (setData). onCreate must run before any init* method, and createEmptyView
 * must run before any show* method.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.HotelCityAdapter;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.FirstPinyinCityInfo;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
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

import org.xmlpull.v1.XmlSerializer;

public abstract class BaseCityChooseActivity extends FragmentActivity implements OperationListener, View.OnClickListener, AdapterView.OnItemClickListener {

    public static HashMap<String, String> map_KEY_CITY;

    /**
     * Flat list of every city in display order, built by initList. List-row positions and both
     * click handlers index into it, so it must stay in step with the adapter that setData creates
     * from it.
     */
    private ArrayList<CityInfo> cityList;
    private AlphabetListView listView;
    /**
     * The error callbacks look titles up with requestTitleList.get(id). A subclass must therefore
     * store a title at the same index as each id it passes to request().
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    /**
     * Static, so every instance of every subclass shares one array. Each init* method replaces it
     * with the sorted group keys of its data. A screen opened later first shows the last loaded
     * keys, not A–Z, until its own init* call runs.
     */
    public static String[] alphabetList = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                                           "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private FrameLayout mLoading;
    ArrayList<CityInfo> cityTempList;
    /**
     * Group keys as reported by the parser; initList walks them in this order to lay out cityList.
     */
    private ArrayList<String> root;
    private HashMap<String, ArrayList<CityInfo>> cityMap;
    /**
     * Maps an uppercase first letter to the cityList position where that letter's run starts, for
     * the index bar. It is created once and never cleared, so letters from an earlier setData call
     * remain unless they are overwritten.
     */
    private HashMap<String, Integer> alphaIndexer;
    HotelCityAdapter adapter;
    private AutoCompleteTextView autotext_places; 
    private ProgressBar mProgressbar;
    private TextView mNoData;

    public BaseCityChooseActivity() {}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; the framework throws if this
        // call comes after the content is set.
        this.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        
        this.setContentView(R.layout.train_chose_city);
        autotext_places             = (AutoCompleteTextView) findViewById(R.id.autotext_places);
        autotext_places.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown rows hold only names, so the picked name is mapped back to a
                // CityInfo by a linear search. The first city with that name wins, so duplicate
                // names always return the earlier entry's code, and a name with no match does
                // nothing.
                TextView tv                               = (TextView) view.findViewById(R.id.autocomplete_drop_down_text);
                String cityName                           = tv.getText().toString();
                Iterator<CityInfo> iterator               = cityList.iterator();
                while (iterator.hasNext()) {
                    CityInfo cityInfo                     = iterator.next();
                    if (cityName.equals(cityInfo.name)) {
                        goBackWithResult(cityInfo.name, cityInfo.codeName);
                        break;
                    }
                }
            }
        });
        // Created after the listener above is registered, which works because the listener reads
        // cityList only when a suggestion is clicked, after onCreate has returned.
        cityList                    = new ArrayList<CityInfo>();
        // Pushes the current static letters into the index bar; an init* method pushes the real
        // set once data arrives.
        AlphabetView.initList(alphabetList);
        listView                    = (AlphabetListView) findViewById(R.id.tsc_aListView);
        // Row clicks go to this activity's onItemClick, which filters them by the parent view's
        // id.
        listView.mListView.setOnItemClickListener(this);
    }
 

    @Override
    protected void onDestroy() {

        // The overlay is removed from the window manager before super.onDestroy(), so it does not
        // stay attached after the activity's window is gone.
        listView.windowManager.removeView(listView.overlay);
        super.onDestroy();
    }

    public void initData(String cityPinyin) {

        // getBytes() without an argument uses the platform default charset. On Android that is
        // UTF-8, which matches the encoding writeCitiesXml declares.
        InputStream is          = new ByteArrayInputStream(cityPinyin.getBytes());
        PullParseXml parseXml  = new PullParseXml(is);
        // The order matters: initList fills cityList, and setData then indexes it and hands it to
        // both adapters.
        initList(parseXml);
        setData();
    }

    final void initList(PullParseXml parseXml) {
        cityTempList            = new ArrayList<CityInfo>();
        root                    = parseXml.root;
        cityMap                 = parseXml.map;
        // Appends each group's cities in root order, so header groups that the init* methods put
        // first come first in the list. cityList is not cleared here, so a second call adds its
        // cities after the existing ones.
        for (int i = 0; i < root.size(); i++) {
            String tempKey      = root.get(i);
            cityTempList        = cityMap.get(tempKey);
            for (int j = 0; j < cityTempList.size(); j++) {
                cityList.add(cityTempList.get(j));
            }
        }
    }

    public void setData() {
        if (alphaIndexer == null) {
            alphaIndexer        = new HashMap<String, Integer>();
        }
        // Records the start index of each run of consecutive cities that share an uppercase first
        // letter of shortName. For example, shortNames beijing, baoding, chengdu give B→0 and C→2.
        // Index 0 compares against the empty previewStr, so the first city's letter is always
        // recorded. A letter that reappears after a different letter is overwritten with the later
        // start.
        for (int i = 0; i < cityList.size(); i++) {
            CityInfo cityInfo  = cityList.get(i);
            String currentAlpha  = cityInfo.shortName.substring(0, 1).toUpperCase();
            CityInfo info      = null;
            if (i - 1 >= 0) {
                info            = cityList.get(i - 1);
            }
            String previewStr   = "";
            if (info != null) {
                previewStr      = info.shortName.substring(0, 1).toUpperCase();
            }
            if (!previewStr.equals(currentAlpha)) {
                alphaIndexer.put(currentAlpha, i);
            }
        }

        // The adapter is given cityList itself, so the row position in onItemClick maps one-to-one
        // onto cityList.
        adapter           = new HotelCityAdapter(getApplicationContext(), cityList);
        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter);
        //填充auto text view
        ArrayList<String> cities      = new ArrayList<String>();
        Iterator<CityInfo> iterator = cityList.iterator();
        while (iterator.hasNext()) {
            CityInfo cityInfo         = iterator.next();
            cities.add(cityInfo.name);
        }
        // Suggestions are names only; the autocomplete listener set in onCreate maps the picked
        // name back to its code.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.cits_autocomplete_drop_down, R.id.autocomplete_drop_down_text, cities);
        autotext_places.setAdapter(arrayAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Only clicks from the list whose id is tal_list_view are handled; other parents fall
        // through the switch.
        int vId          = parent.getId();
        switch (vId) {
        case R.id.tal_list_view:
            // This is the placeholder name that the init* methods write when no located city is
            // stored. Tapping it shows a toast asking for another city instead of returning a
            // result.
            if ("定位失败".equals(cityList.get(position).name)) {
                LogUtil.showShortToast(this, "请选择其他城市");
            } else {
                goBackWithResult(cityList.get(position).name, cityList.get(position).codeName);
            }
            break;
        }
    }

    /**
     * @description   携带结果返回
     */
    public void goBackWithResult(String cityName, String codeName) {
        // Result sent to the caller: extras "cityName" and "codeName" with RESULT_OK. finish()
        // only requests closing, so the keyboard is still hidden on a live activity afterwards.
        Intent it              = new Intent();
        Bundle extras          = new Bundle();
        extras.putString("cityName", cityName);
        extras.putString("codeName", codeName);
        it.putExtras(extras);
        setResult(RESULT_OK, it);
        finish();
        CommonUtil.hideSoftKeyboard(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that reach the activity itself, not ones consumed by a child view, get
        // here. ACTION_DOWN hides the keyboard, and every event still goes to super for default
        // handling.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            CommonUtil.hideSoftKeyboard(this);
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {

        // The long id is cast to int and used as a list index, so a request id with no matching
        // entry in requestTitleList makes get throw.
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {

        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {

        // For a non-OK status only the code is logged; the response content is ignored.
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
    }

    /**
     * Abstract: each subclass handles the successful results for the ids it sends through
     * request().
     */
    public abstract void onResult(long id, Bundle extras, HandledResult result);
    public abstract void initRequestData();
    public abstract void onClick(View v);

    public static final int PINYIN_SOURCE_TOURISM_DEPAPALCES                   = 1;
    public static final int PINYIN_SOURCE_TOURISM_DESTPALCES                   = 2;
    public static final int PINYIN_SOURCE_TOURISM_VISA_CITIES                  = 3;
    public static final int PINYIN_SOURCE_TOURISM_TCKET                        = 5;

    /**
     * @description  生成城市列表xml并加载
     */
    private String writeCitiesXml(ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos) {
        // Writes a plist-style document: plist (version 1.0), then dict. Each group becomes a key
        // element holding firstPinyin, followed by an array with one string element per entry. The
        // list order of the groups becomes the order of the keys in the text.
        XmlSerializer serialiazer = Xml.newSerializer();
        StringWriter writer       = new StringWriter();
        try {
            serialiazer.setOutput(writer);
            serialiazer.startDocument("UTF-8", true);
            serialiazer.startTag("", "plist");
            serialiazer.attribute("", "version", "1.0");
            serialiazer.startTag("", "dict");
            Iterator<FirstPinyinCityInfo> iterator                                    = firstPinyinCityInfos.iterator();
            while (iterator.hasNext()) {
                FirstPinyinCityInfo firstPinyinCityInfo                               = iterator.next();
                serialiazer.startTag("", "key");
                serialiazer.text(firstPinyinCityInfo.firstPinyin);
                serialiazer.endTag("", "key");
                serialiazer.startTag("", "array");
                Iterator<String> iterator2                                            = firstPinyinCityInfo.cityList.iterator();
                while (iterator2.hasNext()) {
                    String cityPinyin                                                 = iterator2.next();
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
        // Loading the list happens here as a side effect, so every init* method ends by filling
        // the screen; the returned string is that same text.
        this.initData(writer.toString());
        return writer.toString();
    }

    /**
     * @description   初始化tourism departplaces
     */
    public void initDepaCities(String pinyinXml) {
        // Departure list. The bar letters come from the data's group keys before any header group
        // is added, so the located-city and all groups get rows but no letter in the bar.
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        // Natural String order, the same order the comparator applies to the groups below, so the
        // bar letters and the group order agree.
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());

        //添加"当前定位城市"和"全部"
        FirstPinyinCityInfo firstPinyinInfo1                     = new FirstPinyinCityInfo();
        firstPinyinInfo1.firstPinyin                             = "当前定位城市";
        ArrayList<String> pinyinList1                            = new ArrayList<String>();
        // When no located city is stored, the placeholder name is used instead; onItemClick
        // refuses that name when it is tapped.
        String currentLocatedCity                                = SettingUtil.getInstance(this).getCurrenLocatedCity();
        if (StringUtil.isNull(currentLocatedCity)) {
            currentLocatedCity                                   = "定位失败";
        }
        // Entries are colon-separated fields. initTourismTicketCities and initHotelCities fill the
        // second field with a city code; here it is left blank, like the third.
        pinyinList1.add(currentLocatedCity + ": : :" + "当前定位城市");
        firstPinyinInfo1.cityList                                = pinyinList1;
        // 添加--全部
        FirstPinyinCityInfo firstPinyinInfo2                = new FirstPinyinCityInfo();
        firstPinyinInfo2.firstPinyin                        = "全部";
        ArrayList<String> pinyinList2                       = new ArrayList<String>();
        pinyinList2.add("全部: : :" + "全部");
        firstPinyinInfo2.cityList                           = pinyinList2;
        // Both groups are inserted at index 0, so the all group goes in first and the located city
        // then pushes in front of it. The final order is located city, all, then the sorted letter
        // groups.
        firstPinyinCityInfos.add(0, firstPinyinInfo2);
        // 添加当前定位城市
        firstPinyinCityInfos.add(0, firstPinyinInfo1);
        writeCitiesXml(firstPinyinCityInfos);
    }

    /**
     * Flight list: no header groups. Unlike the other init* methods, the groups are left in parsed
     * order and only the bar letters are sorted.
     */
    public void initFlightCities(String pinyinXml) {
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        writeCitiesXml(firstPinyinCityInfos);
    }

    /**
     * @description   初始化tourism visaCities
     */
    public void initVisaCities(String pinyinXml) {
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos           = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());

        // 添加"当前定位城市"
        FirstPinyinCityInfo firstPinyinInfo1                     = new FirstPinyinCityInfo();
        firstPinyinInfo1.firstPinyin                             = "当前定位城市";
        ArrayList<String> pinyinList1                            = new ArrayList<String>();
        String currentLocatedCity                               = SettingUtil.getInstance(this).getCurrenLocatedCity();
        if (StringUtil.isNull(currentLocatedCity)) {
            currentLocatedCity                                  = "定位失败";
        }
        pinyinList1.add(currentLocatedCity + ": : :" + "当前定位城市");
        firstPinyinInfo1.cityList                               = pinyinList1;
        // The located-city group is added only when XmlUtil.isCityInXml finds that name in the
        // given XML. The placeholder name goes through the same check.
        if(XmlUtil.isCityInXml(currentLocatedCity,pinyinXml)){
                // 添加当前定位城市
                firstPinyinCityInfos.add(0, firstPinyinInfo1);
        }
        writeCitiesXml(firstPinyinCityInfos);
    }

    // 初始化TourismTicketCities
    public void initTourismTicketCities(String pinyinXml, boolean isNoLimitAvailable) {
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
                FirstPinyinCityInfo firstPinyinCityInfo             = iterator.next();
                charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
                String string                                       = charList.get(i);
                alphabetList[i]                                     = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());

        FirstPinyinCityInfo firstPinyinInfo                         = null;
        // The all group is built only when isNoLimitAvailable is true and is then inserted at
        // index 0. The located-city group is inserted at index 0 after it, so it always sits
        // first.
        if (isNoLimitAvailable) {
            firstPinyinInfo                                         = new FirstPinyinCityInfo();
            firstPinyinInfo.firstPinyin                             = "全部";
            ArrayList<String> pinyinList                            = new ArrayList<String>();
            pinyinList.add("全部: : :" + "全部");
            firstPinyinInfo.cityList                                = pinyinList;
        }
        if (isNoLimitAvailable) {
            // 添加全部
            firstPinyinCityInfos.add(0, firstPinyinInfo);
        }
        // 添加"当前定位城市"
        FirstPinyinCityInfo firstPinyinInfo1                        = new FirstPinyinCityInfo();
        firstPinyinInfo1.firstPinyin                                = "当前定位城市";
        ArrayList<String> pinyinList1                               = new ArrayList<String>();
        String currentLocatedCity                                   = SettingUtil.getInstance(this).getCurrenLocatedCity();
        if (StringUtil.isNull(currentLocatedCity)) {
            currentLocatedCity                                   = "定位失败";
        }
        // getCityCodeFromCitiesXml runs twice with the same arguments: once here for the log and
        // once for the entry below.
        LogUtil.V("当前定位城市的id:" + XmlUtil.getCityCodeFromCitiesXml(this, currentLocatedCity, pinyinXml, " "));
        // Unlike the departure and visa lists, the second field carries the looked-up code. The
        // lookup also runs when the name is the placeholder.
        pinyinList1.add(currentLocatedCity + ":" + XmlUtil.getCityCodeFromCitiesXml(this, currentLocatedCity, pinyinXml, " ") + ": :" + "当前定位城市");
        firstPinyinInfo1.cityList                                   = pinyinList1;

        // 添加当前定位城市
        firstPinyinCityInfos.add(0, firstPinyinInfo1);
        writeCitiesXml(firstPinyinCityInfos);
    }

    // 初始化HotelCities
    public void initHotelCities(String pinyinXml) {
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());
        // 添加"当前定位城市"
        FirstPinyinCityInfo firstPinyinInfo1                        = new FirstPinyinCityInfo();
        firstPinyinInfo1.firstPinyin                                = "当前定位城市";
        ArrayList<String> pinyinList1                               = new ArrayList<String>();
        String currentLocatedCity                                   = SettingUtil.getInstance(this).getCurrenLocatedCity();
        if (StringUtil.isNull(currentLocatedCity)) {
            currentLocatedCity                                   = "定位失败";
        }
        // Same entry layout as initTourismTicketCities, but with no all group and no log line.
        pinyinList1.add(currentLocatedCity + ":" + XmlUtil.getCityCodeFromCitiesXml(this, currentLocatedCity, pinyinXml, " ") + ": :" + "当前定位城市");
        firstPinyinInfo1.cityList                               = pinyinList1;
        // 添加当前定位城市
        firstPinyinCityInfos.add(0, firstPinyinInfo1);
        writeCitiesXml(firstPinyinCityInfos);
    }

    /**
     * @description   初始化desplaces
     */
    public void initDesplaces(String pinyinXml) {
      // 首字母站位字符
      ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
      // Inside the loop the bar is re-sorted and pushed after each key. The block after the loop
      // sorts and pushes the complete key set, and that is what the bar finally shows.
      ArrayList<String> charList                                  = new ArrayList<String>();
      Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
      while (iterator.hasNext()) {
          FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();       
          charList.add(firstPinyinCityInfo.firstPinyin);
          Collections.sort(charList);
          alphabetList                                            = new String[charList.size()];
          for (int i = 0; i < charList.size(); i++) {
              String string                                       = charList.get(i);
              alphabetList[i]                                     = string;
          }
          AlphabetView.initList(alphabetList);
      }
      Collections.sort(charList);
      alphabetList                                                = new String[charList.size()];
      for (int i = 0; i < charList.size(); i++) {
          String string                                           = charList.get(i);
          alphabetList[i]                                         = string;
      }
      AlphabetView.initList(alphabetList);

      // The groups are sorted before the all group is prepended, so that header stays first and
      // carries no bar letter.
      Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());
      // 添加--全部
      FirstPinyinCityInfo firstPinyinInfo                         = new FirstPinyinCityInfo();
      firstPinyinInfo.firstPinyin                                 = "全部";
          ArrayList<String> pinyinList                            = new ArrayList<String>();
          pinyinList.add("全部: : :" + "全部");
          firstPinyinInfo.cityList                                = pinyinList;
          // Only the all group is prepended; this list has no located-city row.
          firstPinyinCityInfos.add(0, firstPinyinInfo);

      writeCitiesXml(firstPinyinCityInfos);
    }

    /**
     * 拼音列表的排序方式
     *
     */
    class FirstPinyinCityInfoComparator implements Comparator<FirstPinyinCityInfo> {

        @Override
        public int compare(FirstPinyinCityInfo object1, FirstPinyinCityInfo object2) {

            // Plain String.compareTo orders by UTF-16 code units. Keys compare case-sensitively,
            // and uppercase letters sort before lowercase ones.
            return object1.firstPinyin.compareTo(object2.firstPinyin);
        }

    }

    // 初始化零售城市列表
    public void initRetailSalesCities(String pinyinXml) {
        // Retail list: same as initVisaCities, except that the located-city group is added whether
        // or not the name occurs in the XML.
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());

        // 添加"当前定位城市"
        FirstPinyinCityInfo firstPinyinInfo1                        = new FirstPinyinCityInfo();
        firstPinyinInfo1.firstPinyin                                = "当前定位城市";
        ArrayList<String> pinyinList1                               = new ArrayList<String>();
        String currentLocatedCity                                   = SettingUtil.getInstance(this).getCurrenLocatedCity();
        if (StringUtil.isNull(currentLocatedCity)) {
            currentLocatedCity                                   = "定位失败";
        }
        pinyinList1.add(currentLocatedCity + ": : :" + "当前定位城市");
        firstPinyinInfo1.cityList                               = pinyinList1;

        // 添加当前定位城市
        firstPinyinCityInfos.add(0, firstPinyinInfo1);
        writeCitiesXml(firstPinyinCityInfos);

    }

    // 获取航空公司的城市列表数据
    public void initFlightAirlines(String pinyinXml){
        // Airline list: the all group followed by the sorted letter groups, with no located-city
        // row.
        ArrayList<FirstPinyinCityInfo> firstPinyinCityInfos         = XmlUtil.getFirstPinyinCityInfos(pinyinXml);
        ArrayList<String> charList                                  = new ArrayList<String>();
        Iterator<FirstPinyinCityInfo> iterator                      = firstPinyinCityInfos.iterator();
        while (iterator.hasNext()) {
            FirstPinyinCityInfo firstPinyinCityInfo                 = iterator.next();
            charList.add(firstPinyinCityInfo.firstPinyin);
        }
        Collections.sort(charList);
        alphabetList                                                = new String[charList.size()];
        for (int i = 0; i < charList.size(); i++) {
            String string                                           = charList.get(i);
            alphabetList[i]                                         = string;
        }
        AlphabetView.initList(alphabetList);

        Collections.sort(firstPinyinCityInfos, new FirstPinyinCityInfoComparator());
        // 添加--全部
        FirstPinyinCityInfo firstPinyinInfo2                        = new FirstPinyinCityInfo();
        firstPinyinInfo2.firstPinyin                                = "全部";
        ArrayList<String> pinyinList2                               = new ArrayList<String>();
        pinyinList2.add("全部: : :" + "全部");
        firstPinyinInfo2.cityList                                   = pinyinList2;
        firstPinyinCityInfos.add(0, firstPinyinInfo2);
          writeCitiesXml(firstPinyinCityInfos);
    }

    /**
     * @param   url
     * @param   handlerClass
     * @description   发送http请求
     */
    public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {

        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求json:" + json_cits);
        // The token and the JSON text are sent as form pairs named token and cits. This activity
        // is passed as the listener, and its error callbacks index requestTitleList by the id they
        // receive, so the id should be a valid index into that list.
        PostOperation operation      = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
        operation.addBasicNameValuePairs("token", token);
        operation.addBasicNameValuePairs("cits", json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    /**
     * @description   初始化view
     */
    public void createEmptyView() {
        // Must run after onCreate has set the content view and before any show* method, because
        // those methods dereference these fields. The loading frame becomes the list's empty view,
        // so it shows while the adapter has no rows.
        mLoading              = (FrameLayout) findViewById(R.id.loading);
        mProgressbar          = (ProgressBar) findViewById(R.id.probar_loading);
        mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
        mNoData               = (TextView) findViewById(R.id.txt_no_data);
        mNoData.setOnClickListener(this);
        listView.mListView.setEmptyView(mLoading);
    }

    /**
     * @description   没有数据
     */
    public void showNodata() {
        // Swaps the spinner for the no-data text. Taps on that text go to the subclass's onClick,
        // which was registered in createEmptyView.
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * @description   隐藏列表和空视图
     */
    public void showNothing() {
        // Also hides the whole alphabet list, not just the empty view; no method in this class
        // makes the list visible again.
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * @description   显示进度条
     */
    public void showProgressbar() {
        // Reverses showNodata: the no-data text is hidden and the spinner shown again.
        mNoData.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
    }

}
