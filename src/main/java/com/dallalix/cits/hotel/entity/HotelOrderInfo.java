/*
 * Mutable booking request that gathers hotel, room, date, guest, contact, price, meal and payment
 * details; every field is a String except the boolean isError. Each value moves through its own
 * accessor pair and nothing is computed here, so totals are whatever the caller sets and are not
 * checked against unit prices or counts. Fields have package access, so code in this package can
 * also reach them directly.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

//订单的请求
public class HotelOrderInfo  implements Serializable {

	/**
	 * Every String starts null, so a request on which only some setters were called carries null
	 * for the rest.
	 */
	String hotel_id;
	String supply_id;
	String room_type_id;
	/**
	 * Counts such as room_num, adult_num, add_bed_num and breakfast_num are kept as text;
	 * arithmetic on them needs parsing and fails on empty or non-numeric strings.
	 */
	String room_num;
	String start_date;
	String end_date;
	String loginId;
	String adult_num;
	String ydgz;

	String link_name;
	String link_phone;
	String link_mail;
	/**
	 * A single String rather than a collection, so details for several guests must be packed into
	 * one text value by the caller.
	 */
	String guest_list;
	String invoice;
	/** 客户名*/
	String customer_name;
	String address;
	String hotel_name;
	String breakfas_unit_price;//早餐的单位价格
	String add_bed_unit_price;//加床的单位价格
	/**
	 * Unit prices are text as well; multiplying by a count requires parsing both sides first.
	 */
	String rom_unit_price;//房间的单位价格

	/**
	 * Setting rom_unit_price to 300 and room_num to 2 leaves room_total unchanged; it only becomes
	 * 600 if a caller computes that and calls setRoom_total.
	 */
	String room_total;//房间总价
	String meals_total;//早餐+加床总价
	
	/**
	 * rom_type and room_type_id are independent fields; setting one never updates the other.
	 */
	String rom_type;
	String add_bed_num;
	
	/**
	 * breakfas_id and breakfast_name are set separately, so nothing keeps the name matched to the
	 * id.
	 */
	String breakfas_id;
	String breakfast_name;
	
	/**
	 * pay_type is free text; no list of allowed values is enforced here.
	 */
	String pay_type;
	String person_req;//特殊要求
	String breakfast_num;//早餐的份数
	/**
	 * Separate from rom_unit_price; this class keeps both without relating them.
	 */
	String sale_avg_price;//销售单价


	/**  支付方式 **/
	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * 宾馆的地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 *  入住人信息
	 * @return
	 */
	public String getGuest_list() {
		return guest_list;
	}

	public void setGuest_list(String guest_list) {
		this.guest_list = guest_list;
	}

	/**
	 *  特殊要求
	 * @return
	 */
	public String getPerson_req() {
		return person_req;
	}

	public void setPerson_req(String person_req) {
		this.person_req = person_req;
	}

	/**
	 * 套餐类型
	 * @return
	 */
	public String getRom_type() {
		return rom_type;
	}

	public void setRom_type(String rom_type) {
		this.rom_type = rom_type;
	}

	/**
	 * 每单位房价
	 * @return
	 */
	public String getRom_unit_price() {
		return rom_unit_price;
	}

	public void setRom_unit_price(String rom_unit_price) {
		this.rom_unit_price = rom_unit_price;
	}

	/**
	 * 每单位加床价格
	 * @return
	 */
	public String getAdd_bed_unit_price() {
		return add_bed_unit_price;
	}

	public void setAdd_bed_unit_price(String add_bed_unit_price) {
		this.add_bed_unit_price = add_bed_unit_price;
	}

	/**
	 * 早餐单位价格
	 * @return
	 */
	public String getBreakfas_unit_price() {
		return breakfas_unit_price;
	}

	public void setBreakfas_unit_price(String breakfas_unit_price) {
		this.breakfas_unit_price = breakfas_unit_price;
	}

	/**
	 * 早餐的总价
	 * @return
	 */
	public String getMeals_total() {
		return meals_total;
	}

	public void setMeals_total(String meals_total) {
		this.meals_total = meals_total;
	}

	/**
	 * 房间总价
	 * @return
	 */
	public String getRoom_total() {
		return room_total;
	}

	public void setRoom_total(String room_total) {
		this.room_total = room_total;
	}


	/**
	 * 
	 * @return 登录ID
	 */
	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	/**
	 * 定房时间(开始)
	 * @return
	 */
	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * 定房时间(结束)
	 * @return
	 */
	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	/**
	 * 宾馆ID
	 * @return
	 */
	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	/**
	 * 房间套餐ID
	 * @return
	 */
	public String getRoom_type_id() {
		return room_type_id;
	}

	public void setRoom_type_id(String room_type_id) {
		this.room_type_id = room_type_id;
	}

	/**
	 * 定房的总间数
	 * @return
	 */
	public String getRoom_num() {
		return room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
	}

	/**
	 * 供应商ID
	 * @return
	 */
	public String getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}

	/**
	 * 预订的成人人数
	 * @return
	 */
	public String getAdult_num() {
		return adult_num;
	}

	public void setAdult_num(String adult_num) {
		this.adult_num = adult_num;
	}

	/**
	 *  早餐类型
	 * @return
	 */
	public String getTran_breakfast_type() {
		return tran_breakfast_type;
	}

	public void setTran_breakfast_type(String tran_breakfast_type) {
		this.tran_breakfast_type = tran_breakfast_type;
	}

	/**
	 * Declared after its accessors; Java resolves fields anywhere in the class body, so this
	 * placement has no effect.
	 */
	String tran_breakfast_type;

	/**
	 * 联系人
	 * @return
	 */
	public String getLink_name() {
		return link_name;
	}

	public void setLink_name(String link_name) {
		this.link_name = link_name;
	}

	/**
	 * 联系电话
	 * @return
	 */
	public String getLink_phone() {
		return link_phone;
	}

	public void setLink_phone(String link_phone) {
		this.link_phone = link_phone;
	}

	/**
	 * 联系人邮箱
	 * @return
	 */
	public String getLink_mail() {
		return link_mail;
	}

	public void setLink_mail(String link_mail) {
		this.link_mail = link_mail;
	}

	/**
	 * 	客户姓名
	 * @return
	 */
	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	/**
	 * 预订条件
	 * @return
	 */
	public String getYdgz() {
		return ydgz;
	}

	public void setYdgz(String ydgz) {
		this.ydgz = ydgz;
	}

	/**
	 * 	宾馆名称
	 * @return
	 */
	public String getHotel_name() {
		return hotel_name;
	}

	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	/**
	 * 加床的数量
	 * @return
	 */
	public String getAdd_bed_num() {
		return add_bed_num;
	}

	public void setAdd_bed_num(String add_bed_num) {
		this.add_bed_num = add_bed_num;
	}

	/**
	 * 早餐的ID
	 * @return
	 */
	public String getBreakfas_id() {
		return breakfas_id;
	}

	public void setBreakfas_id(String breakfas_id) {
		this.breakfas_id = breakfas_id;
	}

	/**
	 * 早餐的名字
	 * @return
	 */
	public String getBreakfast_name() {
		return breakfast_name;
	}

	public void setBreakfast_name(String breakfast_name) {
		this.breakfast_name = breakfast_name;
	}

	/**
	 * 标识  是否为错误信息
	 */
	boolean isError=false;

	/**
	 * Shares its name with the field, which Java allows because methods and fields occupy separate
	 * namespaces; the explicit false on the field equals Java's default, so a fresh order reads
	 * false until setError(true) is called.
	 */
	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * 早餐的份数
	 * @return
	 */
	public String getBreakfast_num() {
		return breakfast_num;
	}

	public void setBreakfast_num(String breakfast_num) {
		this.breakfast_num = breakfast_num;
	}

	/**
	 * 平均
	 * @return
	 */
	public String getSale_avg_price() {
		return sale_avg_price;
	}

	public void setSale_avg_price(String sale_avg_price) {
		this.sale_avg_price = sale_avg_price;
	}

	/**
	 * 发票信息
	 * @return
	 */
	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	

	

	

	
	
	

}
