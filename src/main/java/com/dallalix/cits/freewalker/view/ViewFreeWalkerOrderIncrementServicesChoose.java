/*
 * Lists optional add-on services for a free-walker order in a collapsible view that shows at most
 * two entries until the toggle text is tapped. setData removes entries with duplicate attach ids
 * from the caller's list in place, passes the adult and child counts to the adapter, and keeps a
 * separate list of the first two entries. The toggle then swaps the adapter between the full list
 * and that short list. With two or fewer entries, or a null list, the toggle is greyed out and
 * disabled.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderIncrementServicesAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ViewFreeWalkerOrderIncrementServicesChoose extends LinearLayout  implements	View.OnClickListener{

	private Activity mContext;
    private LayoutInflater mInflater;
    private TextView expand_status;
	private ListView listview_services;
	private FreeWalkerOrderIncrementServicesAdapter incrementServicesAdapter ;
	
    private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> mIncrementServices;
    private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> topTwoIncrementServices;
	
	/**
	 * Records which list the adapter holds; showMore sets it and onClick flips it.
	 */
	private boolean is_expaned = false;
	
	/**
	 * The AttributeSet constructor lets the view be declared in an XML layout; the context must be
	 * an Activity.
	 */
	public ViewFreeWalkerOrderIncrementServicesChoose(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_freewalker_order_services, this, true);
		
		listview_services= (ListView) findViewById(R.id.listview_services);		
		incrementServicesAdapter = new FreeWalkerOrderIncrementServicesAdapter(mContext);
		listview_services.setAdapter(incrementServicesAdapter);
		
		expand_status = (TextView) findViewById(R.id.expand_status);
		expand_status.setOnClickListener(this);
       
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.expand_status:
			showMore(!is_expaned);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 去重
	 */
	private void setList(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> IncrementServices){
		// Keeps the first item for each attach id; later items with the same id are dropped.
		HashMap<String ,FreeWalkerOrderRequestDetailHotelAttachInfo> map= new HashMap<String, FreeWalkerOrderRequestDetailHotelAttachInfo>();  
		 for (Iterator<FreeWalkerOrderRequestDetailHotelAttachInfo> iterator = IncrementServices.iterator(); iterator  
	                .hasNext();) {  
			 FreeWalkerOrderRequestDetailHotelAttachInfo item = iterator.next();  
	            if (!map.containsKey(item.getAttach_id())) {  
	                map.put(item.getAttach_id(), item);  
	            }  
	        }  
	        // Rewrites the caller's list in place, so getData returns the deduplicated list; the
	        // new order follows HashMap key iteration, not the input order.
	        IncrementServices.clear();  
	        Set<String> set = map.keySet();  
	        for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {  
	        	FreeWalkerOrderRequestDetailHotelAttachInfo object = map.get(iterator.next());  
	            IncrementServices.add(object);  
	        } 
	}


	public void setData(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices, int adult_num , int child_num) {
		// Stored by reference, so the deduplication below also changes the caller's list.
		this.mIncrementServices = incrementServices;
		if (mIncrementServices != null){
			setList(mIncrementServices);
			incrementServicesAdapter.setMaxNum(adult_num,child_num);
			topTwoIncrementServices = new ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo>();
			// With two or fewer entries the short list already holds everything, so there is
			// nothing to expand.
			if (mIncrementServices.size() <= 2){
				for (Iterator<FreeWalkerOrderRequestDetailHotelAttachInfo> iterator = mIncrementServices.iterator(); iterator
						.hasNext();) {
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = iterator
							.next();
					topTwoIncrementServices.add(freeWalkerOrderRequestDetailHotelAttachInfo);
				}
				incrementServicesAdapter.setList(topTwoIncrementServices);
				disableExpand();
			}else{	
				// Size is above two here, so indexes 0 and 1 exist; the view starts collapsed.
				for(int i =0; i<2; i++){
					FreeWalkerOrderRequestDetailHotelAttachInfo   freeWalkerOrderRequestDetailHotelAttachInfo = mIncrementServices.get(i);
					topTwoIncrementServices.add(freeWalkerOrderRequestDetailHotelAttachInfo);
				}
				showMore(false);
			}
		} else {
			// A null list only disables the toggle; the adapter keeps whatever it showed before.
			disableExpand();
		}
	}
	
	public ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> getData(){
		return this.mIncrementServices;
	}
	
	/**
	 * Greys out and disables the toggle so it cannot expand a list that is already complete.
	 */
	private void disableExpand() {
		expand_status.setTextColor(getResources().getColor(
				R.color.gray_cccccc));
		expand_status.setText(R.string.already_loaded_all_real);
		expand_status.setEnabled(false);
	}
	
	private void showMore(boolean show) {
		if (show) {
			incrementServicesAdapter.setList(mIncrementServices);
			expand_status.setTextColor(getResources().getColor(
					R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);
		} else {
			incrementServicesAdapter.setList(topTwoIncrementServices);
			expand_status.setTextColor(getResources().getColor(
					R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more);

		}

		// Re-enables the toggle on every switch; only disableExpand turns it off.
		expand_status.setEnabled(true);

		is_expaned = show;

	}


}
