/*
 * Serializable model of one flight offer: schedule, route, aircraft, fare class and
 * per-passenger-category tax amounts, nearly all held as strings. Plain getters and setters expose
 * each field. setPrices is the one method with logic: it copies the bunk price and six tax values
 * from a FlightTicketPricesInfo onto this ticket, so a price lookup can refresh an existing ticket
 * in place. The object also carries two fields that are not flight data from the fare group: an
 * expand flag and an int direction marker. toString dumps every field for logging.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class FlightTicketInfo implements Serializable {
	/**
	 * All of these are strings, prices included, so no arithmetic or format check happens in this
	 * class; unset values are null.
	 */
	private String airname,
					asr,
					cprice,
					depTime,
					arriTime,
					depaCityName,
					desCityName,
					fprice,

					planeStyle,
					planeType,
					stopNumber,
					yprice,
					depadate,
					gaiqianRetirementInfor,
					lowPrice,
					dest_city,
					tuigai;

	/**
	 * Plain boolean that defaults to false; the accessors follow the bean pattern for booleans,
	 * isExpand and setExpand, rather than get/set.
	 */
	private boolean isExpand;
	
	public String getDest_city() {
		return dest_city;
	}

	/**
	 * Defaults to 0 until set; the class defines no constants for its values, so callers decide
	 * the meaning of each number.
	 */
	private int goOrBack;

	/**
	 * The six tax fields and bunk_price are the ones setPrices overwrites; the remaining fields in
	 * this group are set only through their own setters.
	 */
	private String	adultFuelTax,
					adultPortTax,
					airLine,
					air_id,
					bunk_level,
					bunk_name,
					babyFuelTax,
					babyPortTax,
					childFuelTax,
					childPortTax,
					meal,
					bunk_price,bunk_id,bunk_num,fare_ticket_id,
					pata_flg,spc_prc_flg;
	/**
	 * Held by reference and printed through its own toString inside this object's toString.
	 */
	private PlaneInfo planeInfo;
	private String start_city;

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public String getTuigai() {
		return tuigai;
	}

	public void setTuigai(String tuigai) {
		this.tuigai = tuigai;
	}

	public String getGaiqianRetirementInfor() {
		return gaiqianRetirementInfor;
	}

	public void setGaiqianRetirementInfor(String gaiqianRetirementInfor) {
		this.gaiqianRetirementInfor = gaiqianRetirementInfor;
	}

	public String getAdultFuelTax() {
		return adultFuelTax;
	}

	public void setAdultFuelTax(String adultFuelTax) {
		this.adultFuelTax = adultFuelTax;
	}

	public String getAdultPortTax() {
		return adultPortTax;
	}

	public void setAdultPortTax(String adultPortTax) {
		this.adultPortTax = adultPortTax;
	}

	public String getAirLine() {
		return airLine;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getAir_id() {
		return air_id;
	}

	public void setAir_id(String air_id) {
		this.air_id = air_id;
	}

	public String getAirname() {
		return airname;
	}

	public void setAirname(String airname) {
		this.airname = airname;
	}

	public String getArriTime() {
		return arriTime;
	}

	public void setArriTime(String arriTime) {
		this.arriTime = arriTime;
	}

	public String getAsr() {
		return asr;
	}

	public void setAsr(String asr) {
		this.asr = asr;
	}

	public String getBabyFuelTax() {
		return babyFuelTax;
	}

	public void setBabyFuelTax(String babyFuelTax) {
		this.babyFuelTax = babyFuelTax;
	}

	public String getBabyPortTax() {
		return babyPortTax;
	}

	public void setBabyPortTax(String babyPortTax) {
		this.babyPortTax = babyPortTax;
	}

	public String getBunk_name() {
		return bunk_name;
	}

	public void setBunk_name(String bunk_name) {
		this.bunk_name = bunk_name;
	}

	public String getBunk_level() {
		return bunk_level;
	}

	public void setBunk_level(String bunk_level) {
		this.bunk_level = bunk_level;
	}

	public String getChildFuelTax() {
		return childFuelTax;
	}

	public void setChildFuelTax(String childFuelTax) {
		this.childFuelTax = childFuelTax;
	}

	public String getChildPortTax() {
		return childPortTax;
	}

	public void setChildPortTax(String childPortTax) {
		this.childPortTax = childPortTax;
	}

	public String getCprice() {
		return cprice;
	}

	public void setCprice(String cprice) {
		this.cprice = cprice;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public void setDest_city(String dest_city) {
		this.dest_city = dest_city;
	}

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getPlaneStyle() {
		return planeStyle;
	}

	public void setPlaneStyle(String planeStyle) {
		this.planeStyle = planeStyle;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public PlaneInfo getPlaneInfo() {
		return planeInfo;
	}

	public void setPlaneInfo(PlaneInfo planeInfo) {
		this.planeInfo = planeInfo;
	}


	public String getStart_city() {
		return start_city;
	}

	public void setStart_city(String start_city) {
		this.start_city = start_city;
	}

	public String getStopNumber() {
		return stopNumber;
	}

	public void setStopNumber(String stopNumber) {
		this.stopNumber = stopNumber;
	}

	public String getYprice() {
		return yprice;
	}

	public void setYprice(String yprice) {
		this.yprice = yprice;
	}

	public String getDepadate() {
		return depadate;
	}

	public void setDepadate(String depadate) {
		this.depadate = depadate;
	}

	public int getGoOrBack() {
		return goOrBack;
	}

	public void setGoOrBack(int goOrBack) {
		this.goOrBack = goOrBack;
	}

	public String getDepaCityName() {
		return depaCityName;
	}

	public void setDepaCityName(String depaCityName) {
		this.depaCityName = depaCityName;
	}

	public String getDesCityName() {
		return desCityName;
	}

	public void setDesCityName(String desCityName) {
		this.desCityName = desCityName;
	}

	public String getBunk_id() {
		return bunk_id;
	}

	public void setBunk_id(String bunk_id) {
		this.bunk_id = bunk_id;
	}

	public String getBunk_num() {
		return bunk_num;
	}

	public void setBunk_num(String bunk_num) {
		this.bunk_num = bunk_num;
	}

	public String getBunk_price() {
		return bunk_price;
	}

	public void setBunk_price(String bunk_price) {
		this.bunk_price = bunk_price;
	}

	public String getFare_ticket_id() {
		return fare_ticket_id;
	}

	public void setFare_ticket_id(String fare_ticket_id) {
		this.fare_ticket_id = fare_ticket_id;
	}

	public String getPata_flg() {
		return pata_flg;
	}

	public void setPata_flg(String pata_flg) {
		this.pata_flg = pata_flg;
	}

	public String getSpc_prc_flg() {
		return spc_prc_flg;
	}

	public void setSpc_prc_flg(String spc_prc_flg) {
		this.spc_prc_flg = spc_prc_flg;
	}

	/**
	 * Copies bunk_price and the adult, baby and child fuel and port taxes, seven values in all,
	 * overwriting whatever was there, nulls included. The adultPrice, babyPrice and childPrice
	 * fields of priceInfo are not copied. A null priceInfo throws a NullPointerException on the
	 * first getter call, before any field has changed.
	 */
	public void setPrices(FlightTicketPricesInfo priceInfo){
		setBunk_price(priceInfo.getBunk_price());
		setAdultFuelTax(priceInfo.getAdultFuelTax());
		setAdultPortTax(priceInfo.getAdultPortTax());
		setBabyFuelTax(priceInfo.getBabyFuelTax());
		setBabyPortTax(priceInfo.getBabyPortTax());
		setChildFuelTax(priceInfo.getChildFuelTax());
		setChildPortTax(priceInfo.getChildPortTax());
	}

	/**
	 * Lists every field of the class, goOrBack and isExpand included, and nests planeInfo's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "FlightTicketInfo [adultFuelTax=" + adultFuelTax
				+ ", adultPortTax=" + adultPortTax + ", airLine=" + airLine
				+ ", air_id=" + air_id + ", airname=" + airname
				+ ", arriTime=" + arriTime + ", asr=" + asr + ", babyFuelTax="
				+ babyFuelTax + ", babyPortTax=" + babyPortTax + ", bunk_id="
				+ bunk_id + ", bunk_level=" + bunk_level + ", bunk_name="
				+ bunk_name + ", bunk_num=" + bunk_num + ", bunk_price="
				+ bunk_price + ", fare_ticket_id=" + fare_ticket_id
				+ ", pata_flg=" + pata_flg
				+ ", spc_prc_flg=" + spc_prc_flg
				+ ", childFuelTax=" + childFuelTax + ", childPortTax="
				+ childPortTax + ", cprice=" + cprice + ", depTime=" + depTime
				+ ", dest_city=" + dest_city + ", fprice=" + fprice + ", meal="
				+ meal + ", planeStyle=" + planeStyle + ", planeType="
				+ planeType + ", planeInfo=" + planeInfo + ", start_city="
				+ start_city + ", stopNumber=" + stopNumber + ", yprice="
				+ yprice + ", depadate=" + depadate + ", goOrBack=" + goOrBack
				+ ", depaCityName=" + depaCityName + ", desCityName="
				+ desCityName + ", gaiqianRetirementInfor="
				+ gaiqianRetirementInfor + ", lowPrice=" + lowPrice
				+ ", isExpand=" + isExpand + ", tuigai=" + tuigai + "]";
	}
	
	
	
	
}
