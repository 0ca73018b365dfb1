/*
 * An Activity subclass that only declares one image view field.
 */
package com.dallalix.cits.travemark.expicscroll;

import android.app.Activity;
import android.widget.ImageView;

public class ShowPicActivity extends Activity {
	

	private ImageView pic_bar_back;
	
}
