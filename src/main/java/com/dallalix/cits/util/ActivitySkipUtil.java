package com.dallalix.cits.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSaleDetail;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSales;
import com.dallalix.cits.outlineservice.activity.ChooseCityActivity;
import com.dallalix.cits.outlineservice.activity.RetailMapActivity;
import com.dallalix.cits.outlineservice.activity.SurroundingStoreActivity;

import java.util.ArrayList;

public class ActivitySkipUtil {

	/**
	 * 返回首页
	 *
	 * @param context
	 */
	public static void skipToMain(Context context) {
		Intent intent_main = new Intent(context, MainActivity.class);
		CitsApplication.jumpTag = "0";
		context.startActivity(intent_main);
	}

	public static void skipToRetailSales(Activity context) {
		Intent intent_retail_sales = new Intent(context,
				ActivityRetailSales.class);
		context.startActivity(intent_retail_sales);
	}

	public static void skipToRetailSaleCityForResult(Activity context,
			int requestCode) {
		Intent intent_retail_sale_city = new Intent(context,
				ChooseCityActivity.class);
		context.startActivityForResult(intent_retail_sale_city, requestCode);
	}

	public static void skipToRetailSalesMapLocation(Activity context,
			RetailSalesInfo retailSalesInfo) {
		Intent intent_map_location = new Intent(context, RetailMapActivity.class);
		Bundle extras_map_location = new Bundle();
		extras_map_location.putSerializable("retailSalesInfo", retailSalesInfo);
		intent_map_location.putExtras(extras_map_location);
		context.startActivity(intent_map_location);
	}

	public static void skipToRetailSalesDetail(Activity context,
			RetailSalesInfo retailSalesInfo) {
		Intent intent_retail_sales_detail = new Intent(context,
				ActivityRetailSaleDetail.class);
		Bundle extras_retail_sales_detail = new Bundle();
		extras_retail_sales_detail.putSerializable("retailSalesInfo",
				retailSalesInfo);
		intent_retail_sales_detail.putExtras(extras_retail_sales_detail);
		context.startActivity(intent_retail_sales_detail);
	}

	public static void skipToRetailSalesShakeResults(Activity context,
			ArrayList<RetailSalesInfo> retailSalesInfoList) {
		Intent intent_retail_sales_shake_results = new Intent(context,
				SurroundingStoreActivity.class);
		Bundle extras_retail_sales_shake_results = new Bundle();
		extras_retail_sales_shake_results.putSerializable("retailSalesInfoList",
				retailSalesInfoList);
		intent_retail_sales_shake_results
				.putExtras(extras_retail_sales_shake_results);
		context.startActivity(intent_retail_sales_shake_results);
	}

}
