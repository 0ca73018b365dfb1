/*
 * Request or result codes and an image temp path built under external storage.
 */
package com.dallalix.cits.travemark.Contants;

import android.os.Environment;

/**
 * 描述:常量管理
 */

public class Constants {

    public static final int PASS_TEXT = 20010;

    public static final int SELECTLOC = 10101;

    /**
     * Resolved once, when the class loads, from the external storage directory.
     */
    private static final String FILE_PATH_BASE = Environment.getExternalStorageDirectory()
            + "/CITS/image";
    public static final String FILE_PATH_TEMP = FILE_PATH_BASE + "/temp";


}
