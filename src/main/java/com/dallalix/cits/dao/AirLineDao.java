/*
 * Stores and queries airline records (BaseAirlinecInfo) through the inherited xUtils DbUtils
 * handle; every method lets DbException reach the caller.
 */
package com.dallalix.cits.dao;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;

import java.util.List;

public class AirLineDao extends BaseDao {

	public AirLineDao(Context context) {
		super(context);
	}

	public void insertToDB(BaseAirlinecInfo bean) throws DbException {
		dbUtils.save(bean);
	}

	public void insertToDB(List<BaseAirlinecInfo> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	public List<BaseAirlinecInfo> findAll() throws DbException {
		return dbUtils.findAll(BaseAirlinecInfo.class);
	}

	/**
	 * Filters on the airlinecode column and returns the first match, or null when no row matches.
	 */
	public BaseAirlinecInfo find(String newId) throws DbException {
		BaseAirlinecInfo bean = dbUtils.findFirst(Selector.from(BaseAirlinecInfo.class).where(
				"airlinecode", "=", newId));
		return bean;
	}

	/**
	 * Looks the record up by primary key with findById, whereas find filters on airlinecode.
	 */
	public boolean isExist(String newId) throws DbException {
		BaseAirlinecInfo bean = dbUtils.findById(BaseAirlinecInfo.class, newId);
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
		dbUtils.deleteAll(BaseAirlinecInfo.class);
		return true;
	}

	/**
	 * Wraps the text in % wildcards, so any cname containing it matches; for example, "Air"
	 * matches "Air Link".
	 */
	public List<BaseAirlinecInfo> findByName(String likeWhat, int type) throws DbException {
		List<BaseAirlinecInfo> list = dbUtils.findAll(Selector.from(BaseAirlinecInfo.class)
				.where("cname", "like", "%" + likeWhat + "%"));
		return list;
	}

}
