/*
 * Binds the picture-and-text entries of one place within one day of a travel note being edited,
 * and wires up the swipe list that shows them. The constructor adds a one-item delete menu and a
 * row-click handler that opens OtherAddStuffActivity for the entry's text. It also builds a single
 * reusable confirm dialog; delPos carries the swiped position from the menu handler to that
 * dialog's confirm button. getView stamps each entry with the day's date, place and day number,
 * loads its picture from one of three sources, and shows either the text or a hint. Every callback
 * casts the context to YjPublishActivity, so that must be the hosting activity, and reports
 * olv_pos and tlv_pos back to it.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dallalix.cits.R;
import com.dallalix.cits.travemark.Contants.Constants;
import com.dallalix.cits.travemark.activity.OtherAddStuffActivity;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenu;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuCreator;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuItem;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuListView;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.PreventFastClickUtils;
import com.dallalix.cits.util.UniwersalHelper;
import com.dallalix.cits.widget.CustomDialog;
import com.squareup.picasso.Picasso;

import java.io.File;

public class YjPubPicTextAdapter extends MyBaseAdapter<TempBean> {
    /**
     * Picture size in pixels, set once in the constructor and applied to every row's image.
     */
    int w = 0;
    int h = 0;
    /**
     * Positions of this place's day and of the place in the enclosing lists; they are handed back
     * to YjPublishActivity, and olv_pos + 1 becomes each entry's day number.
     */
    private int olv_pos;
    private int tlv_pos;
    /**
     * Built once in the constructor and shown again for each delete request, so its buttons always
     * act on the current value of delPos.
     */
    private CustomDialog customDialog;
    /**
     * Written by the swipe-menu handler and read later by the dialog's confirm button, because the
     * dialog callback has no position of its own.
     */
    private int delPos;

    private String date;
    private LocName locName;

    public YjPubPicTextAdapter(final Context context, int olv_pos, int tlv_pos, int selPos, SwipeMenuListView tlv, String date, LocName locName) {
        super(context);

        this.olv_pos = olv_pos;
        this.tlv_pos = tlv_pos;

        this.date = date;
        this.locName = locName;

        customDialog = getDialog();

        // Worked example for a screen width of 1080: 1080 / 2.6 = 415.38, plus 0.5 truncates to
        // 415; 415 / 1.8 = 230.56, plus 0.5 gives 231. Adding 0.5 before the int cast rounds to
        // the nearest pixel.
        w = (int) (DensityUtil.getWidth(context) / 2.6 + 0.5);
        h = (int) (w / 1.8 + 0.5);

        //菜单创建器。在Item要创建菜单的时候调用。
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(R.color.lateral_spreads_del);
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(context, 75.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        tlv.setMenuCreator(creator);

        // listener item click event
        tlv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator above adds only the delete item, so index 0 is the only case that
                // can occur.
                switch (index) {
                    case 0:
                        // Deletion is not done here: the position is saved and the dialog asks for
                        // confirmation first.
                        if (getItemList().get(position) != null) {
                            delPos = position;
                            customDialog.show();
                        }
                        break;
                }
                return true;
            }
        });


        tlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                // Repeated taps in quick succession are ignored so the editor is not opened twice.
                if (!PreventFastClickUtils.isFastClick()) {
                    Intent tc_intent = new Intent(context, OtherAddStuffActivity.class);
                    tc_intent.putExtra("Type", 1);
                    tc_intent.putExtra("FROM", 2);
                    tc_intent.putExtra("CONTENT", getItem(pos).context);

                    ((YjPublishActivity) context).selPos = pos;
                    ((YjPublishActivity) context).olv_pos = YjPubPicTextAdapter.this.olv_pos;
                    ((YjPublishActivity) context).tlv_pos = YjPubPicTextAdapter.this.tlv_pos;

                    ((YjPublishActivity) context).startActivityForResult(tc_intent,
                            Constants.PASS_TEXT);
                }
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_release_, null);
            holder = new ViewHolder(convertView);
            holder.pic = (ImageView) convertView
                    .findViewById(R.id.release_pic);
            holder.txt = (TextView) convertView
                    .findViewById(R.id.release_txt);
            holder.txt_hint_ll = (LinearLayout) convertView
                    .findViewById(R.id.release_txt_hint_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // New params are set on every bind, so a recycled row always gets the fixed w x h size.
        LinearLayout.LayoutParams rl_RL = new LinearLayout.LayoutParams(w, h);

        holder.pic.setLayoutParams(rl_RL);

        TempBean itemBean = getItem(position);

        // These fields are written onto the bean during binding, so each entry carries the day's
        // date, place and day number once it has been shown.
        itemBean.date = this.date;
        itemBean.locName = this.locName;
        itemBean.dayInfo = (this.olv_pos + 1) + "";

        // A value starting with "tripnote" is a remote path loaded through UniwersalHelper with a
        // default placeholder. A value starting with "small" is a file name inside the album
        // directory. Any other value is taken as a full file path. An empty value shows the
        // default picture.
        if (!TextUtils.isEmpty(itemBean.pic)) {
            if (itemBean.pic.startsWith("tripnote")) {
                UniwersalHelper.loadImage("http://media.travelnote.example/" + itemBean.pic, R.drawable.img_default_rect, R.drawable.img_default_rect, holder.pic);
            } else if (itemBean.pic.startsWith("small")) {
                Picasso.with(context)
                        .load(new File(PictureUtil.getAlbumDir() + "/" + itemBean.pic))
                        .into(holder.pic);
            } else {
                Picasso.with(context)
                        .load(new File(itemBean.pic))
                        .into(holder.pic);
            }
        } else {
            holder.pic.setImageDrawable(context.getResources().getDrawable(R.drawable.tc_def_pic));
        }

        // Either the entry's text or the hint layout is shown, never both. The text is cleared in
        // the empty case so a recycled row does not keep the old text.
        if (!TextUtils.isEmpty(itemBean.context)) {
            holder.txt_hint_ll.setVisibility(View.GONE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(itemBean.context);
        } else {
            holder.txt.setText("");
            holder.txt.setVisibility(View.GONE);
            holder.txt_hint_ll.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each bind so a recycled image view reports the position it
        // now shows.
        picClick(holder.pic, position);
        return convertView;
    }

    private void picClick(ImageView pic, final int position) {
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreventFastClickUtils.isFastClick()) {
                    ((YjPublishActivity) context).addPicClick(position, olv_pos, tlv_pos);
                }
            }
        });
    }


    /**
     * 删除内容的确认提示框
     */
    private CustomDialog getDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle("确定要删除这条内容吗?")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // When the confirmed deletion empties this place, the activity is
                                // asked to drop the place as well, before the list is refreshed.
                                if (delPos >= 0) {
                                    getItemList().remove(delPos);
                                    if (getItemList().size() == 0) {
                                        ((YjPublishActivity) context).delPlace(olv_pos, tlv_pos);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
        return customBuilder.create();
    }

    class ViewHolder {
        ImageView pic;
        TextView txt;
        LinearLayout txt_hint_ll;

        public ViewHolder(View view) {
            // The findViewById calls in getView fill the fields after this constructor runs.
            ViewUtils.inject(this, view);
        }

    }
}
