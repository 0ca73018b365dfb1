/*
 * Holds settings for network image loading, such as the cache folder, timeout, thread count, file
 * suffix and second-level cache size, plus debug switches and two server URLs. URL, URLPIC and
 * IS_MORE are not final, so any class can change them at run time. IS_MORE here and the one in
 * CitsConstants are two separate fields.
 */
package com.dallalix.cits.constant;

public class Constant {
	
	// 存储本地地址
	public static final String 	IMAGE_CACHE_DIR = "kerun/pic";
	
	// 是否已经登录[boolean格式]
	public static final String ISLOGIN = "islogin";
	// Log TAG
	public static final String TAG = "NetWorkImageView";

	// 链接超时
	public static final int CONNECT_TIMEOUT = 60;

	// 最大线程
	public static final int MAX_THREADS = 4;

	// 图片文件后缀
	public static final String WHOLESALE_CONV = ".png";

	// 二级缓存容量
	public static final int LEVEL_TWO_CACHE_CAPACITY = 10;

	// 控制LOG输出
	private static  boolean LOG_TAG = true;
	/**
	 * A compile-time constant, so code guarded by if (DEBUG) is fixed when it is compiled.
	 */
	public final static boolean DEBUG = true;
	//首页更多标识
	public static boolean IS_MORE = false;
	//服务地址
	
	public static String URL="http://api.travelnet.example/api-json/api.html";
	/**
	 * Not final, so both service addresses can be replaced at run time, and every later reader
	 * sees the new value.
	 */
	public static String URLPIC="http://api.travelnet.example/api-json/apptrip/imagetransmit.html";
	/**保存第一次进入软件的标示位*/
	public static final String IS_FIRST_START_NEW = "is_first_start_new";
	
	
	
	
}
