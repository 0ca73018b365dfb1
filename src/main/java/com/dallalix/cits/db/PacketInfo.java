/*
 * Row type for a packet record stored through xUtils DbUtils. It holds a name, two checked flags,
 * and the parent number and tourist id that PacketInfoDao filters on. It is Serializable, so whole
 * instances can also be serialized.
 */
package com.dallalix.cits.db;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class PacketInfo implements Serializable {
	
	private static final long serialVersionUID = -8162510567456815125L;
	/**
	 * Marks id as the primary key used by findById, deleteById and the update match.
	 */
	@Id
	
	
	public Integer id;
	public String packetname;
	public boolean ischecked;
	public Integer parentno;
	public Integer touristid;
	
	/**
	 * The only column that PacketInfoDao.update writes back.
	 */
	public boolean istwocheckd;
	
	
	
	
	
	
	
	
	
	
	public boolean isIstwocheckd() {
		return istwocheckd;
	}

	public void setIstwocheckd(boolean istwocheckd) {
		this.istwocheckd = istwocheckd;
	}

	/**
	 * Takes touristid first, then id and parentno. This differs from the field order, so callers
	 * must match the parameter order.
	 */
	public PacketInfo(int touristid,int id, int parentno,String packetname, boolean ischecked,boolean istwocheckd) {
		this.id = id;
		this.parentno = parentno;
		this.packetname = packetname;
		this.ischecked = ischecked;
		this.touristid = touristid;
		this.istwocheckd=istwocheckd;
	}

	/**
	 * Leaves every Integer field null, so getId and getParentno throw NullPointerException on
	 * unboxing until those fields are set.
	 */
	public PacketInfo() {
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPacketname() {
		return packetname;
	}

	public void setPacketname(String packetname) {
		this.packetname = packetname;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public int getParentno() {
		return parentno;
	}

	public void setParentno(int parentno) {
		this.parentno = parentno;
	}

	public Integer getTouristid() {
		return touristid;
	}

	public void setTouristid(Integer touristid) {
		this.touristid = touristid;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	public void setParentno(Integer parentno) {
		this.parentno = parentno;
	}
	
	

}
