/*
 * Wraps a GiftBean list, held by reference and null until set.
 */
package com.bean;

import java.util.List;

public class GiftPopBean {

    private List<GiftBean> giftList;

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
    }
}
