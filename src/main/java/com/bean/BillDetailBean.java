/*
 * One bill line: a nickname and photo, its type and detail text, a coin amount and a creation
 * time, all reached through plain accessors.
 */
package com.bean;

public class BillDetailBean {

    private String nickname;
    private String photo;
    private String type;
    private String detail;
    /**
     * The coin amount is kept as a String, unlike the int goldCoin in ChargeRecordBean, so sums
     * need parsing.
     */
    private String goldCoin;
    /**
     * A long with no unit fixed here; it reads 0 when unset.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
