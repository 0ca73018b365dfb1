/*
 * Pages through a list of zoomable pictures taken from the tempBean list of an LXQListBean.
 * instantiateItem inflates a new page for each position, loads its picture, adds the page to the
 * container, and returns the view itself as the page key. isViewFromObject matches pages by
 * identity, and destroyItem removes the same view.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;
import com.dallalix.cits.view.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ShowPicAdapter extends PagerAdapter {

	private Activity act;
	private ArrayList<TempBean> tempBean;
	private int pos;

	public ShowPicAdapter(Activity act, LXQListBean lxqListBean, int selPos) {
		super();
		this.act = act;
		// The adapter keeps the bean's own list reference, so getCount reads that list's current
		// size.
		this.tempBean = lxqListBean.tempBean;
		this.pos = selPos;
	}

	@Override
	public int getCount() {
		return tempBean.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 实例化view
		View view = View.inflate(act, R.layout.item_show_pic_grid, null);
		PhotoView iv = (PhotoView) view.findViewById(R.id.ptimg);
		iv.enable();
		// A pic containing "tripnote" loads from the image server, any other non-empty value loads
		// as a local file path, and an empty value shows the default square image.
		if (!StringUtill.isEmpty(tempBean.get(position).pic)) {
			if (tempBean.get(position).pic.contains("tripnote")) {

				UniwersalHelper.loadImage("http://file.travel-images.example/"
						+ tempBean.get(position).pic,
						R.drawable.img_default_square,
						R.drawable.img_default_square, iv);

			} else {
				Picasso.with(act).load(new File(tempBean.get(position).pic))
						.into(iv);
			}
		} else {
			iv.setImageDrawable(act.getResources().getDrawable(R.drawable.img_default_square));
		}

		// The returned key must be the same view that was added, because isViewFromObject compares
		// the two with ==.
		container.addView(view);
		return view;
	}

}
