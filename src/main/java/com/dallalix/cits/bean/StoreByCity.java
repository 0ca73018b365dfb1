/*
 * Holds the RetailSalesInfo stores for a city in one list. toString prints that list under the
 * label AllSoreCityBean, not the class name.
 */
package com.dallalix.cits.bean;

import com.dallalix.cits.entity.RetailSalesInfo;

import java.io.Serializable;
import java.util.List;

//按城市获取门店
public class StoreByCity implements Serializable {

	private List<RetailSalesInfo> responseBody;

	@Override
	public String toString() {
		return "AllSoreCityBean [responseBody=" + responseBody + "]";
	}

	public List<RetailSalesInfo> getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(List<RetailSalesInfo> responseBody) {
		this.responseBody = responseBody;
	}

}
