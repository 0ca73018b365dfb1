// Stand-in for xUtils 2's BitmapUtils (not on Maven Central): only the constructor this app calls; it loads nothing.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }
}
