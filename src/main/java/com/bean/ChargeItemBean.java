/*
 * One recharge option: an id, a type code, describe text, a money string, coin and donate counts,
 * and a select flag.
 */
package com.bean;

public class ChargeItemBean {

    private int id;
    private String typeCode;
    private String describe;
    /**
     * money stays a String while goldCoin and donate are ints, so mixing them requires parsing
     * money first.
     */
    private String money;
    private int goldCoin;
    private int donate;
    /**
     * Starts false and changes only through setSelect; nothing here clears the flag on other items
     * when one is selected.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getDonate() {
        return donate;
    }

    public void setDonate(int donate) {
        this.donate = donate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
