/*
 * One message income record: a nickname, a photo, an amount string and a creation time.
 */
package com.bean;

public class MessageIncomeBean {

    private String nickname;
    private String photo;
    /**
     * Same shape as GiftIncomeBean without the gift name; the amount is text and needs parsing
     * before it can be summed.
     */
    private String amount;
    private long createTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
