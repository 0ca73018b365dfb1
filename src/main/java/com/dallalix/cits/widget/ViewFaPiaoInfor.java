/*
 * Compound view for invoice details. A checkbox, toggled directly or through the rl_check row,
 * shows or hides the invoice fields. The getters turn whatever has been entered into a labelled
 * remark string or a plain list. The constructor inflates cits_fapiao_infor into this view, binds
 * the annotated fields with xUtils ViewUtils.inject, then registers listeners and sets the initial
 * state. That order matters because the injected fields are null until inject runs. isDataRight
 * checks the fields one at a time and shows a toast for the first problem it finds.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息流转
 */

public class ViewFaPiaoInfor extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Public so callers can read or set it. Its checked state decides which fields each getter
     * includes.
     */
    @ViewInject(R.id.ch_fapiao)
    public CheckBox ch_fapiao;

    @ViewInject(R.id.ll_content_fapiao)
    private LinearLayout ll_content_fapiao;
    @ViewInject(R.id.edittext_beizhu)
    private EditText edittext_beizhu;
    @ViewInject(R.id.textView_peisong)
    private TextView textView_peisong;
    @ViewInject(R.id.edittext_kuaidi)
    private EditText edittext_kuaidi;
    @ViewInject(R.id.edittext_fapiao)
    private EditText edittext_fapiao;
    @ViewInject(R.id.edittext_receiver)
    private EditText edittext_receiver;
    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;
    @ViewInject(R.id.edittext_address)
    private EditText edittext_address;
    @ViewInject(R.id.edittext_youzheng)
    private EditText edittext_youzheng;
    @ViewInject(R.id.contact_kuaidi)
    private RelativeLayout contact_kuaidi;//快递费
    @ViewInject(R.id.rl_check)
    private RelativeLayout rl_check;

    /**
     * One buffer is shared by getFaPiaoInfo and getFaPiaoInfoForYoulun. Each of them clears it
     * first, so every result reflects only the current field contents.
     */
    private StringBuffer customerRemark = new StringBuffer();
    private Activity mContext;
    /**
     * Set by the caller and false by default. When it is true and the checkbox is on, both string
     * getters add the kuaidi field if it is not empty.
     */
    public boolean isFilght;//是否有机票信息

    public ViewFaPiaoInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because the cast here and the chooser launch in onClick
        // both depend on it.
        this.mContext = (Activity) context;
        ((Activity) context).getLayoutInflater().inflate(
                R.layout.cits_fapiao_infor, this, true);
        ViewUtils.inject(this);
        registLitener();
        initView();
    }

    private void initView() {
        // Listeners are already registered, but setting an already unchecked box may raise no
        // change callback, so visibility is also set directly on the next line.
        ch_fapiao.setChecked(false);
        ll_content_fapiao.setVisibility(View.GONE);
        rl_check.setOnClickListener(this);
        // Default delivery text, which setmType, setFaPiao or setPeiSonType can later replace.
        textView_peisong.setText("邮寄");
    }

    public void setmType(String mType) {
        // Only "SP" changes the delivery text; any other value leaves it unchanged.
        if ("SP".equals(mType)) {
            textView_peisong.setText("快递");
        }
    }

    private void registLitener() {
        ch_fapiao.setOnCheckedChangeListener(this);
        textView_peisong.setOnClickListener(this);
        // Clicks on this field reach onClick but match no case there.
        edittext_youzheng.setOnClickListener(this);
    }

    /**
     * 获取编辑框内的数据
     *
     * @return
     */
    public String getFaPiaoInfo() {
        // Values are read without trimming. With the box checked, remark and kuaidi are added only
        // when not empty, while every delivery field is added even when empty, for example
        // "发票抬头:;". With the box unchecked and no remark, the result is "".
        String beizhu = edittext_beizhu.getText().toString();
        String peisong = textView_peisong.getText().toString();
        String kuaidi = edittext_kuaidi.getText().toString();

        String fapiao = edittext_fapiao.getText().toString();
        String receiver = edittext_receiver.getText().toString();
        String phone = edittext_phone.getText().toString();
        String address = edittext_address.getText().toString();
        String youzheng = edittext_youzheng.getText().toString();
        customerRemark.setLength(0);
        if (ch_fapiao.isChecked()) {
            if (!StringUtil.isNull(beizhu)) {
                customerRemark.append("备注:" + beizhu + ";");
            }
            if (isFilght) {
                if (!StringUtil.isNull(kuaidi)) {
                    customerRemark.append("快递费:" + kuaidi + ";");
                }
            }
            customerRemark.append("配送方式:" + peisong + ";");
            customerRemark.append("发票抬头:" + fapiao + ";");
            customerRemark.append("收件人:" + receiver + ";");
            customerRemark.append("收件人电话:" + phone + ";");
            customerRemark.append("详细地址:" + address + ";");
            customerRemark.append("邮政编码:" + youzheng + ";");
        } else {
            if (!StringUtil.isNull(beizhu)) {
                customerRemark.append("备注:" + beizhu + ";");
            }
        }
        return customerRemark.toString();
    }

    //同 getFaPiaoInfo，但无内容时返回“无”
    public String getFaPiaoInfoForYoulun() {
        String beizhu = edittext_beizhu.getText().toString();
        String peisong = textView_peisong.getText().toString();
        String kuaidi = edittext_kuaidi.getText().toString();

        String fapiao = edittext_fapiao.getText().toString();
        String receiver = edittext_receiver.getText().toString();
        String phone = edittext_phone.getText().toString();
        String address = edittext_address.getText().toString();
        String youzheng = edittext_youzheng.getText().toString();
        customerRemark.setLength(0);
        if (ch_fapiao.isChecked()) {
            if (!StringUtil.isNull(beizhu)) {
                customerRemark.append("备注:" + beizhu + ";");
            }
            if (isFilght) {
                if (!StringUtil.isNull(kuaidi)) {
                    customerRemark.append("快递费:" + kuaidi + ";");
                }
            }
            customerRemark.append("配送方式:" + peisong + ";");
            customerRemark.append("发票抬头:" + fapiao + ";");
            customerRemark.append("收件人:" + receiver + ";");
            customerRemark.append("收件人电话:" + phone + ";");
            customerRemark.append("详细地址:" + address + ";");
            customerRemark.append("邮政编码:" + youzheng + ";");
        } else {
            if (!StringUtil.isNull(beizhu)) {
                customerRemark.append("备注:" + beizhu + ";");
            } else {
                // With the box unchecked and an empty remark, this returns "无" instead of an empty
                // string.
                customerRemark.append("无");
            }

        }


        return customerRemark.toString();
    }


    /**
     * 获取签证预定要的发票信息
     *
     * @return
     */
    public List<String> getFaPiaoForVisa() {
        // Returns trimmed values without labels. Here kuaidi is added whenever it is not empty,
        // regardless of isFilght. Remark and kuaidi are added only when not empty, so later items
        // move by up to two positions. For example, checked with an empty remark and kuaidi "10"
        // gives seven items starting with "10". Unchecked with an empty remark gives an empty
        // list.
        List<String> strings = new ArrayList<String>();
        String beizhu = edittext_beizhu.getText().toString().trim();
        String peisong = textView_peisong.getText().toString().trim();
        String kuaidi = edittext_kuaidi.getText().toString().trim();

        String fapiao = edittext_fapiao.getText().toString().trim();
        String receiver = edittext_receiver.getText().toString().trim();
        String phone = edittext_phone.getText().toString().trim();
        String address = edittext_address.getText().toString().trim();
        String youzheng = edittext_youzheng.getText().toString().trim();
        if (ch_fapiao.isChecked()) {
            if (!StringUtil.isNull(beizhu)) {
                strings.add(beizhu);
            }
            if (!StringUtil.isNull(kuaidi)) {
                strings.add(kuaidi);
            }
            strings.add(peisong);
            strings.add(fapiao);
            strings.add(receiver);
            strings.add(phone);
            strings.add(address);
            strings.add(youzheng);
        } else {
            if (!StringUtil.isNull(beizhu)) {
                strings.add(beizhu);
            }
        }
        return strings;
    }


    public void setFaPiao(String fapiao) {
        // Sets the delivery text, not the invoice title field, and then moves focus to it.
        textView_peisong.setText(fapiao);
        textView_peisong.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.rl_check:
                // Only flips the checkbox; onCheckedChanged then updates the field visibility.
                if (!ch_fapiao.isChecked()) {
                    ch_fapiao.setChecked(true);
                } else {
                    ch_fapiao.setChecked(false);
                }
                break;
            case R.id.textView_peisong:
                // Opens the attribute chooser for a result from the host Activity.
                ActivitySkipUtil.skipToAttrChooseForResult(mContext, 2, 2, 0);
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Field visibility follows the check state in both directions.
        if (isChecked) {
            ll_content_fapiao.setVisibility(View.VISIBLE);
        } else {
            ll_content_fapiao.setVisibility(View.GONE);
        }

    }

    public void setPeiSonType(String type) {
        textView_peisong.setText(type);
    }

    /**
     * Checks in a fixed order: delivery, title, receiver, address, phone (empty, then
     * StringUtil.isPhoneNum), and postcode. It stops at the first failure with a single toast and
     * returns true only if every check passes. It ignores the checkbox and does not trim values.
     */
    public boolean isDataRight() {
        boolean isRight = false;
        String peisong = textView_peisong.getText().toString();//配送
        String fapiao = edittext_fapiao.getText().toString();//发票抬头
        String receiver = edittext_receiver.getText().toString();//接受人
        String address = edittext_address.getText().toString();//地址


        if (StringUtil.isNull(peisong)) {
            LogUtil.showShortToast(mContext, "配送信息不能为空");
        } else {
            if (StringUtil.isNull(fapiao)) {
                LogUtil.showShortToast(mContext, "发票抬头不能为空");
            } else {
                if (StringUtil.isNull(receiver)) {
                    LogUtil.showShortToast(mContext, "收件人不能为空");
                } else {
                    if (StringUtil.isNull(address)) {
                        LogUtil.showShortToast(mContext, "详细地址不能为空");
                    } else {

                        String phone = edittext_phone.getText().toString();
                        if (StringUtil.isNull(phone)) {
                            LogUtil.showShortToast(mContext, "手机号码不能为空");
                        } else {
                            if (StringUtil.isPhoneNum(phone)) {
                                String youzhneg = edittext_youzheng.getText().toString();
                                if (StringUtil.isNull(youzhneg)) {
                                    LogUtil.showShortToast(mContext, "邮政编码不能为空");
                                } else {
                                    // matches() must cover the whole string: six digits with no
                                    // leading zero. "100080" passes, while "012345" and "1000801"
                                    // fail.
                                    if (youzhneg.matches("[1-9]\\d{5}(?!\\d)")) {
                                        isRight = true;
                                    } else {
                                        LogUtil.showShortToast(mContext, "邮政编码格式不正确");
                                    }
                                }
                            } else {
                                LogUtil.showShortToast(mContext, "手机号码格式不正确");
                            }
                        }
                    }
                }
            }

        }
        return isRight;
    }

    public void setRemarkHint(String mRemark) {
        // Changes only the hint; the remark text is left as it is.
        edittext_beizhu.setHint(mRemark);
    }

}
