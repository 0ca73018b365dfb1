/*
 * Lets the user pick a product category and a price range, and returns both to the caller.
 * onCreate builds a fixed price-range list locally and requests the category list from the server.
 * onResult puts a "全部" entry with an empty code at the head of the categories and shows both
 * lists. Tapping a row marks it in its list's adapter and echoes its name in a label; the complete
 * button returns the selected category and price entries with RESULT_OK.
 */
package com.dallalix.cits.tourismproducts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismproducts.adapter.TourismProductTypesAdapter;
import com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo;
import com.dallalix.cits.tourismproducts.operationhandler.TourismProductTypesResponseHandler;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class ActivityTourismProductTypes extends BaseListRequestActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Holds the fixed price ranges; the inherited listview holds the server categories.
	 */
	private ListView listViewPrice;
	private TextView tv_leibie ;
	private	TextView tv_price  ;
	private TourismProductTypesAdapter priceTypeAdapter;
	
	private ArrayList<TourismProductTypeInfo> priceList;
	
	/**
	 * Stays null until a category response with results arrives, which is why the complete button
	 * checks it.
	 */
	private TourismProductTypesAdapter productTypeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_depaplace_list);
		initRequestData();
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.tourism_products_types));
		listview = (ListView)findViewById(R.id.listview_places);
		listview.setOnItemClickListener(this);
		listViewPrice = (ListView)findViewById(R.id.listview_price);
			tv_leibie = (TextView) findViewById(R.id.tv_leibie);
			tv_price = (TextView) findViewById(R.id.tv_price);
		// Needs listViewPrice, so it runs after the view lookup.
		initPriceList();
		listViewPrice.setOnItemClickListener(this);
		findViewById(R.id.btn_complete).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_complete).setOnClickListener(this);
		createEmptyView();
		showProgressbar();
		requestTourismProductTypes();
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// The no-data view's retry sends the category request again.
		case R.id.txt_no_data:// 继续查询
			requestTourismProductTypes();
			break;
		case R.id.btn_complete:// 完成
			// Ignored until categories have loaded; otherwise returns the selected entries under
			// "producttypeinfo" and "pricetypeinfo".
			if (productTypeAdapter == null) {
				break;
			}
			TourismProductTypeInfo price = priceTypeAdapter.getSelectedItem();
			TourismProductTypeInfo product = productTypeAdapter.getSelectedItem();
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putSerializable("producttypeinfo", product);
			extras.putSerializable("pricetypeinfo", price);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Both lists share this listener, so the parent tells the category list from the price
		// list.
		if(parent == listview){
			productTypeAdapter.setSelectedItem(position);
			TourismProductTypeInfo product = productTypeAdapter.getSelectedItem();
			tv_leibie.setText(product.getCode_name());
		}else if(parent == listViewPrice){
			priceTypeAdapter.setSelectedItem(position);
			TourismProductTypeInfo price = priceTypeAdapter.getSelectedItem();
			tv_price.setText(price.getCode_name());
		}
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		 // A null list shows the no-data view, whose click retries the request.
		 productTypeInfos  = (ArrayList<TourismProductTypeInfo>)result.results;
		 if(productTypeInfos != null){
			 TourismProductTypeInfo typeInfo_all = new TourismProductTypeInfo();
			 typeInfo_all.setCode_id("");
			 typeInfo_all.setCode_name("全部");
			 productTypeAdapter = new TourismProductTypesAdapter(this);
			 // Index 0 becomes the "全部" entry with code "", matching the first price entry.
			 productTypeInfos.add(0,typeInfo_all);
			 productTypeAdapter.setList(productTypeInfos);
			 this.listview.setAdapter(productTypeAdapter);
			 // Sizes the list height from its rows, as is also done for the price list.
			 CommonUtil.setListViewHeightBasedOnChildren(this.listview);
			 findViewById(R.id.rl_temp).setVisibility(View.VISIBLE);
			 findViewById(R.id.rl_temp01).setVisibility(View.VISIBLE);
			 listViewPrice.setVisibility(View.VISIBLE);
		 }else{
			 showNodata();
		 }
	}
	private ArrayList<TourismProductTypeInfo> productTypeInfos ;
	/**
	 * Index of the single title and URL that initRequestData adds.
	 */
	private final int REUQEST_TOURISM_PRODUCT_TYPES_ID = 0;

	@Override
	public void initRequestData() {
		requestTitleList.add("旅游商品类型列表");
		String tourism_products_base_info_url = getResources().getString(
				R.string.tourism_products_base_info_url);
		this.requestUrlList.add(tourism_products_base_info_url);
	}
	private void requestTourismProductTypes() {
		String json_cits_tourism_product_types = JsonStringWriter.getDefaultJson();
		// The token is the MD5 of the same default JSON sent as the body.
		String token_tourism_product_types =  MD5.getInstance().encryption(
				json_cits_tourism_product_types);
		request(REUQEST_TOURISM_PRODUCT_TYPES_ID, requestUrlList.get(REUQEST_TOURISM_PRODUCT_TYPES_ID),
				token_tourism_product_types, json_cits_tourism_product_types,
				TourismProductTypesResponseHandler.class);
	}
	
	/**
	 * Codes "0" to "5" map to rising price ranges, and "" is the "全部" entry.
	 */
	private void initPriceList() {
		priceList = new ArrayList<TourismProductTypeInfo>();
		priceList.add(new TourismProductTypeInfo("", "全部"));
		priceList.add(new TourismProductTypeInfo("0", "0-100"));
		priceList.add(new TourismProductTypeInfo("1", "100-500"));
		priceList.add(new TourismProductTypeInfo("2", "500-2000"));
		priceList.add(new TourismProductTypeInfo("3", "2000-5000"));
		priceList.add(new TourismProductTypeInfo("4", "5000-10000"));
		priceList.add(new TourismProductTypeInfo("5", "10000以上"));
		priceTypeAdapter = new TourismProductTypesAdapter(this);
		priceTypeAdapter.setList(priceList);
		listViewPrice.setAdapter(priceTypeAdapter);
		CommonUtil.setListViewHeightBasedOnChildren(listViewPrice);
	}
	
	
}
