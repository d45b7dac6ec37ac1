/*
 * Gson model for a list of cloud storage goods; Integer and Boolean fields are boxed, so a key
 * missing from the JSON leaves null rather than 0 or false.
 */
package com.torrevan.jscam1688.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudStorageGood{

	@SerializedName("cloudStorageGoods")
	public List<CloudStorageGoodsDTO> cloudStorageGoods;

	public static class CloudStorageGoodsDTO{
		@SerializedName("dayCount")
		public Integer dayCount;
		@SerializedName("commodityCode")
		public String commodityCode;
		@SerializedName("isYear")
		public Boolean isYear;
		@SerializedName("specification")
		public String specification;
		@SerializedName("price")
		public Integer price;
		@SerializedName("isEvent")
		public Boolean isEvent;

	}
}
