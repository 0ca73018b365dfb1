/*
 * Holds the DbUtils handle, built from the given Context, through which PacketInfoDao and
 * TouristInfoDao run every query.
 */
package com.dallalix.cits.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class Packetdao {
	public DbUtils dbUtils;

	public Packetdao(Context context) {
		dbUtils = DbUtils.create(context);
	}
}
