/*
 * Read-only three-level address tree. A province holds its cities and each city holds its district
 * names. No setters exist, so values only reach the fields by being written to them directly.
 */
package com.cysano.framework.addresslink;

import java.util.List;

/**
 * 省份：名称和所辖的市，每个市有名称和所辖的区县。
 * 对应assets里的province.json：[{"name":"省","city":[{"name":"市","area":["区","区"]}]}]
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> city;

	public String getName() {
		return name;
	}

	public List<CityModel> getCity() {
		return city;
	}

	/**
	 * 市
	 */
	public static class CityModel {
		private String name;
		/**
		 * Districts are plain strings, unlike provinces and cities, which are objects with names.
		 */
		private List<String> area;

		public String getName() {
			return name;
		}

		public List<String> getArea() {
			return area;
		}
	}
}
