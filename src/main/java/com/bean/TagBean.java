/*
 * Serializable tag record with id, name and color strings and a checked flag. It also acts as a
 * picker entry, with the name as its display text.
 */
package com.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class TagBean implements Serializable, IPickerViewData {

    private String id;
    private String name;
    private String color;
    /**
     * Starts false on a new instance; isChecked and setChecked are its accessors.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Supplies the text a picker shows for this entry by returning name, so a tag with no name
     * gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
