/*
 * Holds payment parameters and the order's outTradeNo. wxPayRequest copies the parameters into the
 * SDK's PayReq, renaming package1 to packageValue and turning the numeric timestamp into a string;
 * outTradeNo is not copied and is only read through getOutTradeNo.
 */
package com.galletia.zsread.data.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WeChatPayModel {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String package1;
    private String noncestr;
    private long timestamp;
    private String sign;

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    @Override
    public String toString() {
        return "WeChatPayModel{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", package1='" + package1 + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                '}';
    }

    public PayReq wxPayRequest() {
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = package1;
        payReq.nonceStr = noncestr;
        // The long becomes its decimal string, so 12345 becomes "12345" and an unset timestamp
        // becomes "0".
        payReq.timeStamp = timestamp + "";
        payReq.sign = sign;
        return payReq;
    }

}
