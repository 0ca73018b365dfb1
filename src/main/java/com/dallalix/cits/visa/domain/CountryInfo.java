/*
 * A serializable country with its name and id; toString prints both fields.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public  class CountryInfo  implements Serializable{
	
	private static final long serialVersionUID = 6492173974011174208L;
	public String cname ;
	public String country_id;
	
	@Override
	public String toString() {
		return "CountryInfo [cname=" + cname + ", country_id=" + country_id
				+ "]";
	}
}
