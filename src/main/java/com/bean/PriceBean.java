/*
 * Price option shown in a picker wheel: price is an int, operable and selected are flags, and the
 * text the picker displays is derived from describe.
 */
package com.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class PriceBean implements IPickerViewData {

    private String describe;
    private boolean operable;
    private int     price;
    private boolean selected;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isOperable() {
        return operable;
    }

    public void setOperable(boolean operable) {
        this.operable = operable;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }




    /**
     * Shows describe up to the first '(' so a bracketed note is dropped; for example "Gold (30
     * days)" gives "Gold " with its trailing space, and "(x)" gives an empty string. A null
     * describe, or one without '(', is returned unchanged, so the picker can receive null.
     */
    @Override
    public String getPickerViewText() {
        String describe = getDescribe();
        if (describe != null && describe.contains("(")) {
            String substring = describe.substring(0, describe.indexOf("("));
            return substring;
        } else {
            return getDescribe();
        }
    }
}
