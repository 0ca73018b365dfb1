/*
 * Shows a paged list of tour routes for outbound (tourismtype 0) or domestic (1) travel, with a
 * hot-destination header, a tab strip, a filter panel and a sort panel. onCreate wires up the
 * panels and starts the hot-cities request (id 1). Whether that request succeeds or fails,
 * attachRouteList adds the two list headers and calls onCurrentStates, which resets the filter
 * widgets and requests page 1 of routes (id 0). Route pages arrive in onResult and are appended,
 * lazyload asks for the next page, and a page shorter than 10 ends paging. Filter, sort, tab and
 * start-city changes all clear the list and return to page 1, using the shared sort and filter
 * fields.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.domestictourism.adapter.Shaixuanadapter;
import com.dallalix.cits.domestictourism.adapter.TourismRouteInfosAdapter;
import com.dallalix.cits.entity.Choseitem;
import com.dallalix.cits.domestictourism.entity.TeamCityList;
import com.dallalix.cits.domestictourism.entity.TourismRouteInfo;
import com.dallalix.cits.domestictourism.operationhandler.TourismHotCitiesResponseHandler;
import com.dallalix.cits.domestictourism.operationhandler.TourismRouteInfosResponseHandler;
import com.dallalix.cits.domestictourism.view.ViewTourismScreen;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.callback.TourismScreenChangeCallBack;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.Createcurr;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.CommonTopBar;
import com.dallalix.cits.widget.WidgetHotCits;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own click, item-click, editor, touch and screen-change listener. The fields used
 * here but not declared here, such as listview, isEnd, hasHeader, isRequesting, requestTitleList
 * and requestUrlList, come from BasePageRequestActivity.
 */
public class ActivityDomesticTourism extends BasePageRequestActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
View.OnTouchListener,TourismScreenChangeCallBack {

    private CommonTopBar common_top_bar;
    /**
     * Header view listing hot destinations. It receives the start place, the visa city and the
     * city list, and becomes list position 0.
     */
    private WidgetHotCits hotCits;
    private Button btn_start_cities;
    private EditText edittext_tourism_search;
    /**
     * ViewTourismScreen built in code and added as the second list header (position 1), so it
     * scrolls with the list.
     */
    private ViewTourismScreen screen;
    /**
     * ViewTourismScreen from the layout. onScroll shows it in place of screen once the list has
     * scrolled past its first row.
     */
    private ViewTourismScreen viewTourismScreen;
    /**
     * Backing list of tourismRouteInfosAdapter. It holds every loaded page in order, or a single
     * no-data placeholder when nothing loaded.
     */
    private ArrayList<TourismRouteInfo> tourismRouteInfos;
    private TourismRouteInfosAdapter tourismRouteInfosAdapter;
    /**
     * 0 for outbound and 1 for domestic, read from the launching Intent. It picks the title, the
     * hot-cities flag and the departure-place file.
     */
    private int mTourismType;
    /**
     * Id of the last route request started. lazyload only asks for another page when this equals
     * REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID.
     */
    private int mCurrentRequestId;
    /**
     * Sent with the hot-cities request: cjTeam for type 0, dmTeam for type 1.
     */
    private String mTourismFlag;
    /**
     * Channel string passed to the hot-city header: outbound or domestic.
     */
    private String type;
    /**
     * Both fields refer to the same R.id.list view. The trip-length and price options take turns
     * as its adapter.
     */
    private ListView total_list,price_list;
    private Shaixuanadapter total_shaixuanadapter,price_shaixuanadapter;
    /**
     * Option rows for trip length and price range. Clearing and each tab change replace them with
     * fresh lists, so the adapters must be refreshed with the new list objects.
     */
    private ArrayList<Choseitem> choseitemsdatecount=new ArrayList<Choseitem>();
    private ArrayList<Choseitem> choseitemspricefw=new ArrayList<Choseitem>();
    private EditText startimeTextView;//开始日期
    private EditText endtimeTextView;//结束日期
    public LinearLayout ycshaixuanLayout;//筛选的view
    public LinearLayout yczhpxLayout;//排序的view
    private TextView tv_gzdgd;
    private TextView tv_xlgd;
    private TextView tv_jggd;
    private TextView tv_jgdg;
    private ImageView iv_shaixuan_sort;
    private ImageView iv_zhpx_sort;
    private TextView tv_shaixuan_sort;
    private TextView tv_zhpx_sort;
    private int countdateposition=0;//行程天数的选中位置
    private int pricefwposition=0;//价格区间的选中位置
    private String ordertype="desc";//asc由小到大（升序）,desc由大到小（降序）
    private String order_type_name="4";//2;按价格排序、4;按推荐度排序、5;按销量排序
    private String online_price_area="-";//范围如：1-2000、20001-
    /**
     * Trip-length range sent with each route request. It is set from the trip-length list, and is
     * "-" by default and after clearing.
     */
    private String Total_jny_days="-";
    /**
     * 1-based page number of the route list. resetList and hide reset it to 1, and lazyload
     * increments it.
     */
    private int mCurrentPage;
    /**
     * Departure city shown on btn_start_cities and sent as start_place. mVisa_city is a separate
     * city that goes to the top bar and the hot-city header and is also sent with route requests.
     */
    private String mStart_place;
    private String mVisa_city;
    private String mRouteName;
    /**
     * Current tab as last passed to onCurrentStates: 1, 2 or 3, giving product_flag "", CTY or
     * ZYX,ST.
     */
    private int mType;
    private String product_flag;
    /**
     * Hot destinations for the current start place. It stays null until the hot-cities request
     * returns a list.
     */
    private ArrayList<TeamCityList> cityLists = null;
    int sortType;//1代表筛选点击,2代表综合排序点击,默认sortType=0
    boolean isSort;

    /**
     * Route-list request id, which is also the index of the route URL in requestUrlList. Likewise,
     * 1 is both the hot-cities id and the index of its URL.
     */
    private final int REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID=0;

   /**
    * Sets defaults before onCreate runs: page 1, tab 1, no product flag, and the start and visa
    * cities from SettingUtil. onCreate may still replace the cities with the fallback city or the
    * startCity extra.
    */
   public ActivityDomesticTourism() {
        mCurrentPage = 1;
        mStart_place = SettingUtil.getInstance(this).getCurrenLocatedCity();
        mVisa_city = SettingUtil.getInstance(this).getDefaultCity();
        mType = 1;
        product_flag="";
        sortType = 0;
        isSort = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option lists must exist before the adapters below are built on them. Argument 1
        // gives the trip-length rows and 0 the price rows, matching where each list is used.
        choseitemsdatecount= Createcurr.getchoseitem(1);
        choseitemspricefw= Createcurr.getchoseitem(0);
        setContentView(R.layout.cits_domestic_tourism);
        // okshaixuan, tv_hide and ok all end in hide(), which reloads the list. tttt closes the
        // panels without reloading.
        findViewById(R.id.okshaixuan).setOnClickListener(this);
        findViewById(R.id.tv_hide).setOnClickListener(this);
        tv_gzdgd = (TextView)findViewById(R.id.gzdgd);
        tv_gzdgd.setOnClickListener(this);
        tv_xlgd = (TextView)findViewById(R.id.xlgd);
        tv_xlgd.setOnClickListener(this);
        tv_jggd = (TextView)findViewById(R.id.jggd);
        tv_jggd.setOnClickListener(this);
        tv_jgdg = (TextView)findViewById(R.id.jgdg);
        tv_jgdg.setOnClickListener(this);
        ycshaixuanLayout=(LinearLayout)findViewById(R.id.ycshaixuan);
        yczhpxLayout=(LinearLayout)findViewById(R.id.yczhpx);
        startimeTextView =(EditText) findViewById(R.id.start_date);
        endtimeTextView=(EditText)findViewById(R.id.end_date);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.tttt).setOnClickListener(this);
        // Clears every filter and sort value and both date fields, but sends no request. The list
        // only changes once hide() runs from one of the confirm buttons.
        findViewById(R.id.clearshaixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseitemsdatecount= Createcurr.getchoseitem(1);
                choseitemspricefw= Createcurr.getchoseitem(0);
                startimeTextView.setText("");
                endtimeTextView.setText("");
                countdateposition=0;
                pricefwposition=0;
                ordertype="desc";
                order_type_name="4";
                online_price_area="-";
                Total_jny_days="-";
                startimeTextView.setHint("最早出发时间(格式：20000101)");
                endtimeTextView.setHint("最晚出发时间(格式：20000101)");
                // price_shaixuanadapter stays null until the price tab has been opened once, hence
                // the check.
                if (total_shaixuanadapter!=null) {
                    total_shaixuanadapter.refresh(choseitemsdatecount);
                }
                if (price_shaixuanadapter!=null) {
                    price_shaixuanadapter.refresh(choseitemspricefw);
                }
            }
        });

        // These three labels act as tabs inside the filter panel. Each click recolours them so the
        // chosen tab is white with orange text and the other two are the reverse.
        final TextView tourist_date=(TextView)findViewById(R.id.tourist_date);
        final  TextView price_range=(TextView)findViewById(R.id.price_range);
        final  TextView starttime=(TextView)findViewById(R.id.starttime);

        total_list=(ListView)findViewById(R.id.list);
        total_shaixuanadapter=new Shaixuanadapter(choseitemsdatecount, this);
        total_list.setAdapter(total_shaixuanadapter);
        // Maps the tapped row to a trip-length range (for example, row 2 gives "6-8"), then moves
        // the single check mark to that row. A row past 4 keeps the previous range but still takes
        // the check mark.
        final AdapterView.OnItemClickListener dateListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                countdateposition=position;
                if (position==0) {
                    Total_jny_days="-";
                }else if (position==1) {
                    Total_jny_days="1-5";
                }else if (position==2) {
                    Total_jny_days="6-8";
                }else if (position==3) {
                    Total_jny_days="9-10";
                }else if (position==4) {
                    Total_jny_days="10-";

                }
                // All marks are cleared first so that exactly one row ends up checked.
                for (int i = 0; i <choseitemsdatecount.size(); i++) {
                    choseitemsdatecount.get(i).ischecked=false;
                }
                Choseitem choseitem=choseitemsdatecount.get(position);
                choseitem.ischecked=true;
                total_shaixuanadapter.notifyDataSetChanged();
            }
        };
        total_list.setOnItemClickListener(dateListener);

        tourist_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.first_item).setVisibility(View.VISIBLE);
                // The list view is shared with the price options, so switching back must restore
                // this adapter and this listener.
                total_list.setAdapter(total_shaixuanadapter);
                total_list.setOnItemClickListener(dateListener);
                findViewById(R.id.second_item).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tip)).setText("行程天数");
                price_range.setTextColor(getResources().getColor(R.color.white));
                starttime.setTextColor(getResources().getColor(R.color.white));
                tourist_date.setTextColor(getResources().getColor(R.color.orange_f8b80a));
                price_range.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
                starttime.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
                tourist_date.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        price_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.first_item).setVisibility(View.VISIBLE);
                findViewById(R.id.second_item).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tip)).setText("价格区间");
                // A new adapter is built on every visit to the price tab. The check marks survive
                // because they live in the Choseitem objects of choseitemspricefw.
                price_list=(ListView) findViewById(R.id.list);
                price_shaixuanadapter=new Shaixuanadapter(choseitemspricefw, ActivityDomesticTourism.this);
                price_list.setAdapter(price_shaixuanadapter);
                price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        pricefwposition=position;
                        if (position==0) {
                            online_price_area="-";
                        }else if (position==1) {
                            online_price_area="1-2000";
                        }else if (position==2) {
                            online_price_area="2001-5000";
                        }else if (position==3) {
                            online_price_area="5001-9999";
                        }else if (position==4) {
                            online_price_area="10000-20000";
                        }else if (position==5) {
                            online_price_area="20001-";
                        }
                        for (int i = 0; i < choseitemspricefw.size(); i++) {
                            choseitemspricefw.get(i).ischecked=false;
                        }
                        Choseitem choseitem=choseitemspricefw.get(position);
                        choseitem.ischecked=true;
                        price_shaixuanadapter.notifyDataSetChanged();
                    }
                });

                price_range.setTextColor(getResources().getColor(R.color.orange_f8b80a));
                starttime.setTextColor(getResources().getColor(R.color.white));
                tourist_date.setTextColor(getResources().getColor(R.color.white));
                price_range.setBackgroundColor(getResources().getColor(R.color.white));
                starttime.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
                tourist_date.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start-date tab shows the two date fields (second_item) and hides the option
                // list (first_item). The typed dates are read as plain text each time a request is
                // built.
                findViewById(R.id.first_item).setVisibility(View.GONE);
                findViewById(R.id.second_item).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tip)).setText("出发日期");
                price_range.setTextColor(getResources().getColor(R.color.white));
                starttime.setTextColor(getResources().getColor(R.color.orange_f8b80a));
                tourist_date.setTextColor(getResources().getColor(R.color.white));
                price_range.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
                starttime.setBackgroundColor(getResources().getColor(R.color.white));
                tourist_date.setBackgroundColor(getResources().getColor(R.color.orange_f8b80a));
            }
        });


        // Must run before any request, because it fills requestUrlList so that index 0 is the
        // routes URL and index 1 the hot-cities URL.
        initRequestData();
        // The launching Intent must carry extras. A missing tourismtype reads as 0, the outbound
        // case.
        Bundle extras = getIntent().getExtras();
        mTourismType = extras.getInt("tourismtype");
        String mStartCity=extras.getString("startCity");
        common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
        hotCits=new WidgetHotCits(this);

        // Any type other than 0 or 1 leaves the title and mTourismFlag unset.
        switch (mTourismType) {
        case 0:
            common_top_bar.setTitle(getString(R.string.outbound_tourism));
            mTourismFlag="cjTeam";
            break;
        case 1:
            common_top_bar.setTitle(getString(R.string.domestic_tourism_tip));
            mTourismFlag="dmTeam";
            break;
        }
        // Without a located city, both cities fall back to one default. A startCity extra then
        // still overrides the visa city, so this order matters.
        if(TextUtils.isEmpty(mStart_place)){
            mStart_place ="北京";
            mVisa_city="北京";
        }
        if(!StringUtil.isNull(mStartCity)){
            mVisa_city=mStartCity;
        }
        common_top_bar.setCurrentType(3);
        btn_start_cities = (Button) findViewById(R.id.btn_start_cities);
        btn_start_cities.setOnClickListener(this);
        edittext_tourism_search = (EditText) findViewById(R.id.edittext_tourism_search);
        edittext_tourism_search.setOnEditorActionListener(this);
        findViewById(R.id.btn_tourism_search).setOnClickListener(this);
        viewTourismScreen = (ViewTourismScreen) findViewById(R.id.view_screen);
        viewTourismScreen.setGoBack(this);
        // The paged route list that the base class's paging works on.
        listview = (ListView) findViewById(R.id.listview_tourism_routeinfos);
        listview.setDividerHeight(DensityUtil.dip2px(this, 5.0F));
        // A second ViewTourismScreen built in code to serve as a list header. Both instances
        // report back to this activity through setGoBack.
        screen = new ViewTourismScreen(this);
        screen.setGoBack(this);
        // Starts true; onResult clears it when a short page ends paging and sets it again on a
        // full page.
        hasHeader = true;
        iv_shaixuan_sort = (ImageView)findViewById(R.id.iv_shaixuan_sort);
        iv_zhpx_sort = (ImageView)findViewById(R.id.iv_zhpx_sort);
        tv_shaixuan_sort = (TextView)findViewById(R.id.tv_shaixuan_sort);
        tv_zhpx_sort = (TextView)findViewById(R.id.tv_zhpx_sort);
        findViewById(R.id.zhpx).setOnClickListener(this);
        findViewById(R.id.shaixuan).setOnClickListener(this);
        // Starts with the filter header as the selected one for changePic.
        sortType  = 1;

        // The footer holds the loading progress. resetList and hide add it again after
        // removeListFooterView has taken it off for a short page.
        listview.addFooterView(createFooterView(), null, false);
        listview.setOnTouchListener(this);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        // The adapter is bound to the list later, in attachRouteList, after the headers are added.
        tourismRouteInfosAdapter = new TourismRouteInfosAdapter(this);
        tourismRouteInfos = new ArrayList<TourismRouteInfo>();
        tourismRouteInfosAdapter.setList(tourismRouteInfos);
        createEmptyView();
        showProgressbar();
        showFooterProgressbar();

        switch (mTourismType) {
        case 0:
            type="outbound";
            break;
        case 1:
            type="domestic";
            break;

        default:
            break;
        }

        // Only the hot-cities request starts here. The first route request follows from its result
        // or failure, through attachRouteList.
        requestHotCitiesJson(mTourismFlag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the current cities to the widgets each time the page comes back into view,
        // including after onActivityResult has changed them.
        btn_start_cities.setText(mStart_place);
        hotCits.setStart_place(mStart_place);
        common_top_bar.setDefaultCity(mVisa_city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(Activity.RESULT_OK == resultCode) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
            // Result REQUEST_CODE_DEFAULT_CITY changes both the start place and the visa city;
            // REQUEST_CODE_TOURISM_DEPA_PLACE (from btn_start_cities) changes only the start place.
            // Both reload page 1 of the current tab.
            case CitsConstants.REQUEST_CODE_DEFAULT_CITY:
                common_top_bar.setDefaultCity(extras.getString("cityName"));
                mStart_place=extras.getString("cityName");
                mVisa_city=extras.getString("cityName");
                // setStartPlace may still replace the chosen city with the default if the city is
                // not in the stored departure list.
                setStartPlace(extras.getString("cityName"));
                resetList();
                onCurrentStates(mType);
                break;
            case CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE:
                btn_start_cities.setText(extras.getString("cityName"));
                hotCits.setStart_place(extras.getString("cityName"));
                mStart_place=extras.getString("cityName");
                setStartPlace(extras.getString("cityName"));
                resetList();
                onCurrentStates(mType);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles every view registered with this in onCreate. The sort options store an order
        // pair and then reload through hide().
        int vId = v.getId();
        switch (vId) {
            case R.id.ok:
                hide();
                break;
            case R.id.btn_start_cities:

                switch (mTourismType) {
                case 0:
                    // The departure-place screen answers through onActivityResult with
                    // REQUEST_CODE_TOURISM_DEPA_PLACE and a cityName extra.
                    skipToDepaplacesForResult(this, 0, "outbound", CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE);
                    break;
                case 1:
                    skipToDepaplacesForResult(this, 1, "domestic", CitsConstants.REQUEST_CODE_TOURISM_DEPA_PLACE);
                    break;
                }
                break;
            case R.id.btn_tourism_search:
                // An 11-digit entry is treated as a product number and opens a detail page
                // directly. Any other text opens the search list using the start city shown on the
                // button.
                mRouteName = edittext_tourism_search.getText().toString().trim();
                if(StringUtil.isElevenDigits(mRouteName)) {
              //产品号为11位时，如果前两位是36则为自由行
              if("36".equals(mRouteName.substring(0,2))){
                 ActivitySkipUtil.skipToFreeWalkerDetail(this, mRouteName, "", mTourismType, false);
              }
              else{
                  ActivitySkipUtil.skipToTourismRouteDetail(this, mRouteName, mTourismType, false);
                         }
              }

                else {
                    switch (mTourismType) {
                    case 0:
                        // The start city comes from the button text, and the last two arguments
                        // give the product type and channel for this tourism type.
                        ActivitySkipUtil.skipToTourismSearchRouteList(this, 1, 3, mRouteName, "", "", 0, btn_start_cities.getText().toString().trim(), "", mVisa_city, 0, "outbound");
                        break;
                        case 1:
                            ActivitySkipUtil.skipToTourismSearchRouteList(this, 1, 3, mRouteName, "", "", 0, btn_start_cities.getText().toString().trim(), "", mVisa_city, 1, "domestic");
                            break;
                    }
                }
                break;

            case R.id.shaixuan:
                // sortType tells changePic which of the two headers to highlight.
                sortType  = 1;
                ycshaixuanLayout.setVisibility(View.VISIBLE);
                yczhpxLayout.setVisibility(View.GONE);
                delList();
                break;


            case R.id.zhpx:
                sortType  = 2;
                ycshaixuanLayout.setVisibility(View.GONE);
                yczhpxLayout.setVisibility(View.VISIBLE);
                delList();
                break;

            case R.id.okshaixuan:
            case R.id.tv_hide:
                hide();
                break;

            case R.id.tttt:
                hideWithoutSelected();
                break;
            case R.id.gzdgd:
                // Each sort option resets all four highlights, marks itself and sets the order
                // pair (4 desc, 5 desc, 2 desc or 2 asc). It then reloads from page 1.
                setDefaultColor();
                order_type_name="4";
                ordertype="desc";
                tv_gzdgd.setTextColor(getResources().getColor(R.color.cits_blue));
                hide();
                break;
            case R.id.xlgd:
                setDefaultColor();
                order_type_name="5";
                ordertype="desc";
                tv_xlgd.setTextColor(getResources().getColor(R.color.cits_blue));
                hide();
                break;
            case R.id.jggd:
                setDefaultColor();
                order_type_name="2";
                ordertype="desc";
                tv_jggd.setTextColor(getResources().getColor(R.color.cits_blue));
                hide();
                break;
            case R.id.jgdg:
                setDefaultColor();
                order_type_name="2";
                ordertype="asc";
                tv_jgdg.setTextColor(getResources().getColor(R.color.cits_blue));
                hide();
                break;
        }
    }

    /**
     * Returns all four sort options to the unselected colour before one of them is highlighted.
     */
    private void setDefaultColor(){
        tv_gzdgd.setTextColor(getResources().getColor(R.color.saixuan_default_color));
        tv_jgdg.setTextColor(getResources().getColor(R.color.saixuan_default_color));
        tv_jggd.setTextColor(getResources().getColor(R.color.saixuan_default_color));
        tv_xlgd.setTextColor(getResources().getColor(R.color.saixuan_default_color));
    }

    /**
     * Called for both panel headers.
     */
    public void delList() {
        isSort = true;
        changePic();
    }

    /**
     * Highlights the filter header when sortType is 1 and the sort header when it is 2. Any other
     * value leaves both as they are.
     */
    private void changePic(){

        if (sortType == 1) {
            tv_shaixuan_sort.setTextColor(getResources().getColor(R.color.cits_blue));
            tv_zhpx_sort.setTextColor(getResources().getColor(R.color.saixuan_default_color));
            iv_shaixuan_sort.setImageResource(R.drawable.shaixuan_select);
            iv_zhpx_sort.setImageResource(R.drawable.down_unselect);
        }else if (sortType == 2) {
            tv_shaixuan_sort.setTextColor(getResources().getColor(R.color.saixuan_default_color));
            tv_zhpx_sort.setTextColor(getResources().getColor(R.color.cits_blue));
            iv_shaixuan_sort.setImageResource(R.drawable.shaixuan_unselect);
            iv_zhpx_sort.setImageResource(R.drawable.up_select);
        }


    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        // Without a network the result is dropped with a toast. A route page or hot-city list that
        // did arrive is then not shown, and attachRouteList is not called.
        if (!CommonUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
        } else{
        // The request id given to request(): 0 for routes, 1 for hot cities.
        int request_id = (int) id;
        switch (request_id) {
        // 推荐路线列表
        case REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID:
            if (cityLists != null && 0 != 0
            || 0 != 0) {
                isRequesting = false;
            }
            // Pages are counted as 10 rows. A page of 7 rows is the last one, so the footer goes
            // and isEnd stays true. Exactly 10 rows keeps paging on, and an empty next page then
            // ends it.
            ArrayList<TourismRouteInfo> tempRouteInfos = (ArrayList<TourismRouteInfo>) result.results;
            if(tempRouteInfos != null) {
                if(tempRouteInfos.size() < 10) {
                    removeListFooterView();
                    isEnd = true;
                    hasHeader = false;
                }
                else {
                    isEnd = false;
                    hasHeader = true;
                }
                // Rows are appended, so any new query must clear tourismRouteInfos first, as
                // resetList and hide do.
                tourismRouteInfos.addAll(tempRouteInfos);
                tourismRouteInfosAdapter.notifyDataSetChanged();
            }
            else {
                removeListFooterView();
            }
            // Adds the placeholder only when nothing at all has loaded.
            addNoDataRouteInfo();
            break;
            // 出发城市的热门目的地
        case 1:

            // The results of request 1 are read as a list of TeamCityList.
            cityLists = (ArrayList<TeamCityList>) result.results;
            if (cityLists!=null) {
                hotCits.setVisaCity(mVisa_city);
                hotCits.sethotcits(cityLists, mTourismType, type);
            }
            // Attaches the list and starts the first route request for the current tab; this is
            // the route list's initial load.
            attachRouteList();
            break;
        }
        }
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // On any failure paging stops, and a no-data row appears if the list is empty. A failed
        // hot-cities request (id 1) still attaches the list so routes load without hot-city data;
        // the placeholder added first is then cleared by resetList inside attachRouteList.
        super.onError(id, extras, e);
        isEnd = true;
        removeListFooterView();
        addNoDataRouteInfo();
        if (id == 1) {
            attachRouteList();
        }
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        // Same handling as the Exception overload, for I/O failures.
        super.onError(id, extras, ioe);
        isEnd = true;
        removeListFooterView();
        addNoDataRouteInfo();
        if (id == 1) {
            attachRouteList();
        }
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        // Same handling for a reply that is not okay: paging stops, and id 1 still attaches the
        // list.
        super.onNotOkay(id, extras, code, content);
        isEnd = true;
        removeListFooterView();
        addNoDataRouteInfo();
        if (id == 1) {
            attachRouteList();
        }
    }

    /**
     * Header order matters: hotCits becomes position 0 and screen position 1, which onItemClick
     * and onScroll rely on. Headers go in before setAdapter, as ListView requires on older Android
     * versions. onCurrentStates then issues the first route request.
     */
    private void attachRouteList() {
        listview.addHeaderView(hotCits);
        listview.addHeaderView(screen);
        listview.setAdapter(tourismRouteInfosAdapter);
        tourismRouteInfosAdapter.notifyDataSetChanged();
        onCurrentStates(mType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            CommonUtil.hideSoftKeyboard(this);
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            CommonUtil.hideSoftKeyboard(this);
            break;
        }
        return false;
    }

    @Override
    public void lazyload() {
        isEnd = true;
        switch (mCurrentRequestId) {
        case REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID:
            switch(mTourismType) {
            case 0:
                requestRecommendProductsByStartplaceSort(++mCurrentPage, mStart_place, mVisa_city, 3, mTourismType, 4, "outbound",
                        product_flag, ordertype, order_type_name, Total_jny_days, online_price_area,
                        startimeTextView.getText().toString(), endtimeTextView.getText().toString());
                break;
            case 1:
                requestRecommendProductsByStartplaceSort(++mCurrentPage, mStart_place, mVisa_city, 3, mTourismType, 4, "outbound",
                        product_flag, ordertype, order_type_name, Total_jny_days, online_price_area,
                        startimeTextView.getText().toString(), endtimeTextView.getText().toString());
                break;
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position > 1) {// listview中有2个header view
            // Subtracting the two headers maps the list position to a data index; for example,
            // position 2 is route 0. Rows with an empty route id do nothing.
            String route_id = tourismRouteInfos.get(position - 2).getRoute_id();
            if(!StringUtil.isNull(route_id)) {
            	// proType ST opens the free-walker detail. Any other type, or an empty one, opens
            	// the route detail.
            	String proType=tourismRouteInfos.get(position - 2).getProType();
            	if(!StringUtil.isNull(proType)){
            		if(proType.equals("ST")) {
            			ActivitySkipUtil.skipToFreeWalkerDetail(this, route_id, "", mTourismType, false);
            		}
            		else {
                        ActivitySkipUtil.skipToTourismRouteDetail(this, route_id, mTourismType, false);
            		}
                }else{
                	ActivitySkipUtil.skipToTourismRouteDetail(this, route_id, mTourismType, false);
                }
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs the same lookup as the search button from the keyboard's search action, but passes
        // an empty start city to the search list. Returning false leaves the action to the default
        // handling too.
        switch(actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                mRouteName = v.getText().toString().trim();
                if(StringUtil.isElevenDigits(mRouteName)) {
                    if("36".equals(mRouteName.substring(0,2))){
                        ActivitySkipUtil.skipToFreeWalkerDetail(this, mRouteName, "", mTourismType, false);
                    }
                    else {
                        ActivitySkipUtil.skipToTourismRouteDetail(this, mRouteName, mTourismType, false);
                    }
                }
                else {
                    switch (mTourismType) {
                    case 0:
                        ActivitySkipUtil.skipToTourismSearchRouteList(this, 1, 3, mRouteName, "", "", 0, "", "", mVisa_city, 0, "outbound");
                        break;
                    case 1:
                        ActivitySkipUtil.skipToTourismSearchRouteList(this, 1, 3, mRouteName, "", "", 0, "", "", mVisa_city, 1, "domestic");
                        break;
                    }
                }
                break;
        }
        return false;
    }



    /**
     * Adds a row flagged noData so the adapter has one item to show when no route is loaded.
     * resetList and hide clear it along with the other rows.
     */
    private void addNoDataRouteInfo() {
        if(tourismRouteInfos.size() == 0) {
            TourismRouteInfo nodataInfo = new TourismRouteInfo();
            nodataInfo.setNoData(true);
            tourismRouteInfos.add(nodataInfo);
            tourismRouteInfosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 出发城市在出发地列表中时使用该城市，否则使用默认值
     */
    private void setStartPlace(String start_place) {
        // Reads the stored departure-place file for the tourism type and keeps start_place only if
        // XmlUtil finds it there. A missing file, a read error, a tourism type other than 0 or 1,
        // or an absent city all give default_right_top_text. The button and the hot-city header
        // always receive the resulting value.
        String start_places_pinyin = null;
        try {
            switch(mTourismType) {
            case 0:
                start_places_pinyin = FileUtil.readFile(DownloadHelper.getOutboundTourismDepaPlacesStoragepath(this));
                break;
            case 1:
                start_places_pinyin = FileUtil.readFile(DownloadHelper.getDomesticTourismDepaPlacesStoragepath(this));
                break;
            }

            if(start_places_pinyin != null) {
                if(XmlUtil.isCityInXml(start_place, start_places_pinyin)) {
                    mStart_place = start_place;
                }
                else {
                    mStart_place = getString(R.string.default_right_top_text);
                }
            }
            else {
                mStart_place = getString(R.string.default_right_top_text);
            }
            btn_start_cities.setText(mStart_place);
            hotCits.setStart_place(mStart_place);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mStart_place = getString(R.string.default_right_top_text);
            btn_start_cities.setText(mStart_place);
            hotCits.setStart_place(mStart_place);
        } catch (IOException e) {
            e.printStackTrace();
            mStart_place = getString(R.string.default_right_top_text);
            btn_start_cities.setText(mStart_place);
            hotCits.setStart_place(mStart_place);
        }
    }

    @Override
    public void resetList() {
        // Prepares a fresh page-1 query: it shows the in-list screen bar and adds the footer again
        // if a short page removed it. It also clears the rows and shows progress, but sends no
        // request itself; onCurrentStates sends one right after.
        viewTourismScreen.setVisibility(View.GONE);
        screen.setVisibility(View.VISIBLE);
        mCurrentPage = 1;
        if(listview.getFooterViewsCount() == 0) {
            listview.addFooterView(createFooterView(), null, false);
        }
        tourismRouteInfos.clear();
        tourismRouteInfosAdapter.notifyDataSetChanged();
        showProgressbar();
        showFooterProgressbar();
    }



    @Override
    public void initRequestData() {
        // Titles and URLs are added in pairs, and the position of each URL is the request id used
        // to fetch it. This order must match REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID (0) and the
        // hot-cities id (1).
        requestTitleList.add("请求精品推荐列表");
        String tourism_routes_url = getResources().getString(R.string.tourism_routes_url);

        requestUrlList.add(tourism_routes_url);
        requestTitleList.add("请求热门目的地");
        String tourism_hot_cites = getResources().getString(R.string.tourism_hot_cites_url);
        requestUrlList.add(tourism_hot_cites);
    }


    //按排序和筛选条件请求推荐产品列表
    private void requestRecommendProductsByStartplaceSort(int currentPage, String start_place, String visa_city, int mark, int product_type, int module,
            String chanelFlag,String product_flag,String order_type,String order_type_name,String Total_jny_days,String online_price_area,String start_date,String end_date) {
    	      // Recording the id lets lazyload continue this query. The MD5 of the JSON body is
    	      // sent as a token, so the token always matches the exact body sent.
    	      mCurrentRequestId = REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID;
    	      String json_cits_recommend_products = JsonStringWriter.getTourismRouteListJsonSort(currentPage, start_place, visa_city, mark, product_type, module, chanelFlag,product_flag,order_type,order_type_name,Total_jny_days,online_price_area,start_date,end_date);
              String token_recommend_products = MD5.getInstance().encryption(json_cits_recommend_products);
              request(REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID, requestUrlList.get(REQUEST_RECOMMEND_PRODUCTS_STARTPLACE_ID), token_recommend_products, json_cits_recommend_products, TourismRouteInfosResponseHandler.class);
          }



    /** 请求热门目的地 */
    private void requestHotCitiesJson(String type) {
        // Sent without a token, unlike the route request, using URL index 1 and request id 1.
        String json_str = JsonStringWriter.getTourismHotCitiesJson(type);
        request(1, requestUrlList.get(1), json_str, TourismHotCitiesResponseHandler.class);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The condition holds only when row 0, the hot-city header, is the first visible row. The
        // in-list screen bar is then on screen and the layout copy is hidden; once the list
        // scrolls further, the layout copy takes over so a screen bar stays visible.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        LogUtil.V("================================first: " + firstVisibleItem + " visible: " + visibleItemCount + "  total: " + totalItemCount + " Height: " + view.getHeight());
        if(firstVisibleItem <= 0 && firstVisibleItem != 1) {
            viewTourismScreen.setVisibility(View.GONE);
            screen.setVisibility(View.VISIBLE);
        }
        else {
            viewTourismScreen.setVisibility(View.VISIBLE);
            screen.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCurrentStates(int type) {
        // Switches tab: it sets product_flag, updates both screen bars, rebuilds the option lists
        // and clears the date fields, then resets the list and requests page 1. The trip-length
        // and price values and their selected positions are kept, so the rows checked again below
        // still match what is sent.
        mType = type;
        switch(mType) {
        case 1:
            product_flag="";
                viewTourismScreen.setScreenAll();
                screen.setScreenAll();
                // Fresh lists come with their own check marks, so the kept positions are applied
                // again below. refresh must come first so the adapter shows the new objects.
                choseitemsdatecount= Createcurr.getchoseitem(1);
                choseitemspricefw= Createcurr.getchoseitem(0);
                startimeTextView.setText("");
                endtimeTextView.setText("");
                startimeTextView.setHint("最早出发时间(格式：20000101)");
                endtimeTextView.setHint("最晚出发时间(格式：20000101)");
                if (total_shaixuanadapter!=null) {
                    total_shaixuanadapter.refresh(choseitemsdatecount);
                    for (int i = 0; i < choseitemsdatecount.size(); i++) {
                        Choseitem choseitem=choseitemsdatecount.get(i);
                        choseitem.ischecked=false;
                    }
                    // For example, if row 2 was chosen earlier, row 2 is checked again and
                    // Total_jny_days is still "6-8".
                    choseitemsdatecount.get(countdateposition).ischecked=true;
                    total_shaixuanadapter.notifyDataSetChanged();
                }
                if (price_shaixuanadapter!=null) {
                    price_shaixuanadapter.refresh(choseitemspricefw);
                    for (int i = 0; i < choseitemspricefw.size(); i++) {
                        Choseitem choseitem=choseitemspricefw.get(i);
                        choseitem.ischecked=false;
                    }
                    choseitemspricefw.get(pricefwposition).ischecked=true;
                    price_shaixuanadapter.notifyDataSetChanged();
                }
            break;
        case 2:
            // CTY selects this tab's products. The filter reset that follows is the same for all
            // three tabs.
            product_flag="CTY";
                viewTourismScreen.setScreenTourism();
                screen.setScreenTourism();
                choseitemsdatecount= Createcurr.getchoseitem(1);
                choseitemspricefw= Createcurr.getchoseitem(0);
                startimeTextView.setText("");
                endtimeTextView.setText("");
                startimeTextView.setHint("最早出发时间(格式：20000101)");
                endtimeTextView.setHint("最晚出发时间(格式：20000101)");
                if (total_shaixuanadapter!=null) {
                    total_shaixuanadapter.refresh(choseitemsdatecount);
                    for (int i = 0; i < choseitemsdatecount.size(); i++) {
                        Choseitem choseitem=choseitemsdatecount.get(i);
                        choseitem.ischecked=false;
                    }
                    choseitemsdatecount.get(countdateposition).ischecked=true;
                    total_shaixuanadapter.notifyDataSetChanged();
                }
                if (price_shaixuanadapter!=null) {
                    price_shaixuanadapter.refresh(choseitemspricefw);
                    for (int i = 0; i < choseitemspricefw.size(); i++) {
                        Choseitem choseitem=choseitemspricefw.get(i);
                        choseitem.ischecked=false;
                    }
                    choseitemspricefw.get(pricefwposition).ischecked=true;
                    price_shaixuanadapter.notifyDataSetChanged();
                }
            break;

        case 3:
            // The two codes are sent together as one comma-separated flag.
            product_flag="ZYX,ST";
                viewTourismScreen.setSearchFreewalker();
                screen.setSearchFreewalker();
                choseitemsdatecount= Createcurr.getchoseitem(1);
                choseitemspricefw= Createcurr.getchoseitem(0);
                startimeTextView.setText("");
                endtimeTextView.setText("");
                startimeTextView.setHint("最早出发时间(格式：20000101)");
                endtimeTextView.setHint("最晚出发时间(格式：20000101)");
                if (total_shaixuanadapter!=null) {
                    total_shaixuanadapter.refresh(choseitemsdatecount);
                    for (int i = 0; i < choseitemsdatecount.size(); i++) {
                        Choseitem choseitem=choseitemsdatecount.get(i);
                        choseitem.ischecked=false;
                    }
                    choseitemsdatecount.get(countdateposition).ischecked=true;
                    total_shaixuanadapter.notifyDataSetChanged();
                }
                if (price_shaixuanadapter!=null) {
                    price_shaixuanadapter.refresh(choseitemspricefw);
                    for (int i = 0; i < choseitemspricefw.size(); i++) {
                        Choseitem choseitem=choseitemspricefw.get(i);
                        choseitem.ischecked=false;
                    }
                    choseitemspricefw.get(pricefwposition).ischecked=true;
                    price_shaixuanadapter.notifyDataSetChanged();
                }
            break;
        }
        // The rows are cleared before the request, so this tab's results are not mixed with the
        // previous ones.
        resetList();
        // A tourism type other than 0 or 1 sends no request here.
        switch (mTourismType) {
        case 0:
            requestRecommendProductsByStartplaceSort(mCurrentPage, mStart_place, mVisa_city, 3, mTourismType, 4, "outbound",
                    product_flag, ordertype, order_type_name, Total_jny_days, online_price_area,
                    startimeTextView.getText().toString(), endtimeTextView.getText().toString());
            break;
        case 1:
            requestRecommendProductsByStartplaceSort(mCurrentPage, mStart_place, mVisa_city, 3, mTourismType, 4, "outbound",
                    product_flag, ordertype, order_type_name, Total_jny_days, online_price_area,
                    startimeTextView.getText().toString(), endtimeTextView.getText().toString());
            break;
        }
    }

    /**
     * Opens the departure-place picker with a product type and channel. Its answer comes back
     * through onActivityResult under requestCode.
     */
    private void skipToDepaplacesForResult(Activity context, int producttype, String chanelflag, int requestCode) {
        Intent intent_depaplaces = new Intent(context, ActivityTourismDepaPlaces.class);
        Bundle extras_depaplaces = new Bundle();
        extras_depaplaces.putInt("producttype", producttype);
        extras_depaplaces.putString("chanelflag", chanelflag);
        intent_depaplaces.putExtras(extras_depaplaces);
        context.startActivityForResult(intent_depaplaces, requestCode);
    }


    /**
     * Closes both panels and reloads the list with the current sort and filter values, starting
     * again from page 1.
     */
    public void hide() {
        if (ycshaixuanLayout != null) {
            ycshaixuanLayout.setVisibility(View.GONE);
        }
        if(yczhpxLayout != null){
            yczhpxLayout.setVisibility(View.GONE);
        }
        // Unlike resetList, this leaves the screen bars as they are and sends the request itself
        // with the current sort and filter fields.
        mCurrentPage = 1;
        if(listview.getFooterViewsCount() == 0) {
            listview.addFooterView(createFooterView(), null, false);
        }
        tourismRouteInfos.clear();
        tourismRouteInfosAdapter.notifyDataSetChanged();
        showProgressbar();
        showFooterProgressbar();
        requestRecommendProductsByStartplaceSort(mCurrentPage, mStart_place, mVisa_city, 3, mTourismType, 4, "outbound",
                product_flag, ordertype, order_type_name, Total_jny_days, online_price_area,
                startimeTextView.getText().toString(), endtimeTextView.getText().toString());
    }

    /**
     * Used by tttt. It only closes the panels, leaving the list as it is; any filter values
     * changed but not confirmed stay set and are used by the next reload.
     */
    private void hideWithoutSelected(){
        if (ycshaixuanLayout != null) {
            ycshaixuanLayout.setVisibility(View.GONE);
        }
        if(yczhpxLayout != null){
            yczhpxLayout.setVisibility(View.GONE);
        }
    }
}
