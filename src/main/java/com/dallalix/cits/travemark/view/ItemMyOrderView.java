/*
 * Row view for one order in a list. It inflates view_my_order, and setContent fills in the route
 * name, start place, a check mark, a styled price and a thumbnail from a MyOrderBean. The
 * thumbnail size is computed once in the constructor from the value DensityUtil.getWidth returns.
 * That size is applied on every setContent call, so all rows built from one context share it.
 */
package com.dallalix.cits.travemark.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;

public class ItemMyOrderView extends RelativeLayout {

    private View view;
    private ImageView rb;
    private TextView order_gofor_add;
    private TextView order_price;
    private TextView order_txt_des;
    private LinearLayout order_fav_ll;
    private RelativeLayout item_order_pic_rl;
    private ImageView pic;
    private Context ctx;

    /**
     * Thumbnail width and height in pixels, set in the constructor.
     */
    int w, h;

    public ItemMyOrderView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
        ctx = context;
        // Example: a value of 1080 gives 1080 / 2.8 = 385.7, and adding 0.5 before truncation
        // rounds it to 386.
        w = (int) (DensityUtil.getWidth(context) / 2.8 + 0.5);
        // w / 2 is integer division, so 386 gives 193 and the added 0.5 never changes the result;
        // h is always half of w, rounded down.
        h = (int) (w / 2 + 0.5);
    }

    private void initView(Context context) {

        // Inflated without a parent, then added as a child of this layout.
        view = View.inflate(context, R.layout.view_my_order, null);
        rb = (ImageView) view.findViewById(R.id.item_order_check);
        pic = (ImageView) view.findViewById(R.id.item_order_pic);
        order_txt_des = (TextView) view.findViewById(R.id.order_txt_des);
        order_gofor_add = (TextView) view.findViewById(R.id.order_gofor_add);
        order_price = (TextView) view.findViewById(R.id.order_price);
        addView(view);
    }

    /**
     * 设置订单内容
     */
    public void setContent(MyOrderBean order_bean,boolean isChecked) {
        order_txt_des.setText(order_bean.routeName);
        order_gofor_add.setText(order_bean.start_place);
        String ttt = "￥";
        String privce = order_bean.price;
        String xxx = "起";
        // The check image switches between the on and off drawables to match the selection state.
        if (isChecked) {
            rb.setBackgroundResource(R.drawable.sign_sel_on);
        } else {
            rb.setBackgroundResource(R.drawable.sign_sel_off);
        }
        // The price line is rebuilt only when a price is present; with an empty price the TextView
        // keeps the text it already had.
        if (!StringUtill.isEmpty(privce)) {
            // Three spans make "￥" red at 16sp, the price red at 18sp and "起" gray at 16sp.
            ForegroundColorSpan SymSpan = new ForegroundColorSpan(Color.RED);
            SpannableString spanSym = new SpannableString(ttt);
            spanSym.setSpan(SymSpan, 0, ttt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(ctx, 16));       // 设置字体大小 （sp）
            spanSym.setSpan(absoluteSizeSpan, 0, ttt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            SpannableString spanPrice = new SpannableString(privce);
            spanPrice.setSpan(redSpan, 0, privce.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpanPrice = new AbsoluteSizeSpan(DensityUtil.sp2px(ctx, 18));       // 设置字体大小 （sp）
            spanPrice.setSpan(absoluteSizeSpanPrice, 0, privce.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan graySpan2 = new ForegroundColorSpan(Color.rgb(158, 158, 158));        //灰色
            SpannableString spanTxt = new SpannableString(xxx);
            spanTxt.setSpan(graySpan2, 0, xxx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpanTxt = new AbsoluteSizeSpan(DensityUtil.sp2px(ctx, 16));       // 设置字体大小 （sp）
            spanTxt.setSpan(absoluteSizeSpanTxt, 0, xxx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Cleared first so that the three appends replace the old text instead of adding to
            // it.
            order_price.setText("");
            order_price.append(spanSym);
            order_price.append(spanPrice);
            order_price.append(spanTxt);
            order_price.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // New layout params on each call fix the image at w by h, whatever size the layout file
        // sets.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        pic.setLayoutParams(params);
        // The same default drawable is passed for both placeholder arguments.
        UniwersalHelper.loadImage(order_bean.pic_path, R.drawable.img_default_rect, R.drawable.img_default_rect, pic);
    }
}
