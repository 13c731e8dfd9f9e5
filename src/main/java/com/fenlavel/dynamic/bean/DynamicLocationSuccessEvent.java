package com.fenlavel.dynamic.bean;

/**
 * Posted on EventBus once the user's city is known; the moments post screen shows the city and
 * sends it with the post.
 */
public class DynamicLocationSuccessEvent {
    private String city;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
