/*
 * Carries the result of one shake, with a flag, a linked product (name, picture, id, route type,
 * sell and agent price) and voucher data (exchange code, amount, usable dates, detail name and a
 * money range). Every value is a string, including prices and dates, so callers must parse them
 * before use. toString joins all fifteen fields into one line for logging.
 */
package com.dallalix.cits.entity;

public class ShakeInfoVo {
    public String shakeFlg;
    public String link;
    public String name;
    public String linkPic;
    public String productId;
    public String routeType;
    public String sellPrice;
    public String agentPrice;
    public String codeNo;//摇礼券兑换序列号
    public String faceValue;//摇礼券金额
    public String useStartDate;//摇礼券可用起始时间
    public String useEndDate;
    public String detailName;
    public String moneyMin;
    public String moneyMax;

    @Override
    public String toString() {
        return "ShakeInfoVo [shakeFlg=" + shakeFlg + ", link=" + link + ", name=" + name + ", linkPic=" + linkPic
                + ", productId=" + productId + ", routeType=" + routeType + ", sellPrice=" + sellPrice + ", agentPrice="
                + agentPrice + ", codeNo=" + codeNo + ", faceValue=" + faceValue + ", useStartDate=" + useStartDate
                + ", useEndDate=" + useEndDate + ", detailName=" + detailName + ", moneyMin=" + moneyMin + ", moneyMax="
                + moneyMax + "]";
    }
}
