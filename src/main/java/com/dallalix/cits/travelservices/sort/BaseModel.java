/*
 * Abstract base giving list models shared name fields and a sortChar sort key; MimeSatisTour
 * extends it.
 */
package com.dallalix.cits.travelservices.sort;

import java.io.Serializable;

public abstract class BaseModel implements Serializable{
	
	private static final long serialVersionUID = 3396213778597298830L;

	public String name;//姓名
		
	public String touristName;//姓名

	public String sortChar;  
}
