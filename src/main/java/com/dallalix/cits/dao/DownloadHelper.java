/*
 * Builds absolute paths for the app's cached data files and folders, and creates the parent
 * directories first. There are two roots, each ending in a CITS folder with a trailing separator.
 * getRootPath uses external storage when it is mounted and internal app storage otherwise, while
 * getFlashMoloonRootPath always uses internal storage. Each get...Storagepath method joins a fixed
 * file name onto the internal root, and the Download and ImageCache folders sit under one root or
 * the other. Folders are created through makeFilePathIfNeed before a path is returned, so callers
 * can open files without making directories first.
 */
package com.dallalix.cits.dao;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadHelper {
    

    /**
     * These hold file names only. The getters below append them to the internal CITS root, so each
     * name must stay distinct or two data sets would share one file.
     */
    public static final String VISA_CITES = "visa_cites";
    public static final String TOURISM_TICKET_CITIES = "tourism_ticket_cities";
    public static final String DEFAULT_CITIES = "default_cities";
    
    public static final String OUTBOUND_TOURISM_DEST_PLACES ="outbound_tourism_dest_places";
    public static final String DOMESTIC_TOURISM_DEST_PLACES ="domestic_tourism_dest_places";
    public static final String OUTBOUND_TOURISM_DEPA_PLACES ="outbound_tourism_depa_places";
    public static final String DOMESTIC_TOURISM_DEPA_PLACES ="domestic_tourism_depa_places";
    
    public static final String OUTBOUND_TOURISM_AREA_FILENAME = "outbound_area";
    public static final String DOMESTIC_TOURISM_AREA_FILENAME = "domestic_area";
    
    public static final String PRO_CITY_COUNTRY_FILE_NAME = "pro_city_country";

    public static final String FILGHT_CITY_PLACES = "filght_city_places";
    public static final String WORLD_FILGHT_CITY_PLACES = "world_filght_city_places";
    public static final String WORLD_FILGHT_CITY_CN_PLACES = "world_filght_city_cn_places";
    public static final String FILGHT_AIRLINES_PLACES = "filght_airlines_places";
    public static final String RETAIL_SALE_CITY_PLACES ="retail_sale_city_places";
    public static final String HOTEL_CITS_PLACES = "hotel_cits_places";
 
    /**
     * Codes returned by getDownPos: 0 for internal (flash) storage, 1 when external storage is
     * mounted.
     */
    public static final int DOWN_POS_FLASH = 0;
    public static final int DOWN_POS_SD = 1;
    
	/**
	 * Puts the file in the Download folder of getDownloadPath: external storage when mounted,
	 * internal storage otherwise.
	 */
	public static String getFreeWalkerOrderRequestJsonFileName(Context context) {
		// getDownloadPath already ends with a separator, so the fixed name lands inside the
		// Download folder, e.g. <root>/CITS/Download/freewalker_order_request_json.
		return new StringBuilder().append(getDownloadPath(context))
				.append("freewalker_order_request_json").toString();
	}
    
    /**
     * Only the CITS directory is created, not the returned path, so the file itself is left for
     * the writer to create. The result is <filesDir>/CITS/domestic_tourism_depa_places.
     */
    public static String getDomesticTourismDepaPlacesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(DOMESTIC_TOURISM_DEPA_PLACES).toString();
    }
    
    /**
     * Same pattern as the domestic getter above, with the outbound departure file name.
     */
    public static String getOutboundTourismDepaPlacesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(OUTBOUND_TOURISM_DEPA_PLACES).toString();
    }
    
    public static String getDomesticTourismDestPlacesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(DOMESTIC_TOURISM_DEST_PLACES).toString();
    }
    
    public static String getOutboundTourismDestPlacesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(OUTBOUND_TOURISM_DEST_PLACES).toString();
    }
    
    public static String getTourismTicketCitiesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(TOURISM_TICKET_CITIES).toString();
    }
    
    public static String getVisaCitiesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(VISA_CITES).toString();
    }
    
    public static String getFlightCityStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(FILGHT_CITY_PLACES).toString();
    }
    
    public static String getWorldFlightCityStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(WORLD_FILGHT_CITY_PLACES).toString();
    }
    
    public static String getWorldFlightCityCNStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(WORLD_FILGHT_CITY_CN_PLACES).toString();
    }
    
    public static String getFlightAirlinesStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(FILGHT_AIRLINES_PLACES).toString();
    }
    
    public static String getRetailSaleCityStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(RETAIL_SALE_CITY_PLACES).toString();
    }
    
    /**
     * Stays on internal storage like its siblings, whatever the external storage state is.
     */
    public static String getHotelCityStoragepath(Context ctx){
    	String path = getFlashMoloonRootPath(ctx);
    	makeFilePathIfNeed(path);
    	return new StringBuilder(path).append(HOTEL_CITS_PLACES).toString();
    }
    
    public static String getProCityCountryStoragepath(Context ctx){
        String path = getFlashMoloonRootPath(ctx);
        makeFilePathIfNeed(path);
        return new StringBuilder(path).append(PRO_CITY_COUNTRY_FILE_NAME).toString();
    }
    
    /**
     * Unlike the place-file getters, this follows getRootPath, so images go to external storage
     * when it is mounted. The folder itself is created, and the returned path ends with a
     * separator.
     */
    public static String getImageCachePath(Context ctx) {
        String path = new StringBuilder().append(getRootPath(ctx))
                .append("ImageCache").append(File.separator).toString();
        makeFilePathIfNeed(path);
        return path;
    }
    
    /**
     * mkdirs also creates any missing parent folders. A path that already exists, whether file or
     * folder, is left alone. File drops a trailing separator, so the last named folder is the one
     * created.
     */
    public static void makeFilePathIfNeed(String filePaht){
        File file = new File(filePaht);
        if(!file.exists()){
            file.mkdirs();
            
        }
    }

    /**
     * With external storage mounted this yields <external>/CITS/Download/; otherwise it yields
     * <filesDir>/CITS/Download/.
     */
    public static String getDownloadPath(Context ctx) {
        String path = new StringBuilder().append(getRootPath(ctx))
                .append("Download").append(File.separator).toString();
        makeFilePathIfNeed(path);
        return path;
    }

    public static String getRootPath(Context ctx) {
        String path = "";
        // Only MEDIA_MOUNTED counts here; read-only and every other state fall back to internal
        // storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            path = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append("CITS").append(File.separator).toString();
        } else {
            path = new StringBuilder().append(ctx.getFilesDir().getAbsolutePath())
                    .append(File.separator).append("CITS").append(File.separator).toString();
        }
        makeFilePathIfNeed(path);
        return path;
    }
    
    
    /**
     * Unlike getRootPath, this returns null instead of falling back when external storage is not
     * mounted, and creates the folder only in the mounted case.
     */
    public static String getSDRootPath(Context ctx) {
        String path = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            path = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append("CITS").append(File.separator).toString();
            makeFilePathIfNeed(path);
        } 
        return path;
    }
    
    
    public static String getSDDownloadPath(Context ctx) {
        // Passes the null on, so callers can tell that no external location exists.
        if(getSDRootPath(ctx) == null){
            return null;
        }
        
        String path = new StringBuilder().append(getSDRootPath(ctx))
                .append("Download").append(File.separator).toString();
        makeFilePathIfNeed(path);
        return path;
    }

    /**
     * Internal-storage counterpart of getDownloadPath, used whatever the mount state.
     */
    public static String getFlashDownloadPath(Context ctx) {
        String path = new StringBuilder().append(getFlashMoloonRootPath(ctx))
                .append("Download").append(File.separator).toString();
        makeFilePathIfNeed(path);
        return path;
    }
    

    public static String getFlashMoloonRootPath(Context ctx) {
        String path = new StringBuilder().append(ctx.getFilesDir().getAbsolutePath())
                .append(File.separator).append("CITS").append(File.separator).toString();
        makeFilePathIfNeed(path);
        return path;
    }
    
    
    /**
     * Picks the same storage that getRootPath would pick at this moment. The state is read fresh
     * on each call, so the answer can change between calls.
     */
    public static int getDownPos(){
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        
        if (sdCardExist) {
            return DOWN_POS_SD;
        }
        return DOWN_POS_FLASH;
    }
   

}
