/*
 * Shows TempBean entries on the release screen, each as a picture above its text. The picture
 * source depends on the pic value: a value containing "tripnote" loads from the image server
 * through UniwersalHelper, a value starting with "small" loads a file from the album directory,
 * any other non-empty value loads as a file path, and an empty value shows a default drawable. The
 * text is shown when it is present; otherwise a hint layout takes its place. Tapping a picture
 * calls addPicClick on ReleaseSituationActivity with the row position, with fast repeat taps
 * filtered out.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.ReleaseSituationActivity;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.PreventFastClickUtils;
import com.dallalix.cits.util.UniwersalHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ReleaseAdapter extends BaseAdapter {
	private Activity act;
	private List<TempBean> tempStr;
	/**
	 * Picture width and height in pixels, computed once in the constructor.
	 */
	int w = 0, h = 0;
	private BitmapUtils bitmap = null;

	public ReleaseAdapter(ReleaseSituationActivity act, List<TempBean> temp) {
		super();
		this.act = act;
		this.tempStr = temp;
		// Both sizes are rounded to the nearest pixel by adding 0.5 and then truncating; for width
		// 1080, w = 1080/2.6 + 0.5 = 415.9, giving 415, and h = 415/1.8 + 0.5 = 231.1, giving 231.
		w = (int) ((DensityUtil.getWidth(act) / 2.6) + 0.5);
		h = (int) ((w / 1.8) + 0.5);
		bitmap = new BitmapUtils(act);
	}

	@Override
	public int getCount() {
		return tempStr.size();
	}

	@Override
	public Object getItem(int arg0) {
		return tempStr.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the row id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		TempBean t = tempStr.get(position);
		LogUtil.show(t.context + " !!!!     " + t.pic + "   " + position);
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = View.inflate(act, R.layout.item_release_, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) view.findViewById(R.id.release_pic);
			holder.txt = (TextView) view.findViewById(R.id.release_txt);
			holder.txt_hint_ll = (LinearLayout) view
					.findViewById(R.id.release_txt_hint_ll);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		holder.pic.setLayoutParams(params);
		if (!TextUtils.isEmpty(t.pic)) {
			// The "tripnote" check comes first, so a value that contains it and also starts with
			// "small" still loads from the server.
			if (t.pic.contains("tripnote")) {
				UniwersalHelper.loadImage("http://file.travel-images.example/" + t.pic,
						R.drawable.img_default_rect,
						R.drawable.img_default_rect, holder.pic);
			} else if (t.pic.startsWith("small")) {
				Picasso.with(act)
						.load(new File(PictureUtil.getAlbumDir() + "/" + t.pic))
						.into(holder.pic);
			} else {
				Picasso.with(act).load(new File(t.pic)).into(holder.pic);
			}
		} else {
			// TextUtils.isEmpty is true for both null and "", so either one shows the default
			// picture.
			holder.pic.setImageDrawable(act.getResources().getDrawable(R.drawable.tc_def_pic));
		}
		if (!TextUtils.isEmpty(t.context)) {
			// Both visibilities are set on every bind because a recycled row may carry the
			// opposite state from its earlier item.
			holder.txt_hint_ll.setVisibility(View.GONE);
			holder.txt.setVisibility(View.VISIBLE);
			holder.txt.setText(t.context);
		} else {
			// Clearing the text stops a recycled row from keeping the previous item's text while
			// it is hidden.
			holder.txt.setText("");
			holder.txt.setVisibility(View.GONE);
			holder.txt_hint_ll.setVisibility(View.VISIBLE);
		}
		picClick(holder.pic, position);
		txtClick(holder.txt, position);
		return view;
	}

	private void txtClick(TextView txt, int position) {

	}

	private void picClick(ImageView pic, final int position) {
		pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When isFastClick reports a repeat tap, the click is dropped.
				if (!PreventFastClickUtils.isFastClick())
					((ReleaseSituationActivity) act).addPicClick(position);
			}
		});
	}

	private void setAddClick(RelativeLayout add_add_rl) {
		add_add_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((ReleaseSituationActivity) act).addClick();
			}
		});
	}

	class ViewHolder {
		ImageView pic;
		TextView txt;
		LinearLayout txt_hint_ll;
	}

	public void setNewData(List<TempBean> temp) {
		// Only the reference is replaced; the list shows the new data after the caller calls
		// notifyDataSetChanged.
		tempStr = temp;
		LogUtil.show("12312312312312");
	}
}
