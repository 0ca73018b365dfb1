package com.dallalix.cits.travemark.temp;

import android.content.Context;

/**
 * The menu type of this package's SwipeMenuCreator; the list and its menus are the ones in
 * travemark.swipelistmenu, which the adapters use.
 */
public class SwipeMenu extends com.dallalix.cits.travemark.swipelistmenu.SwipeMenu {
	public SwipeMenu(Context context) {
		super(context);
	}
}
