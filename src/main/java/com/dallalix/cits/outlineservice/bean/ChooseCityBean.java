/*
 * Reply model whose only field is a list named responseBody; because the nested class shares that
 * name, List<responseBody> refers to the class. The type has no setters, and nothing here sets its
 * fields.
 */
package com.dallalix.cits.outlineservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取所有门市所在城市(getAllStoreCity)的返回
 */
public class ChooseCityBean implements Serializable {

	private List<responseBody> responseBody;

	public List<responseBody> getResponseBody() {
		return responseBody;
	}

	/**
	 * 一个门市所在城市，字段名与接口返回的键相同
	 */
	public static class responseBody implements Serializable {
		private String city_code;// 城市代码
		private String city_name;// 城市名称
		private String first_letter;// 城市拼音首字母，用于排序和字母索引

		public String getCity_code() {
			return city_code;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getFirst_letter() {
			return first_letter;
		}
	}

}
