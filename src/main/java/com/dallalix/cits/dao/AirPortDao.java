/*
 * Stores and queries airport records (BaseAirportInfo) through the inherited xUtils DbUtils
 * handle; every method lets DbException reach the caller.
 */
package com.dallalix.cits.dao;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.flight.entity.BaseAirportInfo;

import java.util.List;

public class AirPortDao extends BaseDao {

	public AirPortDao(Context context) {
		super(context);
	}

	public void insertToDB(BaseAirportInfo bean) throws DbException {
		dbUtils.save(bean);
	}

	public void insertToDB(List<BaseAirportInfo> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	public List<BaseAirportInfo> findAll() throws DbException {
		return dbUtils.findAll(BaseAirportInfo.class);
	}

	/**
	 * Filters on the lan_id column and returns the first match, or null when no row matches.
	 */
	public BaseAirportInfo find(String newId) throws DbException {
		BaseAirportInfo bean = dbUtils.findFirst(Selector.from(BaseAirportInfo.class).where(
				"lan_id", "=", newId));
		return bean;
	}

	/**
	 * Looks the record up by primary key with findById, whereas find filters on lan_id.
	 */
	public boolean isExist(String newId) throws DbException {
		BaseAirportInfo bean = dbUtils.findById(BaseAirportInfo.class, newId);
		if (bean != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true whenever it returns; a failed delete throws DbException instead.
	 */
	public boolean deleteAll() throws DbException {
		dbUtils.deleteAll(BaseAirportInfo.class);
		return true;
	}

	/**
	 * Wraps the text in % wildcards, so any cname containing it matches; for example, "Air"
	 * matches "Air Link".
	 */
	public List<BaseAirportInfo> findByName(String likeWhat, int type) throws DbException {
		List<BaseAirportInfo> list = dbUtils.findAll(Selector.from(BaseAirportInfo.class)
				.where("cname", "like", "%" + likeWhat + "%"));
		return list;
	}

}
