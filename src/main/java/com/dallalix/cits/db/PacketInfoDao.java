/*
 * Reads and writes PacketInfo rows through the inherited DbUtils handle, with no caching of its
 * own. Lookups key either on id or on the parentno and touristid pair. Every database failure
 * reaches the caller as a DbException.
 */
package com.dallalix.cits.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PacketInfoDao extends Packetdao {

	public PacketInfoDao(Context context) {
		super(context);
	}

	public void insertToDB(PacketInfo info) throws DbException {
		dbUtils.save(info);
	}

	public void insertToDB(List<PacketInfo> list) throws DbException {
		dbUtils.saveAll(list);
	}

	public ArrayList<PacketInfo> findAll() throws DbException {
		ArrayList<PacketInfo> list = (ArrayList<PacketInfo>) dbUtils
				.findAll(PacketInfo.class);
		return list;
	}

	public PacketInfo find() throws DbException {
		PacketInfo info = dbUtils.findFirst(PacketInfo.class);
		return info;
	}

	public boolean isExist(String newId) throws DbException {
		PacketInfo bean = dbUtils.findById(PacketInfo.class, newId);
		return bean != null;
	}

	/**
	 * Returns true whenever deleteById does not throw; a missing id is not reported.
	 */
	public boolean deleteItem(String newId) throws DbException {
		dbUtils.deleteById(PacketInfo.class, newId);

		LogUtil.log("33333333333333333333333");
		return true;
	}

	public boolean deleteAll() throws DbException {

		dbUtils.deleteAll(PacketInfo.class);
		return true;
	}
	
   /**
    * Despite the name, this removes every packet of one tourist, matching on touristid rather than
    * id.
    */
   public void deletebyid(int tourist) throws DbException {

		
		dbUtils.delete(PacketInfo.class,
				WhereBuilder.b("touristid", "=", tourist));
	}

	/**
	 * Both conditions must hold, so the result is one parent's packets for one tourist, or an
	 * empty result.
	 */
	public List<PacketInfo> findByNo(int no,int tourist) throws DbException {
		List<PacketInfo> list = null;
		list = dbUtils.findAll(PacketInfo.class,
				WhereBuilder.b("parentno", "=", no).and("touristid","=",tourist));
		return list;
	}

	public void update(PacketInfo bean) throws DbException {
		
		// Only istwocheckd is written, for the row whose id equals bean.id; other changed fields
		// are ignored.
		dbUtils.update(bean, WhereBuilder.b("id", "=", bean.id),"istwocheckd");
	}

}
