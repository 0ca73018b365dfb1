/*
 * Holds one currency entry in public fields; only letter also has a getter and setter, the rest
 * are read and written directly.
 */
package com.dallalix.cits.travelservices.bean;

public class Currencybean {

	public int picid;

	public String descript;
	
	public String currencyflag;
	
	public double hl;
	
	public String letter;

	public void setLetter(String letter) {
		this.letter = letter;
	}
	
	public String getLetter() {
		return letter;
	}
	
	
	
	
}
