/*
 * One gift: an id, a name, an int price, an image path, an effects string and a checked flag.
 */
package com.bean;

public class GiftBean {

    private int id;
    private String name;
    /**
     * price is an int, unlike the money strings in other beans, so it can be compared or summed
     * directly.
     */
    private int price;
    private String imagePath;
    private String effects;
    /**
     * Starts false and changes only through setChecked; nothing here unchecks the other gifts.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEffects() {
        return effects;
    }

    public void setEffects(String effects) {
        this.effects = effects;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
