package com.dallalix.cits.travemark.swipelistmenu;

/**
 * A menu creator used in {@link SwipeMenuListView}.
 * 
 */
public interface SwipeMenuCreator {

	/**
	 * Create different menus depends on the view type.
	 * 
	 * @param menu
	 *            the menu to fill.
	 */
	public void create(SwipeMenu menu);

}
