/*
 * Builds, and creates on disk, the storage locations for the app's cached data files. Paths sit
 * under a "CITS" folder that is on external storage when it is mounted, or else under the app's
 * internal files directory; getFlashMoloonRootPath always uses the internal one. Each directory
 * getter calls makeFilePathIfNeed before returning, so the directory exists when the caller
 * receives the path. The per-data getters join a fixed file-name constant onto the internal root.
 * Returned directories end with File.separator, so a file name can be appended with no further
 * separator.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadHelper {
	/**
	 * Bare file names, with no separator or extension, meant to be concatenated onto a root path
	 * that already ends in File.separator.
	 */
	public static final String DOMESTIC_TOURISM_AREA_FILENAME = "domestic_area";// 国内旅游区县市文件名
	public static final String DOMESTIC_TOURISM_DEPA_PLACES = "domestic_tourism_depa_places";
	public static final String OUTBOUND_TOURISM_DEPA_PLACES = "outbound_tourism_depa_places";
	public static final String OUTBOUND_TOURISM_AREA_FILENAME = "outbound_area";// 国际旅游区县市文件名
	public static final String DOMESTIC_TOURISM_DEST_PLACES = "domestic_tourism_dest_places";
	public static final String OUTBOUND_TOURISM_DEST_PLACES = "outbound_tourism_dest_places";
	public static final String TOURISM_TICKET_CITIES = "tourism_ticket_cities";
	
	public static final String VISA_CITES = "visa_cites";

	public static final String WORLD_FILGHT_CITY_PLACES = "world_filght_city_places";
	public static final String WORLD_FILGHT_CITY_CN_PLACES = "world_filght_city_cn_places";
	public static final String FILGHT_CITY_PLACES = "filght_city_places";
	public static final String FILGHT_AIRLINES_PLACES = "filght_airlines_places";
	public static final String RETAIL_SALE_CITY_PLACES = "retail_sale_city_places";
	public static final String HOTEL_CITS_PLACES = "hotel_cits_places";
	public static final String DEFAULT_CITIES = "default_cities";

	/**
	 * Uses the same mount check as getRootPath, so the result matches the root chosen by a call
	 * made at the same moment; the mount state can change between calls.
	 */
	public static int getDownPos() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? DOWN_POS_SD : DOWN_POS_FLASH;
	}

	/**
	 * Codes returned by getDownPos: FLASH for internal storage, SD for mounted external storage.
	 */
	public static final int DOWN_POS_FLASH = 0;
	public static final int DOWN_POS_SD = 1;
	public static final String PRO_CITY_COUNTRY_FILE_NAME = "pro_city_country";

	/**
	 * Gives "<filesDir>/CITS/pro_city_country" whether or not external storage is mounted.
	 */
	public static String getProCityCountryStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + PRO_CITY_COUNTRY_FILE_NAME;
	}

	public static String getHotelCityStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + HOTEL_CITS_PLACES;
	}

	/**
	 * Built on getRootPath, so the cache directory moves between external and internal storage
	 * with the mount state at call time.
	 */
	public static String getImageCachePath(Context context) {
		String targetPath = getRootPath(context) + "ImageCache"
				+ File.separator;
		makeFilePathIfNeed(targetPath);
		return targetPath;
	}

	/**
	 * mkdirs also creates missing parent directories. Its result is not checked, so this returns
	 * normally even when the directory could not be created.
	 */
	public static void makeFilePathIfNeed(String targetPath) {
		File downloadPath = new File(targetPath);
		if (!downloadPath.exists()) {
			downloadPath.mkdirs();
		}
	}

	public static String getDownloadPath(Context context) {
		String targetPath = getRootPath(context) + "Download"
				+ File.separator;
		makeFilePathIfNeed(targetPath);
		return targetPath;
	}

	/**
	 * Mounted external storage gives "<external>/CITS/"; otherwise it gives "<filesDir>/CITS/".
	 */
	public static String getRootPath(Context context){
		String targetPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			targetPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "CITS"
					+ File.separator;
		} else {
			targetPath = context.getFilesDir()
					.getAbsolutePath() + File.separator + "CITS"
					+ File.separator;
		}
		makeFilePathIfNeed(targetPath); 
		return targetPath;
	}
	/**
	 * Unlike getRootPath, there is no internal fallback: it returns null when external storage is
	 * not mounted, and callers must check for that.
	 */
	public static String getSDRootPath(Context context){
		String targetPath=null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			targetPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "CITS"
					+ File.separator;
		} 
		
		if(targetPath!=null) makeFilePathIfNeed(targetPath); 
		
		return targetPath;
	}
	/**
	 * Returns null when getSDRootPath does, otherwise "<external>/CITS/Download/".
	 */
	public static String getSDDownloadPath(Context context) {
		String targetPath;
		if(getSDRootPath(context)==null)
			return null;
		else{
			targetPath = getSDRootPath(context)+ "Download"
					+ File.separator;
			makeFilePathIfNeed(targetPath);
			return targetPath;
		}
		
	}
	/**
	 * Always internal, unlike getDownloadPath, which follows the mount state.
	 */
	public static String getFlashDownloadPath(Context context) {
		String targetPath;
		targetPath = getFlashMoloonRootPath(context) + "Download"
				+ File.separator;
		makeFilePathIfNeed(targetPath);
		return targetPath;
	}

	/**
	 * getFilesDir is the app-private internal directory, so every path built from this root is
	 * independent of external storage.
	 */
	public static String getFlashMoloonRootPath(Context context) {
		String targetPath = context.getFilesDir()
				.getAbsolutePath() + File.separator + "CITS"
				+ File.separator;
		makeFilePathIfNeed(targetPath);
		return targetPath;
	}
	
	/**
	 * Each getter from here on returns the internal root plus one file-name constant from above;
	 * the directory is created but the file itself is not.
	 */
	public static String getFlightCityStoragepath(Context context) {
        String targetPath = getFlashMoloonRootPath(context);
        makeFilePathIfNeed(targetPath);
        return targetPath + FILGHT_CITY_PLACES;
    }

	public static String getWorldFlightCityStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + WORLD_FILGHT_CITY_PLACES;
	}
	public static String getWorldFlightCityCNStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + WORLD_FILGHT_CITY_CN_PLACES;
	}
	public static String getFlightAirlinesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + FILGHT_AIRLINES_PLACES;
	}

	public static String getRetailSaleCityStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + RETAIL_SALE_CITY_PLACES;
	}

	public static String getDomesticTourismDepaPlacesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + DOMESTIC_TOURISM_DEPA_PLACES;
	}

	public static String getOutboundTourismDepaPlacesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + OUTBOUND_TOURISM_DEPA_PLACES ;
	}

	public static String getDomesticTourismDestPlacesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + DOMESTIC_TOURISM_DEST_PLACES;
	}

	public static String getOutboundTourismDestPlacesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + OUTBOUND_TOURISM_DEST_PLACES;
	}

	public static String getTourismTicketCitiesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + TOURISM_TICKET_CITIES;
	}
	
	
	public static String getVisaCitiesStoragepath(Context context) {
		String targetPath = getFlashMoloonRootPath(context);
		makeFilePathIfNeed(targetPath);
		return targetPath + VISA_CITES;
	}
	
	/**
	 * 自由行订单请求json串的存储路径
	 */
	public static String getFreeWalkerOrderRequestJsonFileName(Context context)
	{
		// Download directory of getDownloadPath: external storage when mounted, internal otherwise.
		String fileName = getDownloadPath(context) + "freewalker_order_request_json";
		return fileName;
	}
}
