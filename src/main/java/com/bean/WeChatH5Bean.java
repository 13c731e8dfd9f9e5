/*
 * Gson-mapped response body with three string fields, each bound to its JSON key by
 * @SerializedName and exposed through plain getters and setters. Any key absent from the JSON
 * leaves its field null.
 */
package com.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p>微信H5 响应体
 */
public class WeChatH5Bean {

    /**
     * orderNo : string  // 订单号
     * mwebUrl : string  // h5支付链接
     * configUrl : string  // 支付完成后的跳转链接
     */

    @SerializedName("orderNo")
    private String orderNo;
    /**
     * These key names must match the server's JSON; renaming the field alone does not change the
     * key Gson uses.
     */
    @SerializedName("mwebUrl")
    private String mwebUrl;
    @SerializedName("configUrl")
    private String configUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public void setMwebUrl(String mwebUrl) {
        this.mwebUrl = mwebUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }
}
