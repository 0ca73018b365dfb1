/*
 * Describes one currency with public fields for its flag, its name, its exchange rate as a double,
 * an icon id and a letter. Only the letter also has a getter and setter.
 */
package com.dallalix.cits.bean;

import java.io.Serializable;

public class Currencybean implements Serializable {
	// 货币汇率
	public String currencyflag;// 币种描述
	public String descript;// 货币名称
	public double hl;// 货币汇率
	public int picid;// 图标id
	public String letter;
	public void setLetter(String letter) {
		this.letter = letter;
	}
	
	public String getLetter() {
		return letter;
	}
	
	
}
