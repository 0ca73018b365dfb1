/*
 * Shows a swipeable set of pictures from an LXQListBean passed in the intent, opens at the chosen
 * index and keeps a "current/total" counter up to date. onCreate must run initView before getData,
 * because getData uses the pager and the counter text view. If the intent carries no bean, the
 * pager gets no adapter and the counter is left unset.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.ShowPicAdapter;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;

public class ShowImageByVpActvitity extends Activity implements View.OnClickListener {
	private LinearLayout back;
	LXQListBean lxqListBean;
	private ShowPicAdapter adapter;
	public ViewPager vp;
	/**
	 * Index of the picture to open on, read from the "SEL_PIC_LIST" extra and -1 until then.
	 */
	public int SelPos = -1;
	public ArrayList<TempBean> tempBean;
	private TextView pic_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic_list);
		initView();
		getData();
	}

	private void initView() {
		pic_count = (TextView) findViewById(R.id.pic_count);
		back = (LinearLayout) findViewById(R.id.ll_back_show_pic);
		back.setOnClickListener(this);
		vp = (ViewPager) findViewById(R.id.show_pic_vp);
	}

	private void getData() {
		// The picture list comes as a serializable extra under "PIC_LIST".
		lxqListBean = (LXQListBean) getIntent().getSerializableExtra(
				"PIC_LIST");
		SelPos = getIntent().getIntExtra("SEL_PIC_LIST", -1);
		if (lxqListBean != null) {
			adapter = new ShowPicAdapter(ShowImageByVpActvitity.this,
					lxqListBean, SelPos);
			vp.setAdapter(adapter);
			vp.setCurrentItem(SelPos);
			pic_count
					.setText((SelPos + 1) + "/" + lxqListBean.tempBean.size());
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					LogUtil.show("  onPageSelected " + arg0);
					// The same one-based counter is rebuilt on each page change, so swiping from
					// index 0 to index 1 of five pictures shows "2/5".
					pic_count.setText((arg0 + 1) + "/"
							+ lxqListBean.tempBean.size());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back_show_pic:
			finish();
			break;
		}
	}
}
