/*
 * Builds the starting data for three screens: a currency list read from a bundled XML asset, a
 * grouped travel checklist for one user, and the option lists for two filter menus. The three
 * static methods share no state. Every call constructs new lists and new entry objects, so a
 * caller can edit what it gets back without changing what a later call returns. Only
 * getCurrencybeans touches Android resources; it passes the asset stream to
 * XmlUtil.parserCurrency. The other two methods build their data in code and cannot fail on their
 * inputs.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.entity.Choseitem;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Has no fields and only static methods, so any thread or screen can call it without creating an
 * instance.
 */
public class Createcurr {

    //解析外币汇率xml并返回，失败时返回null
    public static ArrayList<Currencybean> getCurrencybeans(Context context) {
        // This call sits outside the try block, so a null context throws a NullPointerException to
        // the caller instead of ending in the null return below.
        AssetManager am = context.getAssets();
        try {
            // AssetManager.open resolves the name inside the APK's assets folder. If the file is
            // missing, it throws an IOException, and the catch block turns that into a null
            // result.
            InputStream inputstream = am.open("currencyHuiLv.xml");
            // Whatever the parser returns, including an empty list or null, goes back to the
            // caller unchanged. Only an exception thrown by the parser leads to the catch path.
            ArrayList<Currencybean> currencybeans = XmlUtil.parserCurrency(inputstream, context);
            return  currencybeans;
        } catch (Exception e) {
            // The failure is only printed. The caller learns of it solely through the null return,
            // so every caller has to check for null before it iterates.
            e.printStackTrace();
        }
        // Reached only when opening or parsing threw. A successful parse has already returned from
        // inside the try.
        return null;
    }



    //创建右侧数据，每组最后一项为"添加选项"
    public  static ArrayList<ArrayList<PacketInfo>> createRightdata(int userid) {
        // Outer list of 11 groups. Each group's position in this list equals the third PacketInfo
        // argument of every entry in it, from 0 for the first group to 10 for the last. A new
        // group has to keep that match.
        ArrayList<ArrayList<PacketInfo>> datalist = new ArrayList<>();

        //第一组
        ArrayList<PacketInfo> packetInfoslist = new ArrayList<>();
        // The same argument pattern holds for every entry below: userid is copied into each one,
        // the third argument is the group index, and both booleans start false. The second
        // argument is different in every entry across all groups. Here it runs from 1 to 18.
        PacketInfo packetInfo1 = new PacketInfo(userid,1,0, "购买机票", false,false);
        packetInfoslist.add(packetInfo1);
        PacketInfo packetInfo2 = new PacketInfo(userid,2,0, "预定酒店", false,false);
        packetInfoslist.add(packetInfo2);
        PacketInfo packetInfo3 = new PacketInfo(userid,3,0, "购买旅游保险", false,false);
        packetInfoslist.add(packetInfo3);
        PacketInfo packetInfo4 = new PacketInfo(userid,4,0, "办理签证", false,false);
        packetInfoslist.add(packetInfo4);
        PacketInfo packetInfo5 = new PacketInfo(userid,5,0, "换钱", false,false);
        packetInfoslist.add(packetInfo5);
        PacketInfo packetInfo6 = new PacketInfo(userid,6,0, "打疫苗（特殊国家）", false,false);
        packetInfoslist.add(packetInfo6);
        PacketInfo packetInfo7 = new PacketInfo(userid,7,0, "结算必要的账单", false,false);
        packetInfoslist.add(packetInfo7);
        PacketInfo packetInfo8 = new PacketInfo(userid,8,0, "配行李牌", false,false);
        packetInfoslist.add(packetInfo8);
        PacketInfo packetInfo9 = new PacketInfo(userid,9,0, "给电子设备充电", false,false);
        packetInfoslist.add(packetInfo9);
        PacketInfo packetInfo10 = new PacketInfo(userid,10,0, "手机设定目的地时区", false,false);
        packetInfoslist.add(packetInfo10);
        PacketInfo packetInfo11 = new PacketInfo(userid,11,0, "U盘预装中文输入法", false,false);
        packetInfoslist.add(packetInfo11);
        PacketInfo packetInfo12 = new PacketInfo(userid,12,0, "设置电子邮件自动回复", false,false);
        packetInfoslist.add(packetInfo12);
        PacketInfo packetInfo13 = new PacketInfo(userid,13,0, "把行程表给家人/朋友", false,false);
        packetInfoslist.add(packetInfo13);
        PacketInfo packetInfo14 = new PacketInfo(userid,14,0, "锁好贵重物品", false,false);
        packetInfoslist.add(packetInfo14);
        PacketInfo packetInfo15 = new PacketInfo(userid,15,0, "妥善安置宠物和植物", false,false);
        packetInfoslist.add(packetInfo15);
        PacketInfo packetInfo16 = new PacketInfo(userid,16,0, "关水电煤气", false,false);
        packetInfoslist.add(packetInfo16);
        PacketInfo packetInfo17 = new PacketInfo(userid,17,0, "关好门窗", false,false);
        packetInfoslist.add(packetInfo17);
        PacketInfo packetInfo18 = new PacketInfo(userid,18,0, "倒掉垃圾", false,false);
        packetInfoslist.add(packetInfo18);
        // Closing "添加选项" entry of group 0. Its second argument, 400, lies outside the 1–127 range
        // used by ordinary entries. A new ordinary item must be inserted above this line so that
        // this entry stays last in the group.
        PacketInfo packetInfo19 = new PacketInfo(userid,400,0, "添加选项", false,false);
        packetInfoslist.add(packetInfo19);
        datalist.add(packetInfoslist);


        //第二组
        ArrayList<PacketInfo> packetInfoslist1 = new ArrayList<>();
        // Group 1 holds nothing but its "添加选项" entry, value 190, so it starts out with no ordinary
        // items. A caller still gets a one-element list, not an empty one.
        PacketInfo packetInfo119 = new PacketInfo(userid,190,1, "添加选项", false,false);
        packetInfoslist1.add(packetInfo119);
        datalist.add(packetInfoslist1);


        //第三组
        ArrayList<PacketInfo> packetInfoslist2 = new ArrayList<>();
        // Group 2 numbers its ordinary entries 20–30 and continues after group 0's range, so no
        // value is reused. The value 19 is never used.
        PacketInfo packetInfo2_1 = new PacketInfo(userid,20,2, "机票及复印件", false,false);
        packetInfoslist2.add(packetInfo2_1);
        PacketInfo packetInfo2_2 = new PacketInfo(userid,21,2, "护照签证及复印件", false,false);
        packetInfoslist2.add(packetInfo2_2);
        PacketInfo packetInfo2_3 = new PacketInfo(userid,22,2, "行程单", false,false);
        packetInfoslist2.add(packetInfo2_3);
        PacketInfo packetInfo2_4 = new PacketInfo(userid,23,2, "酒店预订单及复印件", false,false);
        packetInfoslist2.add(packetInfo2_4);
        PacketInfo packetInfo2_5 = new PacketInfo(userid,24,2, "邀请函及复印件", false,false);
        packetInfoslist2.add(packetInfo2_5);
        PacketInfo packetInfo2_6 = new PacketInfo(userid,25,2, "保险单及复印件", false,false);
        packetInfoslist2.add(packetInfo2_6);
        PacketInfo packetInfo2_7 = new PacketInfo(userid,26,2, "车票及复印件", false,false);
        packetInfoslist2.add(packetInfo2_7);
        PacketInfo packetInfo2_8 = new PacketInfo(userid,27,2, "驾照及复印件", false,false);
        packetInfoslist2.add(packetInfo2_8);
        PacketInfo packetInfo2_9 = new PacketInfo(userid,28,2, "学生证", false,false);
        packetInfoslist2.add(packetInfo2_9);
        PacketInfo packetInfo2_10 = new PacketInfo(userid,29,2, "2寸护照照片两张", false,false);
        packetInfoslist2.add(packetInfo2_10);
        PacketInfo packetInfo2_11 = new PacketInfo(userid,30,2, "紧急联系人信息", false,false);
        packetInfoslist2.add(packetInfo2_11);
        // Closing entry of group 2, value 500. It follows the same pattern as 400 in group 0.
        PacketInfo packetInfo2_12 = new PacketInfo(userid,500,2, "添加选项", false,false);
        packetInfoslist2.add(packetInfo2_12);
        datalist.add(packetInfoslist2);


        //第四组
        ArrayList<PacketInfo> packetInfoslist3 = new ArrayList<>();
        // Group 3 has just two ordinary entries, 32 and 33, followed by its closing entry.
        PacketInfo packetInfo3_1 = new PacketInfo(userid,32,3, "现金", false,false);
        packetInfoslist3.add(packetInfo3_1);
        PacketInfo packetInfo3_2 = new PacketInfo(userid,33,3, "银行卡", false,false);
        packetInfoslist3.add(packetInfo3_2);
        // Value 550 closes group 3. The closing values grow from group to group (400, 500, 550,
        // 560, …), but group 1's 190 and group 10's 202 break that order. Code that relies on
        // these values should not assume they increase.
        PacketInfo packetInfo3_3 = new PacketInfo(userid,550,3, "添加选项", false,false);
        packetInfoslist3.add(packetInfo3_3);
        datalist.add(packetInfoslist3);


        //第五组
        ArrayList<PacketInfo> packetInfoslist4 = new ArrayList<>();
        // Group 4 is the largest group, with 19 ordinary entries numbered 35–52 and 55.
        PacketInfo packetInfo4_1 = new PacketInfo(userid,35,4, "T恤衫", false,false);
        packetInfoslist4.add(packetInfo4_1);
        PacketInfo packetInfo4_2 = new PacketInfo(userid,36,4, "长袖衬衫", false,false);
        packetInfoslist4.add(packetInfo4_2);
        PacketInfo packetInfo4_3 = new PacketInfo(userid,37,4, "毛衣", false,false);
        packetInfoslist4.add(packetInfo4_3);
        PacketInfo packetInfo4_4 = new PacketInfo(userid,38,4, "冲锋衣", false,false);
        packetInfoslist4.add(packetInfo4_4);
        PacketInfo packetInfo4_5 = new PacketInfo(userid,39,4, "外套", false,false);
        packetInfoslist4.add(packetInfo4_5);
        PacketInfo packetInfo4_6 = new PacketInfo(userid,40,4, "短裤", false,false);
        packetInfoslist4.add(packetInfo4_6);
        PacketInfo packetInfo4_7 = new PacketInfo(userid,41,4, "快干裤", false,false);
        packetInfoslist4.add(packetInfo4_7);
        PacketInfo packetInfo4_8 = new PacketInfo(userid,42,4, "内衣裤", false,false);
        packetInfoslist4.add(packetInfo4_8);
        PacketInfo packetInfo4_9 = new PacketInfo(userid,43,4, "运动鞋", false,false);
        packetInfoslist4.add(packetInfo4_9);
        PacketInfo packetInfo4_10 = new PacketInfo(userid,44,4, "泳衣", false,false);
        packetInfoslist4.add(packetInfo4_10);
        PacketInfo packetInfo4_11 = new PacketInfo(userid,45,4, "牛仔裤", false,false);
        packetInfoslist4.add(packetInfo4_11);
        PacketInfo packetInfo4_12 = new PacketInfo(userid,46,4, "袜子", false,false);
        packetInfoslist4.add(packetInfo4_12);
        PacketInfo packetInfo4_13 = new PacketInfo(userid,47,4, "凉鞋", false,false);
        packetInfoslist4.add(packetInfo4_13);
        PacketInfo packetInfo4_14 = new PacketInfo(userid,48,4, "登山鞋", false,false);
        packetInfoslist4.add(packetInfo4_14);
        PacketInfo packetInfo4_15 = new PacketInfo(userid,49,4, "拖鞋", false,false);
        packetInfoslist4.add(packetInfo4_15);
        PacketInfo packetInfo4_16 = new PacketInfo(userid,50,4, "帽子", false,false);
        packetInfoslist4.add(packetInfo4_16);
        PacketInfo packetInfo4_17 = new PacketInfo(userid,51,4, "纱巾/围巾", false,false);
        packetInfoslist4.add(packetInfo4_17);
        PacketInfo packetInfo4_18 = new PacketInfo(userid,52,4, "泳装", false,false);
        packetInfoslist4.add(packetInfo4_18);
        // This entry uses 55 and skips 53 and 54. The values are unique across the whole set but
        // not contiguous.
        PacketInfo packetInfo4_19 = new PacketInfo(userid,55,4, "墨镜", false,false);
        packetInfoslist4.add(packetInfo4_19);
        // Value 560 closes group 4.
        PacketInfo packetInfo4_20 = new PacketInfo(userid,560,4, "添加选项", false,false);
        packetInfoslist4.add(packetInfo4_20);
        datalist.add(packetInfoslist4);


        //第六组
        ArrayList<PacketInfo> packetInfoslist5 = new ArrayList<>();
        // Group 5 numbers its 17 ordinary entries 57–73 and closes with 570.
        PacketInfo packetInfo5_1 = new PacketInfo(userid,57,5, "洗发水/护发素", false,false);
        packetInfoslist5.add(packetInfo5_1);
        PacketInfo packetInfo5_2 = new PacketInfo(userid,58,5, "沐浴液", false,false);
        packetInfoslist5.add(packetInfo5_2);
        PacketInfo packetInfo5_3 = new PacketInfo(userid,59,5, "牙刷牙膏", false,false);
        packetInfoslist5.add(packetInfo5_3);
        PacketInfo packetInfo5_4 = new PacketInfo(userid,60,5, "毛巾", false,false);
        packetInfoslist5.add(packetInfo5_4);
        PacketInfo packetInfo5_5 = new PacketInfo(userid,61,5, "防晒霜/晒后修复", false,false);
        packetInfoslist5.add(packetInfo5_5);
        PacketInfo packetInfo5_6 = new PacketInfo(userid,62,5, "护肤/化妆用品", false,false);
        packetInfoslist5.add(packetInfo5_6);
        PacketInfo packetInfo5_7 = new PacketInfo(userid,63,5, "剃须刀", false,false);
        packetInfoslist5.add(packetInfo5_7);
        PacketInfo packetInfo5_8 = new PacketInfo(userid,64,5, "香水", false,false);
        packetInfoslist5.add(packetInfo5_8);
        PacketInfo packetInfo5_9 = new PacketInfo(userid,65,5, "指甲刀", false,false);
        packetInfoslist5.add(packetInfo5_9);
        PacketInfo packetInfo5_10 = new PacketInfo(userid,66,5, "隐形眼镜", false,false);
        packetInfoslist5.add(packetInfo5_10);
        PacketInfo packetInfo5_11 = new PacketInfo(userid,67,5, "眼药水/护理液", false,false);
        packetInfoslist5.add(packetInfo5_11);
        PacketInfo packetInfo5_12 = new PacketInfo(userid,68,5, "润唇膏", false,false);
        packetInfoslist5.add(packetInfo5_12);
        PacketInfo packetInfo5_13 = new PacketInfo(userid,69,5, "棉签", false,false);
        packetInfoslist5.add(packetInfo5_13);
        PacketInfo packetInfo5_14 = new PacketInfo(userid,70,5, "卫生巾/棉条", false,false);
        packetInfoslist5.add(packetInfo5_14);
        PacketInfo packetInfo5_15 = new PacketInfo(userid,71,5, "梳子", false,false);
        packetInfoslist5.add(packetInfo5_15);
        PacketInfo packetInfo5_16 = new PacketInfo(userid,72,5, "镜子", false,false);
        packetInfoslist5.add(packetInfo5_16);
        PacketInfo packetInfo5_17 = new PacketInfo(userid,73,5, "电吹风", false,false);
        packetInfoslist5.add(packetInfo5_17);
        PacketInfo packetInfo5_18 = new PacketInfo(userid,570,5, "添加选项", false,false);
        packetInfoslist5.add(packetInfo5_18);
        datalist.add(packetInfoslist5);


        //第七组
        ArrayList<PacketInfo> packetInfoslist6 = new ArrayList<>();
        // Group 6 numbers its 10 ordinary entries 75–84 and closes with 580.
        PacketInfo packetInfo6_1 = new PacketInfo(userid,75,6, "止痛药", false,false);
        packetInfoslist6.add(packetInfo6_1);
        PacketInfo packetInfo6_2 = new PacketInfo(userid,76,6, "感冒药", false,false);
        packetInfoslist6.add(packetInfo6_2);
        PacketInfo packetInfo6_3 = new PacketInfo(userid,77,6, "止泻/通便药", false,false);
        packetInfoslist6.add(packetInfo6_3);
        PacketInfo packetInfo6_4 = new PacketInfo(userid,78,6, "晕车/船药", false,false);
        packetInfoslist6.add(packetInfo6_4);
        PacketInfo packetInfo6_5 = new PacketInfo(userid,79,6, "维生素", false,false);
        packetInfoslist6.add(packetInfo6_5);
        PacketInfo packetInfo6_6 = new PacketInfo(userid,80,6, "消炎药", false,false);
        packetInfoslist6.add(packetInfo6_6);
        PacketInfo packetInfo6_7 = new PacketInfo(userid,81,6, "跌打损伤药", false,false);
        packetInfoslist6.add(packetInfo6_7);
        PacketInfo packetInfo6_8 = new PacketInfo(userid,82,6, "创可贴", false,false);
        packetInfoslist6.add(packetInfo6_8);
        PacketInfo packetInfo6_9 = new PacketInfo(userid,83,6, "防虫驱蚊", false,false);
        packetInfoslist6.add(packetInfo6_9);
        PacketInfo packetInfo6_10 = new PacketInfo(userid,84,6, "仁丹", false,false);
        packetInfoslist6.add(packetInfo6_10);
        PacketInfo packetInfo6_11 = new PacketInfo(userid,580,6, "添加选项", false,false);
        packetInfoslist6.add(packetInfo6_11);
        datalist.add(packetInfoslist6);


        //第八组
        ArrayList<PacketInfo> packetInfoslist7 = new ArrayList<>();
        // Group 7 numbers its 18 ordinary entries 86–103 and closes with 590.
        PacketInfo packetInfo7_1 = new PacketInfo(userid,86,7, "手机", false,false);
        packetInfoslist7.add(packetInfo7_1);
        PacketInfo packetInfo7_2 = new PacketInfo(userid,87,7, "电源转接器", false,false);
        packetInfoslist7.add(packetInfo7_2);
        PacketInfo packetInfo7_3 = new PacketInfo(userid,88,7, "插头转换器", false,false);
        packetInfoslist7.add(packetInfo7_3);
        PacketInfo packetInfo7_4 = new PacketInfo(userid,89,7, "各类充电器", false,false);
        packetInfoslist7.add(packetInfo7_4);
        PacketInfo packetInfo7_5 = new PacketInfo(userid,90,7, "各类数据线", false,false);
        packetInfoslist7.add(packetInfo7_5);
        PacketInfo packetInfo7_6 = new PacketInfo(userid,91,7, "移动电源", false,false);
        packetInfoslist7.add(packetInfo7_6);
        PacketInfo packetInfo7_7 = new PacketInfo(userid,92,7, "数码伴侣", false,false);
        packetInfoslist7.add(packetInfo7_7);
        PacketInfo packetInfo7_8 = new PacketInfo(userid,93,7, "MP3", false,false);
        packetInfoslist7.add(packetInfo7_8);
        PacketInfo packetInfo7_9 = new PacketInfo(userid,94,7, "耳机", false,false);
        packetInfoslist7.add(packetInfo7_9);
        PacketInfo packetInfo7_10 = new PacketInfo(userid,95,7, "笔记本/平板电脑", false,false);
        packetInfoslist7.add(packetInfo7_10);
        PacketInfo packetInfo7_11 = new PacketInfo(userid,96,7, "电池", false,false);
        packetInfoslist7.add(packetInfo7_11);
        PacketInfo packetInfo7_12 = new PacketInfo(userid,97,7, "相机/DV", false,false);
        packetInfoslist7.add(packetInfo7_12);
        PacketInfo packetInfo7_13 = new PacketInfo(userid,98,7, "镜头", false,false);
        packetInfoslist7.add(packetInfo7_13);
        PacketInfo packetInfo7_14 = new PacketInfo(userid,99,7, "胶卷", false,false);
        packetInfoslist7.add(packetInfo7_14);
        PacketInfo packetInfo7_15 = new PacketInfo(userid,100,7, "三脚架", false,false);
        packetInfoslist7.add(packetInfo7_15);
        PacketInfo packetInfo7_16 = new PacketInfo(userid,101,7, "存储卡", false,false);
        packetInfoslist7.add(packetInfo7_16);
        PacketInfo packetInfo7_17 = new PacketInfo(userid,102,7, "相机包", false,false);
        packetInfoslist7.add(packetInfo7_17);
        PacketInfo packetInfo7_18 = new PacketInfo(userid,103,7, "读卡器", false,false);
        packetInfoslist7.add(packetInfo7_18);
        PacketInfo packetInfo7_19 = new PacketInfo(userid,590,7, "添加选项", false,false);
        packetInfoslist7.add(packetInfo7_19);
        datalist.add(packetInfoslist7);


        //第九组
        ArrayList<PacketInfo> packetInfoslist8 = new ArrayList<>();
        // Group 8 numbers its 5 ordinary entries 105–109.
        PacketInfo packetInfo8_1 = new PacketInfo(userid,105,8, "潜水面具", false,false);
        packetInfoslist8.add(packetInfo8_1);
        PacketInfo packetInfo8_2 = new PacketInfo(userid,106,8, "呼吸管", false,false);
        packetInfoslist8.add(packetInfo8_2);
        PacketInfo packetInfo8_3 = new PacketInfo(userid,107,8, "脚蹼", false,false);
        packetInfoslist8.add(packetInfo8_3);
        PacketInfo packetInfo8_4 = new PacketInfo(userid,108,8, "浮潜鞋", false,false);
        packetInfoslist8.add(packetInfo8_4);
        PacketInfo packetInfo8_5 = new PacketInfo(userid,109,8, "潜水衣", false,false);
        packetInfoslist8.add(packetInfo8_5);
        // Value 720 closes group 8, which makes a jump from 590 in the previous group.
        PacketInfo packetInfo8_6 = new PacketInfo(userid,720,8, "添加选项", false,false);
        packetInfoslist8.add(packetInfo8_6);
        datalist.add(packetInfoslist8);


        //第十组
        ArrayList<PacketInfo> packetInfoslist9 = new ArrayList<>();
        // Group 9 numbers its 17 ordinary entries 111–127. Value 127 is the highest used by any
        // ordinary entry.
        PacketInfo packetInfo9_1 = new PacketInfo(userid,111,9, "旅行指南", false,false);
        packetInfoslist9.add(packetInfo9_1);
        PacketInfo packetInfo9_2 = new PacketInfo(userid,112,9, "充气枕/耳塞/眼罩", false,false);
        packetInfoslist9.add(packetInfo9_2);
        PacketInfo packetInfo9_3 = new PacketInfo(userid,113,9, "多用军刀（需托运）", false,false);
        packetInfoslist9.add(packetInfo9_3);
        PacketInfo packetInfo9_4 = new PacketInfo(userid,114,9, "记事本/笔", false,false);
        packetInfoslist9.add(packetInfo9_4);
        PacketInfo packetInfo9_5 = new PacketInfo(userid,115,9, "行李密码锁", false,false);
        packetInfoslist9.add(packetInfo9_5);
        PacketInfo packetInfo9_6 = new PacketInfo(userid,116,9, "雨伞/雨衣", false,false);
        packetInfoslist9.add(packetInfo9_6);
        PacketInfo packetInfo9_7 = new PacketInfo(userid,117,9, "防水分类袋", false,false);
        packetInfoslist9.add(packetInfo9_7);
        PacketInfo packetInfo9_8 = new PacketInfo(userid,118,9, "望远镜", false,false);
        packetInfoslist9.add(packetInfo9_8);
        PacketInfo packetInfo9_9 = new PacketInfo(userid,119,9, "水壶", false,false);
        packetInfoslist9.add(packetInfo9_9);
        PacketInfo packetInfo9_10 = new PacketInfo(userid,120,9, "针线包", false,false);
        packetInfoslist9.add(packetInfo9_10);
        PacketInfo packetInfo9_11 = new PacketInfo(userid,121,9, "手电筒/头灯", false,false);
        packetInfoslist9.add(packetInfo9_11);
        PacketInfo packetInfo9_12 = new PacketInfo(userid,122,9, "干/湿纸巾", false,false);
        packetInfoslist9.add(packetInfo9_12);
        PacketInfo packetInfo9_13 = new PacketInfo(userid,123,9, "小礼品", false,false);
        packetInfoslist9.add(packetInfo9_13);
        PacketInfo packetInfo9_14 = new PacketInfo(userid,124,9, "火柴", false,false);
        packetInfoslist9.add(packetInfo9_14);
        PacketInfo packetInfo9_15 = new PacketInfo(userid,125,9, "香烟", false,false);
        packetInfoslist9.add(packetInfo9_15);
        PacketInfo packetInfo9_16 = new PacketInfo(userid,126,9, "睡袋", false,false);
        packetInfoslist9.add(packetInfo9_16);
        PacketInfo packetInfo9_17 = new PacketInfo(userid,127,9, "绳子", false,false);
        packetInfoslist9.add(packetInfo9_17);
        // Value 730 closes group 9.
        PacketInfo packetInfo9_18 = new PacketInfo(userid,730,9, "添加选项", false,false);
        packetInfoslist9.add(packetInfo9_18);
        datalist.add(packetInfoslist9);


        //第十一组
        ArrayList<PacketInfo> packetInfoslist10 = new ArrayList<>();
        // Group 10, like group 1, holds only its "添加选项" entry. Its value is 202, and its third
        // argument of 10 matches its index as the eleventh group.
        PacketInfo packetInfo10_1 = new PacketInfo(userid,202,10, "添加选项", false,false);
        packetInfoslist10.add(packetInfo10_1);
        datalist.add(packetInfoslist10);


        // Every one of the 11 groups ends with a "添加选项" entry, so no group is empty. A caller can
        // always read a group's last element, and ordinary items sit at indices 0 through size−2.
        return datalist;

    }

    //t为1时返回天数筛选项，否则返回价格筛选项，第一项默认选中
    public  static  ArrayList<Choseitem> getchoseitem(int t){
        // The variable is assigned in both branches, so the method never returns null.
        ArrayList<Choseitem> items;
        // Only the value 1 selects the day-range options. Any other value, such as 0, 2 or a
        // negative number, falls through to the price options.
        if(t == 1){
            items = new ArrayList<>();

            Choseitem item1 = new Choseitem();
            item1.item = "不限";
            // Only the first option starts checked. For example, getchoseitem(1) returns five
            // items with only index 0, "不限", set to true.
            item1.ischecked = true;
            items.add(item1);

            Choseitem item2 = new Choseitem();
            // The day ranges follow in ascending order after the unrestricted option, so the list
            // index gives the order of the ranges.
            item2.item = "5天以内";
            item2.ischecked = false;
            items.add(item2);

            Choseitem item3 = new Choseitem();
            item3.item = "6-8天";
            item3.ischecked = false;
            items.add(item3);

            Choseitem item4 = new Choseitem();
            item4.item = "9-10天";
            item4.ischecked = false;
            items.add(item4);

            Choseitem item5 = new Choseitem();
            item5.item = "10天以上";
            item5.ischecked = false;
            items.add(item5);

        }else{
            // The price branch builds six items instead of five. Code that maps a selected index
            // to a range therefore has to take t into account: index 5 exists only when t is not
            // 1.
            items = new ArrayList<>();

            Choseitem item1 = new Choseitem();
            item1.item = "不限";
            // The price list likewise has only its first item, "不限", checked. For example,
            // getchoseitem(0) returns six items with only index 0 set to true.
            item1.ischecked = true;
            items.add(item1);

            Choseitem item2 = new Choseitem();
            // The price labels run from low to high in the same order as their indices, from
            // "2千以内" at index 1 to "2万以上" at index 5.
            item2.item = "2千以内";
            item2.ischecked = false;
            items.add(item2);

            Choseitem item3 = new Choseitem();
            item3.item = "2001-5000";
            item3.ischecked = false;
            items.add(item3);

            Choseitem item4 = new Choseitem();
            item4.item = "5001-9999";
            item4.ischecked = false;
            items.add(item4);

            Choseitem item5 = new Choseitem();
            item5.item = "10000-20000";
            item5.ischecked = false;
            items.add(item5);

            Choseitem item6 = new Choseitem();
            item6.item = "2万以上";
            item6.ischecked = false;
            items.add(item6);

        }
        // Both branches return a new list with no null elements and exactly one checked item, at
        // index 0.
        return items;
    }
}
