/*
 * Gives each subclass an xUtils DbUtils handle on the Cits.db database through the public dbUtils
 * field.
 */
package com.dallalix.cits.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class BaseDao {

	public DbUtils dbUtils;

	public BaseDao(Context context) {
		dbUtils = DbUtils.create(context, "Cits.db");
	}
}
