/*
 * Holds one order's payment details as a Serializable bean with no logic of its own: every field
 * is private with a plain getter and setter, and booleans use is-prefixed getters. On a new
 * instance the doubles and is_show start at 0, the booleans at false, and the String and list
 * fields at null, so callers must check for null before reading them.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * OrderPayInfo
 */
public class OrderPayInfo implements Serializable {

	/**
	 * Pinned at 1L so Java serialization uses this value instead of one computed from the class
	 * shape; adding a field does not change it.
	 */
	private static final long serialVersionUID = 1L;

	private double price;
	private String channel;
	private String product_name;
	private String order_id;
	private boolean canPay;
	private boolean request;
	private double unpay;
	private int is_show;
	/**
	 * Unlike the int is_show, this flag is kept as text, so any comparison against it is a string
	 * comparison.
	 */
	private String is_affirm;
	private double bookprice;
	private double request_money;
	private boolean flag;
	private String start_time;
	/**
	 * getContracts returns this same list, so edits made through it change the order object; it
	 * stays null until setContracts is called.
	 */
	private ArrayList<Contract> contracts;
	private double receive;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public boolean isCanPay() {
		return canPay;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

	public boolean isRequest() {
		return request;
	}

	public void setRequest(boolean request) {
		this.request = request;
	}

	public double getUnpay() {
		return unpay;
	}

	public void setUnpay(double unpay) {
		this.unpay = unpay;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public String getIs_affirm() {
		return is_affirm;
	}

	public void setIs_affirm(String is_affirm) {
		this.is_affirm = is_affirm;
	}

	public double getBookprice() {
		return bookprice;
	}

	public void setBookprice(double bookprice) {
		this.bookprice = bookprice;
	}

	public double getRequest_money() {
		return request_money;
	}

	public void setRequest_money(double request_money) {
		this.request_money = request_money;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public ArrayList<Contract> getContracts() {
		return contracts;
	}

	public void setContracts(ArrayList<Contract> contracts) {
		this.contracts = contracts;
	}

	public double getReceive() {
		return receive;
	}

	public void setReceive(double receive) {
		this.receive = receive;
	}
}
