/*
 * Lets the user pick one value from a fixed list and returns that pick to the calling screen. The
 * "attrtype" extra decides both the title and which XML asset is parsed into AttributeEntity
 * items. Certificate types can be narrowed to the ones a passed contact has not filled in yet, and
 * the delivery list changes with the flight flags. The list is shown through
 * FlightOrderAttrAdapter. A tap sets RESULT_OK with the chosen entity and the caller's "position"
 * echoed back, then closes the screen.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.adapter.FlightOrderAttrAdapter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 属性选择
 */
public class ActivityAttributeChoose extends Activity implements
        AdapterView.OnItemClickListener {

    /**
     * 证件类型
     */
    public static final int ATTR_TYPE_CERTIFICATE_TYPE = 0;
    /**
     * 国籍
     */
    public static final int ATTR_TYPE_NATIONALITY = 1;
    /**
     * 配送方式
     */
    public static final int ATTR_TYPE_DELIVERY_TYPE = 2;
    /**
     * 问题类型
     */
    public static final int ATTR_TYPE_QUESTION = 3;
    /**
     * 价格区间
     */
    public static final int ATTR_TYPE_PRICE_AREA = 6;
    /**
     * 旅游票务类型
     */
    public static final int ATTR_TYPE_TOURISM_TICKET_TYPE = 8;
    /**
     * 支付状态
     */
    public static final int ATTR_TYPE_PAYMENT_STATUS = 9;
    /**
     * 日期段
     */
    public static final int ATTR_TYPE_DATE_SECTION = 10;

    /**
     * 价格区间
     */
    public static final int ATTR_TYPE_TOURISM_PRODUCT_PRICE_ARE = 12;

    private ListView listview_screen_condition_choose;
    private FlightOrderAttrAdapter adapter;
    /**
     * Caller's slot index from the "position" extra, -1 when absent; it is echoed back unchanged
     * so the caller knows which field the pick belongs to.
     */
    private int position;
    /**
     * With isWorldFilght below, these flags only affect which delivery-type asset is loaded.
     */
    private boolean isFilght;
    private boolean isWorldFilght;
    //常用联系人信息，用于筛选尚未填写的证件类型
    private CommonContactInfo mCommonContactInfo;

    /**
     * 属性列表
     */
    private ArrayList<AttributeEntity> attrEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cits_airline_choose);
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        Intent intent = getIntent();
        // A missing or unknown type (-1 by default) takes both default branches: a generic title,
        // no list loaded, and an empty screen.
        int attr_type = intent.getIntExtra("attrtype", -1);
        mCommonContactInfo = (CommonContactInfo) intent.getSerializableExtra("CommonContactInfo");
        // A new type needs a case here and a case in the loading switch below. ATTR_TYPE_PRICE_AREA
        // and ATTR_TYPE_TOURISM_PRODUCT_PRICE_ARE share a title but load different files.
        switch (attr_type) {
            case ATTR_TYPE_CERTIFICATE_TYPE:
                common_top_bar.setTitle("证件类型");
                break;
            case ATTR_TYPE_NATIONALITY:
                common_top_bar.setTitle("国籍");
                break;
            case ATTR_TYPE_DELIVERY_TYPE:
                common_top_bar.setTitle("配送方式");
                break;
            case ATTR_TYPE_QUESTION:
                common_top_bar.setTitle("问题类型");
                break;
            case ATTR_TYPE_PRICE_AREA:
                common_top_bar.setTitle("价格区间");
                break;
            case ATTR_TYPE_TOURISM_TICKET_TYPE:
                common_top_bar.setTitle("旅游票务类型");
                break;
            case ATTR_TYPE_PAYMENT_STATUS:
                common_top_bar.setTitle("支付状态");
                break;
            case ATTR_TYPE_DATE_SECTION:
                common_top_bar.setTitle("日期段");
                break;
            case ATTR_TYPE_TOURISM_PRODUCT_PRICE_ARE:
                common_top_bar.setTitle("价格区间");
                break;
            default:
                common_top_bar.setTitle("请选择所需属性");
                break;
        }
        position = intent.getIntExtra("position", -1);
        isFilght = intent.getBooleanExtra("isFilght", false);
        isWorldFilght = intent.getBooleanExtra("isWorldFilght", false);
        switch (attr_type) {
            case ATTR_TYPE_CERTIFICATE_TYPE://证件类型
                try {
                    attrEntities = XmlUtil.getCertificateTypes(getAssets()
                            .open("certificate_types.xml"));
                    // Collects only the certificate types that the contact has not filled in yet.
                    final ArrayList<AttributeEntity> temp = new ArrayList<AttributeEntity>();
                    // With no contact passed, the full list is offered.
                    if (mCommonContactInfo!=null){
                        // Indexes 0 to 3 assume the asset lists ID card, army card, passport and
                        // HMT card in that order, with at least four entries. For example, a
                        // contact with an ID card and a passport filled in is offered entries 1
                        // and 3.
                        if(StringUtil.isNull(mCommonContactInfo.iDCard)){
                            temp.add(attrEntities.get(0));
                        }
                        if(StringUtil.isNull(mCommonContactInfo.armyCard)) {
                            temp.add(attrEntities.get(1));
                        }
                        if(StringUtil.isNull(mCommonContactInfo.pass_no)){
                            temp.add(attrEntities.get(2));
                        }
                        if(StringUtil.isNull(mCommonContactInfo.HMTCard)){
                            temp.add(attrEntities.get(3));
                        }
                        // The filtered list replaces the full one only when a contact was passed.
                        attrEntities = temp;
                    }
                } catch (IOException e) {
                    // In every branch, if opening or parsing fails, attrEntities keeps its prior
                    // value. That is null on a fresh screen, so the null check before setList
                    // leaves the list empty.
                    e.printStackTrace();
                    LogUtil.E("解析证件类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析证件类型列表出错", e);
                }
                break;
            case ATTR_TYPE_NATIONALITY://国籍
                try {
                    attrEntities = XmlUtil.getNationnalities(getAssets().open(
                            "nationalities.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析国籍列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析国籍列表出错", e);
                }
                break;
            case ATTR_TYPE_DELIVERY_TYPE://配送方式
                try {
                    // A JUMP_LOGO of 0 selects delivery_types1.xml, and any other value selects
                    // delivery_types.xml.
                    int isTicket = CitsConstants.JUMP_LOGO;
                    LogUtil.V("判断类型：" + isTicket);
                    if (isTicket == 0) {
                        attrEntities = XmlUtil.getDeliveryTypes(getAssets().open(
                                "delivery_types1.xml"));
                    } else {
                        attrEntities = XmlUtil.getDeliveryTypes(getAssets().open(
                                "delivery_types.xml"));
                    }

                    // Later assignments win, so isWorldFilght overrides isFilght, which overrides
                    // the JUMP_LOGO choice. When both flags are true, the world-flight list is
                    // shown.
                    if (isFilght) {
                        attrEntities = XmlUtil.getDeliveryTypes(getAssets().open(
                                "delivery_types_flight.xml"));
                    }
                    if (isWorldFilght) {
                        attrEntities = XmlUtil.getDeliveryTypes(getAssets().open("delivery_types_flight_world.xml"));
                    }
                    LogUtil.V("配送类型列表 attrEntities 大小:" + attrEntities.size());
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析配送类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析配送类型列表出错", e);
                }
                break;
            case ATTR_TYPE_QUESTION://问题类型
                try {
                    attrEntities = XmlUtil.getQuestionTypes(getAssets().open(
                            "question_types.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析问题类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析问题类型列表出错", e);
                }
                break;
            case ATTR_TYPE_PRICE_AREA://价格区间
                try {
                    attrEntities = XmlUtil.getPriceAreaTypes(getAssets().open(
                            "price_areas.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析价格区间类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析价格区间类型列表出错", e);
                }
                break;
            case ATTR_TYPE_TOURISM_TICKET_TYPE://旅游票务类型
                try {
                    attrEntities = XmlUtil.getPriceTourismTicketTypes(getAssets().open(
                            "tourism_ticket_types.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析旅游票务类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析旅游票务类型列表出错", e);
                }
                break;
            case ATTR_TYPE_PAYMENT_STATUS://支付状态
                try {
                    attrEntities = XmlUtil.getPaymentStatuses(getAssets().open(
                            "payment_statuses.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析支付状态类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析支付状态类型列表出错", e);
                }
                break;
            case ATTR_TYPE_DATE_SECTION://日期段
                try {
                    attrEntities = XmlUtil.getDateSections(getAssets().open(
                            "date_sections.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析日期段类型列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析日期段类型列表出错", e);
                }
                break;
            case ATTR_TYPE_TOURISM_PRODUCT_PRICE_ARE:
                try {
                    // Uses the same parser as ATTR_TYPE_PRICE_AREA; only the asset file differs.
                    attrEntities = XmlUtil.getPriceAreaTypes(getAssets().open(
                            "tourism_product_typeprice_areas.xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.E("解析旅游商品价格区间列表出错", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.E("解析旅游商品价格区间列表出错", e);
                }
                break;
            default:
                break;
        }
        listview_screen_condition_choose = (ListView) findViewById(R.id.airline_choose_listview);
        // The adapter and click listener are attached even when no list was loaded, so an empty
        // list still renders.
        adapter = new FlightOrderAttrAdapter(this);
        listview_screen_condition_choose.setAdapter(adapter);
        listview_screen_condition_choose.setOnItemClickListener(this);
        if (attrEntities != null) {
            adapter.setList(attrEntities);
        }
    }

    /**
     * The parameter position shadows the field: the clicked row is resolved through
     * getItemAtPosition, while this.position is the caller's slot. The result carries "position"
     * and "attrentity" in a bundle, and finish() then returns to the caller.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        bundle.putSerializable("attrentity", (AttributeEntity) listview_screen_condition_choose.getItemAtPosition(position));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
