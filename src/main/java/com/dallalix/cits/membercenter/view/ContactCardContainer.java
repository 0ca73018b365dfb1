/*
 * Shows a contact's certificates as cards, each driven by a ContactCardControler, with a dialog
 * for choosing a new certificate type and a delete mode. Three lists stay in step: the
 * controllers, the static list of added type labels, and index, which holds the dialog row
 * positions of the added types. setData fills all three from the contact, onItemClick adds to
 * them, and removeItem takes from them. getCommonContactInfo copies the card values back into the
 * contact.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.util.ContactCardControler;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactCardContainer extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout ll_container;
	/**
	 * Whether delete mode is on; each ll_delet tap flips it and shows or hides every card's delete
	 * control.
	 */
	private boolean isDelete;
	private Context context;
	private CustomDialog customDialog;
	private ListView listview;
	private SelectAdapter mAdapter;
	/**
	 * Static, so it is shared by all instances; each constructor clears it, which empties the
	 * labels recorded by any other container.
	 */
	public static List<String> list = new ArrayList<String>();
	private TextView tv_title;
	/**
	 * One controller per card, in the order the cards appear.
	 */
	private ArrayList<ContactCardControler> contactControlers = new ArrayList<ContactCardControler>();
	private Activity mActivity;
	private CommonContactInfo mCommonContactInfo;
	private List<String> zhengjian_list;
	/**
	 * Dialog positions of the added types, as the strings "0" to "3"; SelectAdapter highlights
	 * these rows.
	 */
	private List<String> index = new ArrayList<String>(4);
	/**
	 * The order here sets the dialog positions, so setData's index strings ("0" ID, "1" officer,
	 * "2" HK/Macau/Taiwan pass, "3" passport) must follow it.
	 */
	private static final String[] zhengjian = { "身份证", "军官证", "港澳台通行证",
			"护照" };

	public ContactCardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.l_widget_contact_card_container, this, true);
		findViewById(R.id.ll_add).setOnClickListener(this);
		findViewById(R.id.ll_delet).setOnClickListener(this);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		// The dialog and its adapter are built once here and reused by every later ll_add tap.
		list.clear();
		customDialog = new CustomDialog(context, R.layout.l_dialog_contact,
				R.style.dialog);
		listview = (ListView) customDialog.findViewById(R.id.listview);
		mAdapter = new SelectAdapter();
		zhengjian_list = Arrays.asList(zhengjian);
		mAdapter.setList(zhengjian_list);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		tv_title = (TextView) customDialog.findViewById(R.id.tv_title);
		tv_title.setText("请选择证件类型");
	}
	
	/**
	 * 初始化页面数据
	 * @param mCommonContactInfo
	 */
	public void setData(CommonContactInfo mCommonContactInfo) {

		// mCommonContactInfo must be non-null, because its fields are read directly. Nothing is
		// cleared here, so each call appends more controllers, labels and index entries, and
		// addCardView adds their cards again.
		this.mCommonContactInfo = mCommonContactInfo;
		if (!StringUtil.isNull(mCommonContactInfo.iDCard)) {
			contactControlers.add(new ContactCardControler(CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD,
					mCommonContactInfo.iDCard, this, mActivity));
			list.add("身份证");
			index.add("0");
		}
		if (!StringUtil.isNull(mCommonContactInfo.armyCard)) {
			contactControlers.add(new ContactCardControler(CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD,
					mCommonContactInfo.armyCard, this, mActivity));
			list.add("军官证");
			index.add("1");
		}
		if (!StringUtil.isNull(mCommonContactInfo.HMTCard)) {
			contactControlers.add(new ContactCardControler(CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD,
					mCommonContactInfo.HMTCard, this, mActivity));
			list.add("港澳台通行证");
			index.add("2");
		}
		if (!StringUtil.isNull(mCommonContactInfo.pass_no)) {
			// Only the passport card also receives the issuing country id and the validity date.
			contactControlers.add(new ContactCardControler(CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD,
					mCommonContactInfo.pass_no, mCommonContactInfo.pass_nation_id,
					mCommonContactInfo.pass_deadline, this, mActivity));
			list.add("护照");
			index.add("3");
		}
		// With all four types present there is nothing left to add.
		if (contactControlers.size() == 4) {
			findViewById(R.id.ll_add).setVisibility(View.GONE);
		}
		addCardView();
		// Refreshes the dialog so the already-added types are drawn highlighted.
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * 加载cardview
	 */
	private void addCardView() {
		// Appends every controller's view, so it assumes ll_container holds no cards yet.
		for (int i = 0; i < contactControlers.size(); i++)
			ll_container.addView(contactControlers.get(i).getView(context));
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add:
			customDialog.show();// 添加证件
			break;

		case R.id.ll_delet:// 删除证件
			if (!isDelete) {
				for (int i = 0; i < contactControlers.size(); i++)
					contactControlers.get(i).showDelete();
				isDelete = true;

			} else {
				for (int i = 0; i < contactControlers.size(); i++)
					contactControlers.get(i).goneDelete();
				isDelete = false;
			}
			break;
		}

	}

	// 添加新类型证件
	private void addNewCardVeiw(int cardType) {
		// A new card starts with an empty number; setValue runs only after its view is in the
		// container.
		ContactCardControler contactCardControler = new ContactCardControler(
				cardType, "", this, mActivity);
		contactControlers.add(contactCardControler);
		ll_container.addView(contactCardControler.getView(context));
		contactCardControler.setValue();
		if (contactControlers.size() == 4) {
			findViewById(R.id.ll_add).setVisibility(View.GONE);
		}
	}

	/**
	 * 删除一个证件 去除list中对应的证件信息
	 * 
	 * @param mContactCardControler
	 */
	public void removeItem(ContactCardControler mContactCardControler) {
		// Removes the card and its label and index entry, so the type can be chosen again from the
		// dialog. Below four cards the add button reappears. Fields are blanked to "" rather than
		// null, and for a passport pass_nation_id is left unchanged.
		ll_container.removeView(mContactCardControler.getView(context));
		contactControlers.remove(mContactCardControler);
		if (contactControlers.size() < 4) {
			findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
		}
		switch (mContactCardControler.getCardType()) {
		case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
			// The label is removed by equals, which matches the strings added in setData and
			// onItemClick.
			list.remove("身份证");
			mCommonContactInfo.iDCard = "";
			index.remove("0");
			break;
		case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
			list.remove("军官证");
			mCommonContactInfo.armyCard = "";
			index.remove("1");
			break;
		case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
			list.remove("港澳台通行证");
			mCommonContactInfo.HMTCard = "";
			index.remove("2");
			break;
		case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
			list.remove("护照");
			mCommonContactInfo.pass_no = "";
			mCommonContactInfo.pass_deadline = "";
			index.remove("3");
			break;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Controllers receive mActivity when they are built, so this must be called before setData or
	 * any add.
	 */
	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 返回联系人信息
	 * 
	 * @return
	 */
	public CommonContactInfo getCommonContactInfo() {
		// A field takes its card's number, and is blanked to "" when the card is empty, as in
		// removeItem. The passport reads getCardNum1 and also copies the country and
		// validity date.
		for (ContactCardControler con : contactControlers) {
			if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD)
				mCommonContactInfo.iDCard = StringUtil.isNull(con.getCardNum()) ? "" : con.getCardNum();
			if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD)
				mCommonContactInfo.armyCard = StringUtil.isNull(con.getCardNum()) ? "" : con.getCardNum();
			if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD
					&& !StringUtil.isNull(con.getCardNum1())) {
				mCommonContactInfo.pass_no = con.getCardNum1();
				mCommonContactInfo.pass_nation_id = con.getCountry();
				mCommonContactInfo.pass_deadline = con.getValiDate();

			} else if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD) {
				mCommonContactInfo.pass_no = "";
				mCommonContactInfo.pass_deadline = "";
			}
			if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD)
				mCommonContactInfo.HMTCard = StringUtil.isNull(con.getCardNum()) ? "" : con.getCardNum();
		}
		return mCommonContactInfo;
	}

	/**
	 * 设置护照国家
	 * 
	 * @param countryinfo
	 */
	public void setCountry(Country countryinfo) {
		// Forwards the country to each passport card; a type can be added only once, so there is
		// at most one.
		for (ContactCardControler con : contactControlers) {
			if (con.getCardType() == CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD)
				con.setCountry(countryinfo);// 护照国家
		}
	}

	/**
	 * listview点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Maps the tapped label to its type constant; type stays -1 only for a label outside the
		// four.
		int type = -1;
		String str=zhengjian_list.get(arg2);
		if("身份证".equals(str)){
			type = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
		}else if("军官证".equals(str)){
			type=CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD;
		}else if("港澳台通行证".equals(str)){
			type=CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD;
		}else if("护照".equals(str)){
			type=CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
		}
		// A type already present only triggers a toast. Example: tapping row 3 ("护照") with no
		// passport adds the label and "3" to index, then adds an empty passport card.
		if (!list.contains(zhengjian_list.get(arg2))) {
			list.add(zhengjian_list.get(arg2));
			index.add(arg2 + "");
			mAdapter.notifyDataSetChanged();
			customDialog.dismiss();// 选中证件关闭弹出窗
			addNewCardVeiw(type);
		} else
			LogUtil.showShortToast(context, "您已经添加过"+str);
	}

	class SelectAdapter extends BaseAdapter {

		/**
		 * Shadows the outer static list; here it is zhengjian_list, the four fixed labels.
		 */
		List<String> list;

		public List<String> getList() {
			return list;
		}

		public void setList(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call and convertView is never used.
			View view = View
					.inflate(context, R.layout.dialog_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			// index is the outer field, so highlighting follows the added types rather than the
			// adapter's own list.
			if (index.contains(position + "")) {
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(getResources().getColor(R.color.cits_blue));
			} else {
				tv.setTextColor(getResources().getColor(R.color.text_black));
				iv.setVisibility(View.GONE);
			}
			tv.setText(list.get(position));
			return view;
		}

	}

}
