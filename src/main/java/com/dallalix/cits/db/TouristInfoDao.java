/*
 * Reads and writes Tourist rows through the inherited DbUtils handle, in the same way as
 * PacketInfoDao. Single inserts bind the generated id back onto the bean, and updates touch only
 * the title and description columns.
 */
package com.dallalix.cits.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.bean.Tourist;

import java.util.ArrayList;
import java.util.List;

public class TouristInfoDao extends Packetdao {

	public TouristInfoDao(Context context) {
		super(context);

	}

	public void insertToDB(Tourist tourist) throws DbException {
		// saveBindingId sets the generated id on the passed object, which the saveAll call in the
		// list overload does not do.
		dbUtils.saveBindingId(tourist);
	}

	public void insertToDB(List<Tourist> list) throws DbException {
		dbUtils.saveAll(list);
	}

	public ArrayList<Tourist> findAll() throws DbException {
		ArrayList<Tourist> list = (ArrayList<Tourist>) dbUtils
				.findAll(Tourist.class);
		return list;
	}

	public Tourist find() throws DbException {
		Tourist tourist = dbUtils.findFirst(Tourist.class);
		return tourist;
	}

	public void update(Tourist bean) throws DbException {
		// toptitle and descript are the only columns written, for the row matched on bean.id.
		dbUtils.update(bean, WhereBuilder.b("id", "=", bean.id),
				"toptitle", "descript");
	}

	public boolean isExist(String newId) throws DbException {
		Tourist bean = dbUtils.findById(Tourist.class, newId);
		return bean != null;
	}

	public boolean deleteAll() throws DbException {

		dbUtils.deleteAll(Tourist.class);
		return true;
	}

	public void delete(int id) throws DbException {

		dbUtils.deleteById(Tourist.class, id);

	}

	/**
	 * Filters on id, so the list holds the tourists whose id equals no, or is empty.
	 */
	public List<Tourist> findByNo(int no) throws DbException {
		List<Tourist> list = dbUtils.findAll(Selector.from(Tourist.class).where(
				"id", "=", no));

		return list;
	}

}
