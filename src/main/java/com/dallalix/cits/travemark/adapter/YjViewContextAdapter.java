/*
 * Binds the picture-and-text entries of a travel-note preview. Each picture is given the full
 * content width, the screen width minus 20dp, and a height that keeps its aspect ratio. For a
 * remote picture the ratio is read from the bean's width and height strings. For a local file it
 * is read from the image's own bounds. Text is shown only when present.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

public class YjViewContextAdapter extends MyBaseAdapter<TempBean> {
    private int mWidth;

    public YjViewContextAdapter(Context context) {
        super(context);
        // Fixed per adapter, so every picture in the list shares the same width.
        mWidth = DensityUtil.getWidth(context) - DensityUtil.dip2px(context, 20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.show(" " + position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yj_view, null);
            holder = new ViewHolder();
            holder.item_view_des = (TextView) convertView.findViewById(R.id.item_view_des);
            holder.item_view_pic = (ImageView) convertView.findViewById(R.id.item_view_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TempBean itemBean = getItem(position);

        if (StringUtill.isEmpty(itemBean.pic)) {
            holder.item_view_pic.setVisibility(View.GONE);
        } else {
            holder.item_view_pic.setVisibility(View.VISIBLE);
            if (itemBean.pic.startsWith("tripnote")) {//图片来自网络
                // Worked example: with mWidth 1020, width "800" and height "600", the height is
                // 1020 * 600 / 800 = 765. The multiplication is done before the integer division
                // so that the precision is kept.
                if (!StringUtill.isEmpty(itemBean.width) && !StringUtill.isEmpty(itemBean.height)) {
                    int h = Integer.parseInt(itemBean.height);
                    int w = Integer.parseInt(itemBean.width);
                    int mHeight = mWidth * h / w;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
                    layoutParams.topMargin = DensityUtil.dip2px(context, 10);
                    holder.item_view_pic.setLayoutParams(layoutParams);
                } else {
                    // Without stored dimensions, the height is left to wrap the loaded image.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = DensityUtil.dip2px(context, 10);
                    holder.item_view_pic.setLayoutParams(layoutParams);
                }
                UniwersalHelper.loadImage("http://media.travelnote.example/" + itemBean.pic, R.drawable.img_default_rect, R.drawable.img_default_rect, holder.item_view_pic);
            } else {//图片来自本地
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight,
                // without allocating a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(itemBean.pic, options);
                // outWidth stays 0 when the file cannot be read as an image. The size step is then
                // skipped, which also avoids dividing by zero.
                if (options.outWidth != 0) {
                    int mHeight = mWidth * options.outHeight / options.outWidth;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
                    holder.item_view_pic.setLayoutParams(layoutParams);
                }
                // If Picasso cannot load the file, it shows the default rectangle instead.
                Picasso.with(context).load(new File(itemBean.pic)).error(R.drawable.img_default_rect).into(holder.item_view_pic);
            }
        }
        if (!TextUtils.isEmpty(itemBean.context)) {
            holder.item_view_des.setVisibility(View.VISIBLE);
            holder.item_view_des.setText(itemBean.context);
        } else {
            holder.item_view_des.setVisibility(View.GONE);
        }

        holder.item_view_des.setText(itemBean.context);
        return convertView;
    }


    class ViewHolder {
        ImageView item_view_pic;
        TextView item_view_des;
    }
}
