/*
 * Shows visa destinations in three tabs: a recommended list, a full country list with an alphabet
 * index, and a continent tree whose countries load when a continent is opened. Each tab's data is
 * fetched through OperationDispatcher with a numeric request id. onResult routes each response by
 * that id into setDataTuiJian, setData or the tree adapter. Flags remember which data has arrived,
 * so later tab switches reuse it instead of asking again. The full country list also feeds a
 * pinyin copy, so the search box matches either Chinese names or typed pinyin. The tree's expand,
 * collapse and sticky header all share elementList and the isClicked gate.
 */
package com.dallalix.cits.visa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.HanYuPinYinUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.adpter.SearchAdapter;
import com.dallalix.cits.visa.adpter.TreeViewAdapter;
import com.dallalix.cits.visa.adpter.VisaCountryAdapter;
import com.dallalix.cits.visa.domain.ContinetInfo;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;
import com.dallalix.cits.visa.domain.Element;
import com.dallalix.cits.visa.handleable.VisaCountryResponseHandler;
import com.dallalix.cits.visa.handleable.VisaDaZhouResponseHandler;
import com.dallalix.cits.visa.handleable.VisaTuiJianCountryResponseHandler;
import com.dallalix.cits.visa.view.MyListView;
import com.dallalix.cits.widget.AlphabetView;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.MyAlphabetListView;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 国际签证--按地区请求列表
 */
public class ActivityVisaRegion extends FragmentActivity implements OperationListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Full A to Z letter set given to AlphabetView in onCreate before any data arrives. setData
     * and setDataTuiJian later replace it with only the letters that actually occur in the shown
     * list.
     */
    public static String[] alphabetList = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    /**
     * The three request ids double as indexes into requestTitleList and requestUrlList, so their
     * values must match the order in which initRequestData appends entries.
     */
    private final int TUIJIAN_REUQEST_ID = 0;  //按推荐签证国家列表请求id
    private final int GUOJIA_REUQEST_ID = 1;  //按国家签证国家列表请求id
    private final int DAZHOU_REUQEST_ID = 2;  //按大洲签证国家列表请求id
    private MyAlphabetListView listView;
    private VisaCountryAdapter adapter;
    /**
     * Rebuilt on every setData or setDataTuiJian call. For example, sorted names whose first
     * letters are A, A, B give A mapped to 0 and B mapped to 2.
     */
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    private RadioGroup radio_group_visa_region;
    /**
     * Each flag is set only when a usable list arrives: non-null for the recommended list,
     * non-empty for the other two. After a failed or empty response the next tab selection
     * requests again.
     */
    private boolean countryTuiJianFlag = false;//已经请求到推荐数据标志
    private boolean countryGuoJiaFlag = false;//已经请求到国家数据标志
    private boolean countryDaZhouFlag = false;//已经请求到大洲数据标志
    /**
     * Continent list from the continent response; each non-null entry becomes one top-level tree
     * row.
     */
    private List<ContinetInfo> continetInfos;

    /**
     * Recommended countries in the order the server returned them. setDataTuiJian sorts a copy, so
     * this list keeps that order.
     */
    private List<CountryInfoByContinet> tuiJiancountryInfoByContinets;

    /**
     * Full country list, sorted in place by Chinese collation when it arrives. Both the
     * exact-match search button and the live substring search read it.
     */
    private List<CountryInfoByContinet> guoJiaCountryInfoByContinets;
    /**
     * Pinyin twin of the full list: entry j holds the pinyin of entry j's name plus the same ids,
     * price and picture path. The pinyin search relies on this to map a match back to the real
     * entry by index.
     */
    private List<CountryInfoByContinet> pinYingGuoJiacountryInfoByContinets;


    /**
     * Holds the continent tree; it is visible only while the continent tab is selected, and
     * listView is hidden then.
     */
    private FrameLayout fm_dazou_container;
    private ListView visa_andazou_ListView;
    /**
     * A new adapter is created on each successful continent response.
     */
    private TreeViewAdapter treeViewAdapter;

    private EditText edittext_visa_region_search;
    /**
     * Result of the last exact-name search; it is reset to null before each search and stays null
     * when nothing matches.
     */
    private CountryInfoByContinet continet;
    /**
     * Holds the tab content. It is hidden whenever the search result list is shown, and shown
     * again whenever that list is hidden.
     */
    private RelativeLayout fm_container;

    /**
     * True while the continent tab is selected. onResult reads it to tell a continent's countries
     * apart from the full country list.
     */
    private boolean isDaZhouClick = false;

    /**
     * Replaced by a fresh adapter on every text change that finds matches.
     */
    private SearchAdapter searchAdapter;
    private MyListView lv_search;

    /**
     * Flat list of tree rows: continent rows, each followed by its country rows once expanded. It
     * is handed to treeViewAdapter through setElements and edited in place on expand and collapse.
     */
    private List<Element> elementList;

    /**
     * Sticky header above the tree that names the continent whose countries are at the top.
     * Tapping it collapses that continent.
     */
    private RelativeLayout rl_header;
    private TextView contentText;

    /**
     * Titles used only in log messages; the error callbacks index it by request id.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    /**
     * Endpoint URLs; the request methods index it by request id.
     */
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    /**
     * Gate that lets only one expand or collapse run at a time. It stays false while a continent's
     * country request is in flight and is set back to true when its result or error arrives.
     */
    private boolean isClicked = true;

    /**
     * The continent row whose countries are being fetched. onResult's expand branch reads it when
     * the response arrives.
     */
    Element clickedElement; // 当前点击的element

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visa_region);

        // Created once here and only appended to when the full country list arrives.
        pinYingGuoJiacountryInfoByContinets = new ArrayList<CountryInfoByContinet>();

        // Must run before any request, since the request methods read URLs by index from the lists
        // filled here.
        initRequestData();

        searchAdapter = new SearchAdapter(this);

        ((CommonTitleBar) findViewById(R.id.common_top_bar)).setTitle("按国家/地区");

        AlphabetView.initList(alphabetList);

        listView = (MyAlphabetListView) findViewById(R.id.visa_aListView);
        // Item clicks on the inner list go to onItemClick, which opens a country page only for the
        // tal_list_view id.
        listView.mListView.setOnItemClickListener(this);

        // initView attaches the radio group listener, so it has to run before the radio button is
        // checked below.
        initView();

        // Checking this button fires the radio group's change listener, which loads or shows the
        // full country list as the first tab.
        RadioButton radioButton = (RadioButton) findViewById(R.id.region_radio_group_visa_region);
        radioButton.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        // Any click first closes an open search result list and shows the tab content again.
        int ss = lv_search.getVisibility();
        if (ss == View.VISIBLE) {
            lv_search.setVisibility(View.GONE);
            fm_container.setVisibility(View.VISIBLE);
        }
        switch (view.getId()) {
            case R.id.btn_country_search:
                // Unlike the live text watcher, which matches substrings, this needs the trimmed
                // text to equal a country's cname exactly. The first exact match opens the country
                // page.
                String cname = edittext_visa_region_search.getText().toString().trim();
                if (!TextUtils.isEmpty(cname)) {
                    // If the country list has not loaded yet, the button does nothing at all, not
                    // even the toast.
                    if (guoJiaCountryInfoByContinets != null && guoJiaCountryInfoByContinets.size() > 0) {
                        continet = null;
                        for (int i = 0; i < guoJiaCountryInfoByContinets.size(); i++) {
                            CountryInfoByContinet countryInfoByContinet = guoJiaCountryInfoByContinets.get(i);
                            if (countryInfoByContinet != null) {
                                String country_name = countryInfoByContinet.cname;
                                if (cname.equals(country_name)) {
                                    continet = countryInfoByContinet;
                                    break;
                                }
                            }
                        }

                        if (continet != null) {
                            Intent intent = new Intent(ActivityVisaRegion.this, ActivityCountryVisaList.class);
                            intent.putExtra("country_id", continet);
                            startActivity(intent);
                        } else {
                            LogUtil.showShortToast(ActivityVisaRegion.this, "搜索无数据");
                        }
                    }
                } else {
                    LogUtil.showShortToast(ActivityVisaRegion.this, "搜索无数据");
                }
                break;
            // Collapses the continent named in the header. The header title picks a continent id,
            // the matching row in the adapter is marked collapsed, and every row whose parent id
            // is that id is removed.
            case R.id.rl_header:
                // Acts only when no expand is pending. The gate is released within this same call,
                // because a collapse needs no request.
                if (isClicked) {
                    isClicked = false;

                    Element element1 = null;
                    List<Element> elementToDelList = new ArrayList<Element>();
                    String title = contentText.getText().toString();
                    List<Element> elements = treeViewAdapter.getElements();
                    if ("亚洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("ASA".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "ASA");
                    } else if ("欧洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("EUR".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "EUR");
                    } else if ("大洋洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("OCE".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "OCE");
                    } else if ("非洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("AFR".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "AFR");
                    } else if ("南美洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("SME".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "SME");
                    } else if ("北美洲".equals(title)) {
                        for (int i = 0; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            if ("NME".equals(element.getId())) {
                                element1 = element;
                            }
                        }

                        elementToDelList = getDeleteElements(elementList, "NME");
                    }
                    // If the title matches none of the six names, element1 stays null and the
                    // delete list stays empty, so only the header is hidden.
                    if (element1 != null) {
                        element1.setExpanded(false);
                    }
                    elementList.removeAll(elementToDelList);
                    treeViewAdapter.setElements(elementList);
                    treeViewAdapter.notifyDataSetChanged();
                    isClicked = true;
                    rl_header.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int ss = lv_search.getVisibility();
        if (ss == View.VISIBLE) {
            lv_search.setVisibility(View.GONE);
            fm_container.setVisibility(View.VISIBLE);
        }
        CountryInfoByContinet countryInfoByContinet = null;
        int aid = adapterView.getId();
        // Only clicks from the view with id tal_list_view are handled. The tapped item is passed
        // whole under the "country_id" extra.
        switch (aid) {
            case R.id.tal_list_view:
                countryInfoByContinet = (CountryInfoByContinet) adapter.getItem(i);

                if (countryInfoByContinet != null) {
                    Intent intent = new Intent(ActivityVisaRegion.this, ActivityCountryVisaList.class);
                    intent.putExtra("country_id", countryInfoByContinet);
                    startActivity(intent);
                }
                break;
        }
    }

    public void initRequestData() {

        // Titles and URLs are appended in id order: recommended first, country second, continent
        // third. Reordering these pairs would send requests to the wrong URL.
        requestTitleList.add("按推荐请求签证列表");// 0请求
        String tuijian_visa_list_url = getString(R.string.visa_tuijian_country_list_url);
        requestUrlList.add(tuijian_visa_list_url);

        requestTitleList.add("按国家请求签证列表信息");// 1请求
        String visa_country_list_url = getString(R.string.visa_country_list_url);
        requestUrlList.add(visa_country_list_url);

        requestTitleList.add("请求大洲列表信息");// 2请求
        String country_list_url = getString(R.string.continet_list_url);
        requestUrlList.add(country_list_url);

    }

    private void requestTuiJianVisaCountry() {
        // The handler class parses the response and returns the parsed value in handledResult.obj
        // for onResult.
        String json = JsonStringWriter.getVisaCountryTuiJian();
        request(TUIJIAN_REUQEST_ID, requestUrlList.get(TUIJIAN_REUQEST_ID), json, VisaTuiJianCountryResponseHandler.class);
    }

    private void requestGuoJiaVisaCountry(String continetId) {
        // An empty continentId asks for the full list; a tree row passes its continent id. Both
        // share GUOJIA_REUQEST_ID, so onResult has to tell the results apart.
        String json = JsonStringWriter.getVisaCountry(continetId, "", "");
        request(GUOJIA_REUQEST_ID, requestUrlList.get(GUOJIA_REUQEST_ID), json, VisaCountryResponseHandler.class);
    }

    private void requestDaZhouVisaCountry() {
        // The radio listener calls this only until countryDaZhouFlag is set by a non-empty
        // response.
        String json = JsonStringWriter.getVisaDaZhouList();
        request(DAZHOU_REUQEST_ID, requestUrlList.get(DAZHOU_REUQEST_ID), json, VisaDaZhouResponseHandler.class);
    }

    public void request(int requestType, String url, String json_cits, Class<? extends Handleable> handlerClass) {

        LogUtil.V("请求id:" + requestType);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求json_str:" + json_cits);

        // Sends the request through the shared dispatcher with this activity as listener. The
        // outcome arrives later in onResult, onError or onNotOkay, carrying the same requestType.
        PostOperation operation = new PostOperation(requestType, url, handlerClass, this,
                OperationDispatcher.getInstance(getApplication()));

        operation.setStrParams(json_cits);

        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    private void initView() {
        fm_dazou_container = (FrameLayout) findViewById(R.id.fm_dazou_container);

        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        rl_header.setOnClickListener(this);
        contentText = (TextView) findViewById(R.id.contentText);

        fm_container = (RelativeLayout) findViewById(R.id.fm_container);

        findViewById(R.id.btn_country_search).setOnClickListener(this);

        lv_search = (MyListView) findViewById(R.id.my_lv_search);
        // Search result taps open the tapped country from the current searchAdapter's list and
        // then swap back to the tab content.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CountryInfoByContinet countryInfoByContinet = null;
                // Position i indexes this list directly, because lv_search shows exactly the list
                // that was given to searchAdapter.
                List<CountryInfoByContinet> visaGridVIewItemInfos = searchAdapter.getVisaGridVIewItemInfos();
                if (visaGridVIewItemInfos != null && visaGridVIewItemInfos.size() > 0) {
                    countryInfoByContinet = visaGridVIewItemInfos.get(i);

                    if (countryInfoByContinet != null) {
                        Intent intent = new Intent(ActivityVisaRegion.this, ActivityCountryVisaList.class);
                        intent.putExtra("country_id", countryInfoByContinet);
                        startActivity(intent);

                        lv_search.setVisibility(View.GONE);
                        fm_container.setVisibility(View.VISIBLE);
                    }
                }

                // Moves the cursor to the end of the search text after a pick.
                String text = edittext_visa_region_search.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    edittext_visa_region_search.setSelection(text.length());
                }
                int ss = lv_search.getVisibility();
                if (ss == View.VISIBLE) {
                    lv_search.setVisibility(View.GONE);
                    fm_container.setVisibility(View.VISIBLE);
                }
            }
        });


        visa_andazou_ListView = (ListView) findViewById(R.id.visa_andazou_ListView);

        edittext_visa_region_search = (EditText) findViewById(R.id.edittext_visa_region_search);
        edittext_visa_region_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor.
                edittext_visa_region_search.setFocusableInTouchMode(true);  //让EditText获取焦点
                return false;
            }
        });

        edittext_visa_region_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs two passes. The first is a substring match on Chinese names; if it finds
                // anything, the results are shown and the method returns early. Otherwise the
                // pinyin pass runs. For example, typed Latin letters match no Chinese name and
                // fall through to the pinyin pass.
                if (guoJiaCountryInfoByContinets != null && guoJiaCountryInfoByContinets.size() > 0) {
                    List<CountryInfoByContinet> searchList = new ArrayList<CountryInfoByContinet>();
                    for (int j = 0; j < guoJiaCountryInfoByContinets.size(); j++) {
                        CountryInfoByContinet countryInfoByContinet = guoJiaCountryInfoByContinets.get(j);
                        // Empty text matches nothing, so clearing the box leaves the result list
                        // hidden.
                        if (!TextUtils.isEmpty(charSequence)) {
                            if (countryInfoByContinet.cname.contains(charSequence)) {
                                searchList.add(countryInfoByContinet);
                            }
                        }
                    }
                    if (searchList.size() > 0) {
                        searchAdapter = new SearchAdapter(ActivityVisaRegion.this);
                        searchAdapter.setVisaGridVIewItemInfos(searchList);
                        lv_search.setAdapter(searchAdapter);

                        lv_search.setVisibility(View.VISIBLE);
                        fm_container.setVisibility(View.GONE);
                        return;
                    } else {
                        lv_search.setVisibility(View.GONE);
                        fm_container.setVisibility(View.VISIBLE);
                    }

                }
                if (pinYingGuoJiacountryInfoByContinets != null && pinYingGuoJiacountryInfoByContinets.size() > 0) {
                    List<CountryInfoByContinet> searchList = new ArrayList<CountryInfoByContinet>();
                    for (int j = 0; j < pinYingGuoJiacountryInfoByContinets.size(); j++) {
                        CountryInfoByContinet countryInfoByContinet = pinYingGuoJiacountryInfoByContinets.get(j);
                        if (!TextUtils.isEmpty(charSequence)) {
                            // The input is lowercased because toPinYin returns lowercase readings.
                            // A match at j is mapped to the real entry at the same j in the full
                            // list.
                            if (countryInfoByContinet.cname.contains(charSequence.toString().toLowerCase())) {
                                searchList.add(guoJiaCountryInfoByContinets.get(j));
                            }
                        }
                    }
                    if (searchList.size() > 0) {
                        searchAdapter = new SearchAdapter(ActivityVisaRegion.this);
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
            public void afterTextChanged(Editable editable) {

            }
        });


        radio_group_visa_region = (RadioGroup) findViewById(R.id.radio_group_visa_region);
        radio_group_visa_region.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching tabs closes any open search results first.
                int ss = lv_search.getVisibility();
                if (ss == View.VISIBLE) {
                    lv_search.setVisibility(View.GONE);
                    fm_container.setVisibility(View.VISIBLE);
                }
                switch (i) {
                    case R.id.recommend_radio_btn_visa_region:// 按推荐
                        // Reuses the cached recommended list if it has loaded. Otherwise it only
                        // sends the request, and the list is drawn later in onResult.
                        if (countryTuiJianFlag)
                            setDataTuiJian(tuiJiancountryInfoByContinets);
                        else
                            requestTuiJianVisaCountry();

                        listView.setVisibility(View.VISIBLE);
                        fm_dazou_container.setVisibility(View.GONE);
                        break;
                    case R.id.region_radio_group_visa_region:// 按国家
                        // Clearing this flag before the request makes the full-list response take
                        // the alphabet-list path in onResult.
                        isDaZhouClick = false;
                        if (countryGuoJiaFlag)
                            setData(guoJiaCountryInfoByContinets);
                        else
                            requestGuoJiaVisaCountry("");

                        listView.setVisibility(View.VISIBLE);
                        fm_dazou_container.setVisibility(View.GONE);
                        break;
                    case R.id.continent_radio_group_visa_region:// 按大洲
                        // Set before any tree request, so country responses for tree rows are read
                        // as expansions.
                        isDaZhouClick = true;

                        if (!countryDaZhouFlag)
                            requestDaZhouVisaCountry();

                        // The continent tab swaps listView for the tree container even when the
                        // tree has not loaded yet.
                        listView.setVisibility(View.GONE);
                        fm_dazou_container.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    @Override
    public void onResult(long requestType, Bundle bundle, HandledResult handledResult) {
        if (requestType == TUIJIAN_REUQEST_ID) {
            // The handler class decides the concrete list type behind handledResult.obj.
            tuiJiancountryInfoByContinets = (List<CountryInfoByContinet>) handledResult.obj;

            // A null result leaves the flag false, so the next tab selection requests again.
            if (tuiJiancountryInfoByContinets != null) {
                countryTuiJianFlag = true;

                setDataTuiJian(tuiJiancountryInfoByContinets);
            }
        } else if (requestType == GUOJIA_REUQEST_ID) {
            // Both the full country list and a continent's children use GUOJIA_REUQEST_ID, so
            // isDaZhouClick and isClicked decide which one a result is: the full list fills the
            // alphabet list, a pending continent request expands clickedElement.
            if (!isDaZhouClick || isClicked) {
                guoJiaCountryInfoByContinets = (List<CountryInfoByContinet>) handledResult.obj;
                if (guoJiaCountryInfoByContinets != null && guoJiaCountryInfoByContinets.size() > 0) {
                    countryGuoJiaFlag = true;
                    // Sorting first makes the pinyin list follow the same sorted order, which the
                    // index mapping in the pinyin search depends on.
                    sortByPinYin(guoJiaCountryInfoByContinets);
                    for (int i = 0; i < guoJiaCountryInfoByContinets.size(); i++) {
                        CountryInfoByContinet countryInfoByContinet = guoJiaCountryInfoByContinets.get(i);
                        String cname = countryInfoByContinet.cname;
                        String countryStr = "";
                        if (!TextUtils.isEmpty(cname)) {
                            // Builds the pinyin name one character at a time. Characters that are
                            // not Chinese are kept as they are. An empty cname gets an empty entry,
                            // so both lists keep the same indexes.
                            for (int j = 0; j < cname.length(); j++) {
                                char ch = cname.charAt(j);
                                String s = toPinYin(ch);
                                countryStr += s;
                            }
                        }
                        // The copy carries the pinyin name in cname, so the search code reads the
                        // same field for both lists.
                        CountryInfoByContinet continet = new CountryInfoByContinet();
                        continet.cname = countryStr;
                        continet.continent_id = countryInfoByContinet.continent_id;
                        continet.country_id = countryInfoByContinet.country_id;
                        continet.min_sell_price = countryInfoByContinet.min_sell_price;
                        continet.picPath = countryInfoByContinet.picPath;

                        pinYingGuoJiacountryInfoByContinets.add(continet);
                    }
                    // setData sorts the list again and rebuilds the letter index and the adapter.
                    setData(guoJiaCountryInfoByContinets);
                }
            } else {// 展开ListView数据
                List<CountryInfoByContinet> countryInfoByContinetList = (List<CountryInfoByContinet>) handledResult.obj;

                if (countryInfoByContinetList != null && countryInfoByContinetList.size() > 0) {
                    // Marked expanded before the rows are inserted, so the next icon click on this
                    // row collapses it.
                    clickedElement.setExpanded(true);
                    String orgId = clickedElement.getId();

                    // Finds the clicked continent in elementList by id and inserts its countries
                    // right after it. For example, with rows Asia and Europe, expanding Europe at
                    // index 1 with three countries puts them at indexes 2 to 4.
                    for (int i = 0; i < elementList.size(); i++) {
                        String elementId = elementList.get(i).getId();
                        if (orgId.equals(String.valueOf(elementId))) {
                            List<Element> elist = new ArrayList<Element>();
                            for (int j = 0; j < countryInfoByContinetList.size(); j++) {
                                CountryInfoByContinet countryInfoByContinet = countryInfoByContinetList.get(j);
                                if (countryInfoByContinet != null) {
                                    Element tempElement = new Element(countryInfoByContinet.cname,
                                            countryInfoByContinet.country_id, 2, countryInfoByContinet.continent_id, 1, false, false);
                                    tempElement.setPicUrl(countryInfoByContinet.picPath);
                                    elist.add(tempElement);
                                }
                            }
                            elementList.addAll(i + 1, elist); //在点击的条目行下面添加新的条目行
                        }
                    }

                    treeViewAdapter.setElements(elementList);
                    treeViewAdapter.notifyDataSetChanged();

                    // Releases the gate that the icon click closed before sending the request.
                    isClicked = true;
                } else {
                    // A null or empty response leaves the continent collapsed and releases the
                    // gate, so it can be tapped again.
                    clickedElement.setExpanded(false);
                    LogUtil.showShortToast(ActivityVisaRegion.this, "没用获取到国家信息");
                    isClicked = true;
                }
            }
        } else if (requestType == DAZHOU_REUQEST_ID) {
            continetInfos = (List<ContinetInfo>) handledResult.obj;

            if (continetInfos != null && continetInfos.size() > 0) {
                countryDaZhouFlag = true;

                // Starts with continent rows only; country rows are added when a continent is
                // expanded.
                elementList = new ArrayList<Element>();

                treeViewAdapter = new TreeViewAdapter(this);

                // Click handlers are attached to the new adapter before it is handed to the
                // ListView.
                initTreeViewAdapter();

                for (int i = 0; i < continetInfos.size(); i++) {
                    ContinetInfo continetInfo = continetInfos.get(i);
                    if (continetInfo != null) {
                        Element element = new Element(continetInfo.cname, continetInfo.continent_id,
                                1, "", 0, true, false);
                        elementList.add(element);
                    }
                }

                treeViewAdapter.setElements(elementList);
                visa_andazou_ListView.setAdapter(treeViewAdapter);

                //添加悬浮
                visa_andazou_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        // i is the first visible position. When that row is a country, its parent
                        // id picks the continent name shown in the sticky header; when it is a
                        // continent row, the header is hidden.
                        Element element = elementList.get(i);
                        if ("ASA".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("亚洲");
                        } else if ("EUR".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("欧洲");
                        } else if ("OCE".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("大洋洲");
                        } else if ("AFR".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("非洲");
                        } else if ("SME".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("南美洲");
                        } else if ("NME".equals(element.getParendId())) {
                            rl_header.setVisibility(View.VISIBLE);
                            contentText.setText("北美洲");
                        } else {
                            rl_header.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    private void initTreeViewAdapter() {
        // An icon click toggles a row. An expanded row with children collapses at once. A
        // collapsed row with children starts a request for that continent's countries.
        treeViewAdapter.setOnIconClick(new TreeViewAdapter.OnIconClick() {
            @Override
            public void onClicked(Element element) {
                if (element.isHasChildren() && element.isExpanded()) { //展开状态并且有子项,则收缩
                    if (isClicked) {
                        isClicked = false;
                        element.setExpanded(false);
                        // Removes every row whose parent id equals this continent's id, which
                        // takes out the country rows inserted under it.
                        List<Element> elementsToDel = getDeleteElements(elementList, element.getId());

                        elementList.removeAll(elementsToDel);

                        treeViewAdapter.setElements(elementList);
                        treeViewAdapter.notifyDataSetChanged();

                        isClicked = true;
                    }
                } else if (element.isHasChildren() && !element.isExpanded()) { // 没展开,子项为空，则获取子项
                    if (isClicked) {
                        isClicked = false;
                        // isClicked stays false until onResult or an error callback for this
                        // request sets it back, so a second tap cannot start another request
                        // meanwhile.
                        clickedElement = element;
                        requestGuoJiaVisaCountry(element.getId()); // 获取子项，并且展开
                    }
                }
            }
        });

        treeViewAdapter.setOnTextClick(new TreeViewAdapter.OnTextClick() {
            @Override
            public void onClicked(Element element) {
                // Any row with an id, continent or country, opens the visa list with its id and
                // display text under "country_ids" and "cnames". This differs from the other entry
                // points, which pass a whole object under "country_id".
                if (!TextUtils.isEmpty(element.getId())) {
                    Intent intent = new Intent(ActivityVisaRegion.this, ActivityCountryVisaList.class);
                    intent.putExtra("country_ids", element.getId());
                    intent.putExtra("cnames", element.getContentText());
                    startActivity(intent);

                }
            }
        });
    }

    //获取要删除的条目集合
    protected List<Element> getDeleteElements(List<Element> elementList, String id) {
        // Only collects matching rows; the caller removes them afterwards with removeAll, so the
        // list is not changed while this loop iterates it.
        List<Element> elementToDelList = new ArrayList<Element>();
        for (Element element : elementList) {
            if (element.getParendId().equals(id)) {
                elementToDelList.add(element);
            }
        }

        return elementToDelList;
    }

    @Override
    public void onError(long requestType, Bundle bundle, Exception e) {
        // requestType is cast to int to index the title list, so it must be one of the three ids.
        // Releasing the gate on country-request errors keeps the tree usable after a failed
        // expand.
        LogUtil.V(requestTitleList.get((int) requestType) + "请求出错", e);
        if (requestType == GUOJIA_REUQEST_ID)
            isClicked = true;
    }

    @Override
    public void onError(long requestType, Bundle bundle, IOException e) {
        // Same handling for I/O failures: log the request title, and release the gate if the
        // failed request was a country request.
        LogUtil.V(requestTitleList.get((int) requestType) + "请求出错", e);
        if (requestType == GUOJIA_REUQEST_ID)
            isClicked = true;
    }

    @Override
    public void onNotOkay(long requestType, Bundle bundle, int code, String message) {
        // A non-OK status code is handled like an error: it is logged with the code, and the gate
        // is released for country requests.
        LogUtil.V(requestTitleList.get((int) requestType) + "请求码返回失败:" + code);
        if (requestType == GUOJIA_REUQEST_ID)
            isClicked = true;
    }

    @Override
    protected void onDestroy() {
        // Removes the alphabet list's overlay view from the window manager before the activity is
        // torn down.
        listView.windowManager.removeView(listView.overlay);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumes clears and hides the search result list.
        int ss = lv_search.getVisibility();
        if (ss == View.VISIBLE) {
            searchAdapter.setVisaGridVIewItemInfos(new ArrayList<CountryInfoByContinet>());
            lv_search.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            lv_search.setVisibility(View.GONE);
            fm_container.setVisibility(View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    public void setData(List<CountryInfoByContinet> items) {
        // Reuses one map across calls, clearing it so that no letters from the previous list
        // remain.
        if (alphaIndexer == null)
            alphaIndexer = new HashMap<String, Integer>();
        else
            alphaIndexer.clear();

        List<String> firstAlphas = new ArrayList<String>();
        // Sorts items in place and returns the same list, so items.get(i) below reads the same
        // entries as countryInfoByContinets.
        List<CountryInfoByContinet> countryInfoByContinets = sortByPinYin(items);

        for (int i = 0; i < countryInfoByContinets.size(); i++) {
            CountryInfoByContinet countryInfo = items.get(i);
            // The key is the first letter from HanYuPinYinUtil. Only the first index per letter is
            // stored, so tapping a letter jumps to its first entry.
            String currentAlpha = HanYuPinYinUtil.converterToFirstSpell(countryInfo.cname).substring(0, 1);
            if (!firstAlphas.contains(currentAlpha)) {
                alphaIndexer.put(currentAlpha, i);
                firstAlphas.add(currentAlpha);
            }
        }
        removeDuplicate(firstAlphas);
        // The sorted letters become the index bar's entries, replacing the full alphabet set in
        // onCreate.
        Collections.sort(firstAlphas);
        String[] tempAlphaArray = new String[firstAlphas.size()];
        for (int i = 0; i < firstAlphas.size(); i++) {
            String oneFirstAlphas = firstAlphas.get(i);
            tempAlphaArray[i] = oneFirstAlphas;
        }
        AlphabetView.initList(tempAlphaArray);

        // The adapter gets the sorted list, so adapter positions agree with the indexes in
        // alphaIndexer.
        adapter = new VisaCountryAdapter(getApplicationContext(), countryInfoByContinets);

        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setDataTuiJian(List<CountryInfoByContinet> items) {
        // Shares alphaIndexer with setData; whichever tab was drawn last owns its contents.
        if (alphaIndexer == null)
            alphaIndexer = new HashMap<String, Integer>();
        else
            alphaIndexer.clear();

        // 最多取前6个推荐国家
        List<CountryInfoByContinet> countryInfoByContinetList = new ArrayList<CountryInfoByContinet>();
        // Takes at most the first six entries: ten items give six rows, four give four.
        for (int i = 0; i < 6 && i < items.size(); i++) {
            CountryInfoByContinet countryInfoByContinet = items.get(i);
            countryInfoByContinetList.add(countryInfoByContinet);
        }
        List<String> firstAlphas = new ArrayList<String>();
        // Sorting the copy rather than items keeps the cached recommended list in server order, so
        // the same six are picked next time.
        List<CountryInfoByContinet> countryInfoByContinets = sortByPinYin(countryInfoByContinetList);

        for (int i = 0; i < countryInfoByContinets.size(); i++) {
            CountryInfoByContinet countryInfo = countryInfoByContinets.get(i);
            // Positions here index the sorted copy, which is what the adapter shows.
            String currentAlpha = HanYuPinYinUtil.converterToFirstSpell(countryInfo.cname).substring(0, 1);
            if (!firstAlphas.contains(currentAlpha)) {
                alphaIndexer.put(currentAlpha, i);
                firstAlphas.add(currentAlpha);
            }
        }
        removeDuplicate(firstAlphas);
        Collections.sort(firstAlphas);
        String[] tempAlphaArray = new String[firstAlphas.size()];
        for (int i = 0; i < firstAlphas.size(); i++) {
            String oneFirstAlphas = firstAlphas.get(i);
            tempAlphaArray[i] = oneFirstAlphas;
        }
        AlphabetView.initList(tempAlphaArray);
        adapter = new VisaCountryAdapter(getApplicationContext(), countryInfoByContinets);
        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static List removeDuplicate(List list) {
        // For each i, scans from the end down to i + 1 and removes equal entries; going backwards
        // keeps the unvisited indexes valid. The first occurrence is kept. For example, A, B, A,
        // C, B becomes A, B, C. The list is changed in place and returned.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 将集合中的对象按照拼音首字母排序
     */
    public List<CountryInfoByContinet> sortByPinYin(List<CountryInfoByContinet> data) {
        // A null list is returned as null. Otherwise the list is sorted in place and the same
        // object is returned.
        if (data != null)
            Collections.sort(data, new MyComparator());  //按照cnames升序排序
        return data;
    }

    class MyComparator implements Comparator<CountryInfoByContinet> {

        /**
         * A Collator for the Chinese locale orders names by that locale's rules rather than by raw
         * char codes.
         */
        Comparator comparator = Collator.getInstance(Locale.CHINESE); //获得一个中文比较器
        @Override
        public int compare(CountryInfoByContinet lhs, CountryInfoByContinet rhs) {
            // Compares only cname; other fields do not affect the order.
            return comparator.compare(lhs.cname, rhs.cname);
        }
    }

    public static String toPinYin(char chines) {
        // A new output format is built on each call and set to lowercase, no tones, and ü written
        // as the Unicode character.
        HanyuPinyinOutputFormat hanYuPinOutputFormat = new HanyuPinyinOutputFormat();
        // 设置大小写格式
        hanYuPinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 设置声调
        hanYuPinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 设置 V 的显示
        hanYuPinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        // 用于存储转化成拼音的字符串
        String[] pinyin = null;
        // 一汉字或字符有多个读音，这里仅取出第一个读音
        // 如果是汉字，则转化
        if (chines >= 19968 && chines <= 40869) {
            // Only characters inside the checked code range are looked up; others, such as Latin
            // letters or digits, skip the lookup.
            try {
                // 转化成拼音
                pinyin = PinyinHelper.toHanyuPinyinStringArray(chines, hanYuPinOutputFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the stack trace is printed, pinyin stays null, and the
                // character is returned unchanged below.
                e.printStackTrace();
            }
        }
        // 非汉字保留原字符
        if (pinyin == null || pinyin.length == 0) {
            // Returns the character itself when it is outside the range, the lookup fails, or no
            // reading is found. For example, 'A' gives "A".
            return String.valueOf(chines);
        }
        // Only the first reading is used, even for characters with several.
        return pinyin[0];
    }
}
