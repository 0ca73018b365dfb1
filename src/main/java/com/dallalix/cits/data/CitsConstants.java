/*
 * Holds values used across the whole app as static fields of one class: codes passed to the server
 * or between screens, lookup key strings, request codes, and several non-final fields that act as
 * process-wide shared state. The final primitive and String fields are compile-time constants, so
 * their values are copied into the code that uses them when it is compiled. The non-final fields
 * start at Java defaults or the values given here, and can be read and written from anywhere with
 * no locking. Time values use mixed units: the notification trigger is 7*24*60*60 = 604800
 * seconds, or one week, while the order hold time is in milliseconds.
 */
package com.dallalix.cits.data;

/**
 * 全局常量类
 */
public class CitsConstants {
    
    //设置兑换券有效时间单位：秒
    public static final long BeginTime = 0; 
        
    //设置通知的触发时间单位：秒
    public static final long TriggeringTime = 7 * 24 * 60 * 60; 

	public static final String CITS_WEBSITE = "http://www.travel-portal.example";//正式环境
	/**
	 * Has the same value as CITS_WEBSITE, but the two are separate constants, so changing one
	 * leaves the other as it is.
	 */
	public static final String CITS_WEBSITE_YOULUN = "http://www.travel-portal.example";//邮轮正式环境
	
	

	public static final String INTERFACE_USER = "test";
	public static final String INTERFACE_PWD = "<INTERFACE_PASSWORD>";
	/**
	 * Not final and not initialized, so it stays null until some code assigns it at runtime.
	 */
	public static  String SERVERURL;
	
	/*  		升级				*/
	public static  String SERVERVERSION;
	/**
	 * Starts null, like SERVERVERSION, until it is assigned at runtime.
	 */
	public static String SYSTEMVERSION;
	public static final String DEFAULT_CITY_XML_FILENAME = "default_cities.xml";
	/**
	 * Mutable flag that starts false. As a static field, it lasts for the life of the process and
	 * is shared by every reader.
	 */
	public static boolean IS_MORE = false;
    public static boolean IS_UPDATE_VERSION = false;   //版本更新与否
    /**
     * Starts at 1. The codes listed skip 4 and 5, so only the five listed values have a stated
     * meaning.
     */
    public static int JUMP_LOGO = 1;   //  1.酒店  2.团队游  3.机票   6.自由行  7.邮轮
	// 标识
	public static final int MARK_TOURISM_INDEX = 3;
	public static final int MARK_TOURSIM_SEARCH = 2;
    public static final int MODULE = 4;
	public static final String FROM_FLAG = "app";
	/**
	 * LoginActivity 传值常量
	 **/
	public static final String LOGIN_ID = "login_id";
	public static final String LOGIN_TYPE = "login_type";

	/** 登陆类型**/
	public static final String LOGIN_TYPE_EMAIL = "email";
	/**
	 * Same string as MOBILE and REGISTER_TYPE_MOBILE, so all three compare equal with equals().
	 */
	public static final String LOGIN_TYPE_MOBILE = "mobile";
	public static final String LOGIN_TYPE_PHONE_LOCAL = "";
	public static final String LOGIN_TYPE_NAME = "name";
	public static final String LOGIN_TYPE_COMMON_LOCAL = "";
	public final static String LOGIN_TYPE_FAST_PAYMENT_LOCAL  = "QuickPay";
	public static final String MESSAGE_TYPE_LOGIN = "login";
	public static final String MESSAGE_TYPE_REGISTER = "register";
	public static final String MESSAGE_TYPE_GETPSW = "getPwd";
	public static final String MESSAGE_TYPE_BIND = "bind";
	public static final String MOBILE = "mobile";
	public static final String REGISTER_TYPE_MOBILE = "mobile";
	
	/**
	 * 下载的城市名称列表
	 */
	public static final String CURRENT_DOWNLOAD_LIST = "current_download_list";
	
	//是否下载默认城市数据
	public static final String IS_DEFAULT_CITIES_DOWNLOADED = "is_default_cities_downloaded";
	
	//是否下载国内旅游出发地
	public static final String IS_DOMESTIC_TOURISM_DEPA_PALCES_DOWNLOADED = "is_domestic_tourism_depa_palces_downloaded";
	
	//是否下载国内旅游目的地
	public static final String IS_DOMESTIC_TOURISM_DEST_PALCES_DOWNLOADED = "is_domestic_tourism_dest_palces_downloaded";
	
	/**
	 * Key string that spells its own constant name in lower case, like the other IS_*_DOWNLOADED
	 * keys. Each key must differ from the others so that lookups do not collide.
	 */
	public static final String IS_DOMESTIC_TOURISM_AREA_DOWNLOADED = "is_domestic_tourism_area_downloaded";
	
	//是否下载国外旅游出发地
	public static final String IS_OUTBOUND_TOURISM_DEPA_PALCES_DOWNLOADED = "is_outbound_tourism_depa_palces_downloaded";
	
	//是否下载国外旅游目的地
	public static final String IS_OUTBOUND_TOURISM_DEST_PALCES_DOWNLOADED = "is_outbound_tourism_dest_palces_downloaded";
	
	public static final String IS_OUTBOUND_TOURISM_AREA_DOWNLOADED = "is_outbound_tourism_area_downloaded";
	
	//info基础国内机票
	public static final String IS_FLIGHT_TIXKET_CITS_DOWNLOADED = "is_flight_tixket_cits_downloaded";
	
	//info基础国际机票
	public static final String IS_WORLD_FLIGHT_TIXKET_CITS_DOWNLOADED = "is_world_flight_tixket_cits_downloaded";
	
	//info基础机票航空公司
	public static final String IS_FLIGHT_TIXKET_AIRLINES_DOWNLOADED = "is_flight_tixket_airlines_downloaded";
	
	public static final String IS_RETAIL_SALE_CITY_DOWNLOADED = "is_retail_sale_city_downloaded";
	
	//info基础国签信息
	public static final String IS_VISA_CITIES_DOWNLOADED = "is_visa_cities_downloaded";
	
	//info酒店城市列表
	public static final String IS_HOTEL_CITIES_DOWNLOADED = "is_hotel_cities_downloaded";
	
	//info景点门票城市列表
	public static final String IS_TOURISM_TICKET_CITIES_DOWNLOADED = "is_tourism_ticket_cities_downloaded";
	
	/**
	 * Has no comment of its own, but like its neighbours it is a key string, not a flag value.
	 */
	public static final String IS_PRO_CITY_COUNTRY_DOWNLOADED = "is_pro_city_country_downloaded";
	
	/**
	 * Starts at 0.0, which is also a valid coordinate, so 0.0 alone cannot show that no location
	 * has been set yet.
	 */
	public static double CURRENT_LOCATE_LATITUDE = 0.0;
	public static double CURRENT_LOCATE_LONGTITUDE = 0.0;
	/**
	 * Null until an address is assigned.
	 */
	public static String CURRENT_LOCATE_ADDR;
	
	//地球半径，单位：米
	public static final double EARTH_RADIUS = 6378137.0;
	
	public static final String USER_NAME = "user_name";
	public static final String USER_PSW = "user_psw";
	
	//当前是否第一次启动客户端
	public static final String IS_FIRST_START_NEW = "is_first_start_new";

	/**
	 * intent参数
	 */
	/** 头像图片Url参数**/
	public static final String IMGURL = "imgurl";
	/** 图片Name参数**/
	public static final String IMGNAME = "imgname";
	/** 是否 参数**/
	public static final String IS_PAGER_YES = "Y";
	/**
	 * Paired with IS_PAGER_YES as the single letters Y and N. Comparisons with equals() are case
	 * sensitive.
	 */
	public static final String IS_PAGER_NO = "N";
	/** 图片Size参数**/
	public static final String SIZE = "size";
	public static final String CITY_NAME_EXPRESS = "cityName";
	public static final String CITY_CODENAME_EXPRESS = "codeName";
	public static final String ADTITLE  = "adTitle";
	public static final String AD  = "advertising";
	/**当前定位城市名字**/
	public static final String CURRENT_LOCATED_CITY = "current_located_city";
	
	/**3G 彩图**/
	public static final String GPRS_WIFI_PICTURE = "gprs_wifi_picture";
	/** Intent返回参数**/
	public static final String TOURISM_TOTALPRICE = "totalpriceall";
	/**
	 * Number of items asked for per page.
	 */
	public static final int PAGE_SIZE = 10;
	public static final String ALL = "全部";
	public static final String BUXIAN = "不限";
	public static final String NATIONALITY_CN = "CN";//只限只国内
	public final static String TRUE_NAME = "true_name";
	
	/**
	 * Question type codes run 0 to 4 and then 6 to 9. Value 5 is not assigned.
	 */
	public final static int QUESTION_TYPE_OUTBOUND_TOURISM = 0; //出境游
	public final static int QUESTION_TYPE_DOMESTIC_TOURISM = 1; //国内游
	public final static int QUESTION_TYPE_FLIGHT_TICKET = 2; //机票
	public final static int QUESTION_TYPE_HOTEL = 3; //酒店
	public final static int QUESTION_TYPE_VISA = 4; //签证
	public final static int QUESTION_TYPE_YOULUN = 6; //游轮
	
	public final static int QUESTION_TYPE_OUTBOUND_FREEWORKER = 7; //自由行
	public final static int QUESTION_TYPE_DOMESTIC_FREEWORKER = 8; //自由行
	public final static int QUESTION_TYPE_OTHER = 9; //其他
	/**
	 * Value 10 lies just past the question types, which end at 9. It is a request code, not a
	 * question type.
	 */
	public final static int REQUEST_CODE_GIVE_QUESTION = 10;
	
	// 分割符号
	public static final String PIC_PACH_SPLITER_1 = "@";
	public static final String PIC_PACH_SPLITER_2 = ","; 
	//修改联系人分配请求码
	public static final int REQUEST_CODE_COMMON_CONTACTS_NEW = 199;
	/**
	 * The request codes 199 to 202, 300 to 302 and 2011 are all different from each other, and
	 * from USE_COUPON_BACK (180) and REQUEST_CODE_GIVE_QUESTION (10), so result handlers can tell
	 * them apart.
	 */
	public static final int REQUEST_CODE_COMMON_CONTACTS = 200;
	public static final int REQUEST_CODE_COMMON_CONTACTS_CONTACT = 201;
	public static final int REQUEST_TOURISM_TICKET_CITY = 202;
	public static final int REQUEST_CODE_BREAKFAS_TYPE = 2011;
	public static final int REQUEST_CODE_DEFAULT_CITY = 300;//更换默认城市
	public static final int REQUEST_CODE_TOURISM_DEPA_PLACE = 301;
	public static final int REQUEST_CODE_TOURISM_GROUP_INFOR = 302;
	/**
	 * Two-letter traffic type codes, matched as exact strings.
	 */
	public static final String TRAFFIC_TYPE_HC = "HC";
	public static final String TRAFFIC_TYPE_LC = "LC";
	public static final String TRAFFIC_TYPE_QC = "QC";
	public static final String TRAFFIC_TYPE_FJ = "FJ";
	
	///自由行提交公务的类型
	public static final String ORDER_TYPE_FREEDOME_GO="ST";//国外自由行
	/**
	 * ORDER_TYPE_FREEDOME_GO and TOURISM_TYPE_FREEWALKER both equal ST, so a check on that string
	 * alone cannot tell which constant was meant.
	 */
	public static final String ORDER_TYPE_DOMESTIC_FLIGHT_TICKET = "GN"; //国 内机票
	public static final String ORDER_TYPE_INTERNATIONAL_FLIGHT_TICKET = "GJ";  //国际机票
	public static final String ORDER_TYPE_DOMESTIC_TOURISM = "DM";  //国内旅游
	public static final String ORDER_TYPE_OUTBOUND_TOURISM = "CJ";  //出境旅游
	public static final String ORDER_TYPE_VISA = "QZ";  //国签
	public static final String ORDER_TYPE_HOTEL = "FD";  //酒店
	public static final String ORDER_TYPE_INSURANCE = "BX";  //保险
	public static final String ORDER_TYPE_TRAVELLING_SHIP = "OC";//邮轮
	public static final String ORDER_TYPE_TOURISM_PRODUCT = "SP"; //价格组合商品
	public static final String ORDER_TYPE_TOURISM_TICKET = "PW";  //电子票务
	public static final String ORDER_TYPE_ALX = "ALX";//自由行列表接口传值
	public static final String TITLE_SUFFIX_TOURISM_PRODUCT = "件商品";
	public static final String TITLE_SUFFIX_TOURISM_TICKET = "组票";
	//自由行接口传值
	public static final String TOURISM_TYPE_FREEWALKER = "ST";
	//团队游接口传值
	public static final String TOURISM_TYPE_TOURISM = "LY";
	/**
	 * Route types run 0 to 3, then 5 for the newer self-drive type. Value 4 is not assigned.
	 */
	public static final int ROUTE_TYPE_DUANTU = 0;  //短途
	public static final int ROUTE_TYPE_CANTUAN = 1;//参团
	public static final int ROUTE_TYPE_ZIYOUXING = 2;//自由行
	public static final int ROUTE_TYPE_ZIJIAYOU = 3;//自驾游
	public static final int ROUTE_TYPE_ZIJIAYOU_NEW = 5;//自驾游（新）
	
	//服务类别
	public static final int SRV_CLASS_DUANTU = 0;
	/**
	 * These hold the same numbers as the first three ROUTE_TYPE values, but they are separate
	 * constants.
	 */
	public static final int SRV_CLASS_CANTUAN = 1;
	public static final int SRV_CLASS_ZIYOU = 2;
			
	//默认已经通过电子协议
	public final static int IS_AFFIRM_YES = 1;
	public final static int IS_AFFIRM_NO = 0;
	
	//是否是成人
	public final static int IS_ADAULT_YES = 0;
	/**
	 * Unlike IS_AFFIRM, where yes is 1, adult yes is 0 and no is 1, so these two flag pairs cannot
	 * be tested the same way.
	 */
	public final static int IS_ADAULT_NO = 1;
	
	public static final int IS_ELECTRI_YES = 1;
	
	public static final int IS_RECOMMEND_NO = 0;
	public static final int IS_RECOMMEND_YES = 1;
	
	/**
	 * Display filters 1 to 3 have no 0 value, unlike PAMENT_STATUS_ALL, which is 0.
	 */
	public static final int IS_SHOW_UNPAY = 1;
	public static final int IS_SHOW_CANPAY = 2;
	public static final int IS_SHOW_COMPLETED = 3;
	
	//机票出发类型
	public final static int FREE_WALKER_TRAFFIC_TYPE_GO = 1;//去程
	public final static int FREE_WALKER_TRAFFIC_TYPE_RETURN = 2;//返程
	
	//自由行交通工具类型
	public final static int FREE_WALKER_TRAFFIC_TOOL_TYPE_PLANE = 1;//飞机
	public final static int FREE_WALKER_TRAFFIC_TOOL_TYPE_TRAIN = 2;//火车
	
	//自由行修改部分
	public final static int FREE_WALKER_EXTRAINFOR_TYPE_GLANCE = 1;//一瞥物语
	public final static int FREE_WALKER_EXTRAINFOR_TYPE_OTHER = 2;//其他
	
	/**
	 * Null until it is assigned at runtime.
	 */
	public static String PRODUCT_TYPE;
	
	public static final int ISPAGE_NO = 0;//不排序（从第0页开始）
	public static final int ISPAGE_YES = 1;//排序（从第1页开始）
	
	public static final int TOURISM_TICKET_PRICEINFO_ADATER = 1;
	public static final int TOURISM_PRODUCT_PRICEINFO_ADATER = 2;
	
	//团队目的地城市列表缓存时间
	public static final String TOURISM_DESTPLACES_DOMESTIC_CACHE_TIME = "tourism_destplaces_domestic_cache_time";
	/**
	 * Key strings for cache times, kept separate for domestic and outbound lists.
	 */
	public static final String TOURISM_DESTPLACES_OUTBOUND_CACHE_TIME = "tourism_destplaces_outbound_cache_time";
	
	//团队游缓存类型
	public static final String TOURISM_DOMESTIC = "domestic";
	/**
	 * Same strings as CHANELFLAG_DOMESTIC and CHANELFLAG_OUTBOUND.
	 */
	public static final String TOURISM_OUTBOUND = "outbound";
	/**
	 * 团队游 我要提问部分
	 */
	public static final int PRODUCT_TYPE_OUTBOUND_TOURISM = 0;
	public static final int PRODUCT_TYPE_DOMESTIC_TOURISM = 1;
	/**
	 * Value 2 extends the product types 0 and 1.
	 */
	public static final int PRODUCT_TYPE_OUTBOUND_TOURISM_BY_SHAKE = 2;
	
	public static final String DATE_SECTION_IN_THREE_MONTHS = "new";
	public static final String DATE_SECTION_BEFORE_THREE_MONTHS = "old";
	
	//获得订单列表传入screenType筛选
	public static final int SCREEN_TYPE_304_211 = 5;
	
	//证件类型
	public static final int CERTIFICATE_TYPE_IDENTIFIY_CARD = 1;
	/**
	 * Certificate type codes are 1, 2, 4 and 5. Value 3 is not assigned.
	 */
	public static final int CERTIFICATE_TYPE_OFFICER_CARD = 2;
	public static final int CERTIFICATE_TYPE_PASSPORT_CARD = 4;
	public static final int CERTIFICATE_TYPE_HONGKONG_PASS_CARD = 5;
	
	//设置订单支付状态 0-全部，1-待付款，2-已付款（已出票）3已取消
	public static final int PAMENT_STATUS_ALL = 0;
	public static final int PAMENT_STATUS_WAIT_TO_PAY = 1;
	public static final int PAMENT_STATUS_ALREADY_PAIED= 2;
	public static final int PAMENT_STATUS_CANCEL = 3;
	
	public final static int CUSTOMER_TYPE_ADAULT = 0;
	public final static int CUSTOMER_TYPE_CHILDREN = 1;
	
	//乘客类型
	public static final int PASSENGER_TYPE_ADULT = 0;
	public static final int PASSENGER_TYPE_CHILDREN = 1;
	public static final int PASSENGER_TYPE_BABY = 2;
	
	public static final int TYPE_ADULT = 7;
	/**
	 * TYPE_ADULT and TYPE_CHILD use 7 and 8, unlike the 0 and 1 of PASSENGER_TYPE and
	 * CUSTOMER_TYPE, so the sets must not be mixed.
	 */
	public static final int TYPE_CHILD = 8;
	
	//配送方式
	public static final int DELIVERY_TYPE_INVITE = 0;
	public static final int DELIVERY_TYPE_NO_DISPATCH = 1;
	/**
	 * Delivery types run 0 to 2.
	 */
	public static final int DELIVERY_TYPE_REGISTER_POST = 2;
	
	public static final int SEX_MAN = 1;
	public static final int SEX_WOMAN = 2;
	
	/**
	 * The room and extra-bed limits start at 0, the int default, until they are set at runtime.
	 * Nothing here checks that a minimum is not above its maximum.
	 */
	public static int MINADDBEDNUM;
	public static int MAXADDBEDNUM;
	public static int MINROOMNUM;
	public static int MAXROOMNUM;
	/**
	 * As a global static field, any value set here carries over into the next booking until it is
	 * set again.
	 */
	public static int OCCUPY_MODE; //全局变量-当前执行酒店预订标识 0.正常流程 1.从房型页面的前往预定也为开关页面跳转 依赖退订条款页面首次只能单间预订
	/**
	 * Starts true each time the process starts, because static fields reset with the process.
	 */
	public static boolean isFirst=true;//是否是第一次启动程序 ；默认为true
	// 自由行时间
	public static String hoteldepadate;
	/**
	 * Both are null until set. They are stored as strings, and no date format is fixed here.
	 */
	public static String hotelbackdate;
	
	public final static String CHANELFLAG_DOMESTIC = "domestic";
	public final static String CHANELFLAG_OUTBOUND = "outbound";
	
	public static final String RECSTR_DOMESTIC = "DN";
	public static final String RECSTR_OUTBOUND = "ON";
	public static final String  TEAM_RECOMMEND_TYPE_DOMESTIC="DT"; //国内游
	public static final String  TEAM_RECOMMEND_TYPE_OUTBOUND= "OT"; //出境游
	public static final String  TEAM_RECOMMEND_TYPE_NETPAGE ="SY";//网站首页
	/**
	 * Same values as TEAM_RECOMMEND_TYPE_DOMESTIC and TEAM_RECOMMEND_TYPE_OUTBOUND.
	 */
	public static final String RECOMMEND_TYPE_DOMESTIC = "DT";
	public static final String RECOMMEND_TYPE_OUTBOUND = "OT";
	
	public static final String RECOMMEND_ROUTE_ISINDEXQUERY = "yes";
	/**
	 * Upper bound of 4 recommended routes.
	 */
	public static final int RECOMMEND_ROUTE_MAXNUM = 4;
	
	/**
	 * This key is its own name in upper case, unlike the lower-case keys above.
	 */
	public static final String 	SWITCH_CALENDAR ="SWITCH_CALENDAR";
	//即时支付增加的ID
	public static final int USE_COUPON_BACK = 180;
	
	/*微信支付相关参数*/
	public static final String APPID = "<WECHAT_APP_ID>"; 			// 微信开放平台审核通过的应用APPID
	/**
	 * 15 * 60 * 1000 = 900000 milliseconds. This fits in an int, far below 2147483647.
	 */
	public static final int order_last_time = 15 * 60 * 1000;           // 订单滞留时间15分钟
	
	//登录来源
	public static final int LOGIN_SOURCE_ANDROID_MOBILE = 1; //代表安卓手机
	/**
	 * Platform codes 1 to 4 for the login source.
	 */
	public static final int LOGIN_SOURCE_ANDROID_PAD = 2; //代表安卓 PAD
	public static final int LOGIN_SOURCE_IPHONE = 3; //代表苹果手机，
	public static final int LOGIN_SOURCE_IPAD = 4; //代表苹果 iPAD
	
	/**
	 * Login and update failure reasons both reuse 1 and 2 with different meanings, so the kind of
	 * request decides how a code is read.
	 */
	public static final int LOGIN_FAIL_REASON_USER_UNEXSITS = 1;
	public static final int LOGIN_FAIL_REASON_WRONG_PASSWORD = 2;
	
	public static final int UPDATE_FAIL_REASON_WRONG_PASSWORD = 1;
	public static final int UPDATE_FAIL_REASON_UPDATE_FAIL = 2;
	
	public static final String DEFAULT_PASSWORD = "<DEFAULT_PASSWORD>";  //未加密密码
	
	/**
	 * Key strings for the default city name, the default city code and the default retail city
	 * name.
	 */
	public static final String DEFAULT_CITY_NAME = "default_city_name";
	public static final String DEFAULT_CITY_CODE = "default_city_code";
	public static final String DEFAULT_RETAIL_SALES_CITY_NAME = "default_retail_sales_city_name";

}
