/*
 * Event holding a single int, starus, set by the constructor and replaceable through setStarus;
 * values are not checked.
 */
package com.fenlavel.dynamic.bean;

public class DynamicSendStateEvent {
    private int starus;

    public DynamicSendStateEvent(int starus) {
        this.starus = starus;
    }

    public int getStarus() {
        return starus;
    }

    public void setStarus(int starus) {
        this.starus = starus;
    }
}
