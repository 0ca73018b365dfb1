/*
 * Stores and queries Country rows through the inherited xUtils DbUtils handle; every method lets
 * DbException reach the caller.
 */
package com.dallalix.cits.dao;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.membercenter.entity.Country;

import java.util.List;

public class CommonCountryDB extends BaseDao {
	public CommonCountryDB(Context context) {
		super(context);
	}

	public void insertToDB(Country bean) throws DbException {
		dbUtils.save(bean);
	}

	public void insertToDB(List<Country> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	public List<Country> findAll() throws DbException {
		return dbUtils.findAll(Country.class);
	}

	/**
	 * Filters on country_id and returns the first match, or null when no row matches.
	 */
	public Country find(String newId) throws DbException {
		Country bean = dbUtils.findFirst(Selector.from(Country.class).where("country_id", "=", newId));
		return bean;
	}

	/**
	 * Runs the same country_id query as find and reports whether a row came back.
	 */
	public boolean isExist(String newId) throws DbException {
		Country bean = dbUtils.findFirst(Selector.from(Country.class).where("country_id", "=", newId));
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
		dbUtils.deleteAll(Country.class);
		return true;
	}

	/**
	 * Wraps the text in % wildcards, so any cname containing it matches.
	 */
	public List<Country> findByName(String likeWhat, int type) throws DbException {
		List<Country> list = dbUtils.findAll(Selector.from(Country.class).where("cname", "like", "%" + likeWhat + "%"));
		return list;
	}

}
