/*
 * Shows the contact list of a group notice. The constructor inflates the layout into this view,
 * finds its ListView and attaches a TourismContactListAdapter. setData later hands that adapter
 * the contact list from a GroupNotifyDetailInfo.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.adapter.TourismContactListAdapter;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyTourismContact extends ViewGroupHook{
	private ListView listview_tourism_contacts;
	private TourismContactListAdapter contactListAdapter;
	public GroupNotifyTourismContact(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the inflated layout to this view, so the findViewById call on the
		// next line can find the list.
		mInflater.inflate(R.layout.cits_group_notify_detail_tourismcontact, this,true);
		listview_tourism_contacts = (ListView) findViewById(R.id.listview_tourism_contacts);
		contactListAdapter = new TourismContactListAdapter(mContext);
		listview_tourism_contacts.setAdapter(contactListAdapter);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		contactListAdapter.setList(detailInfo.getContactInfos());
	}

}
