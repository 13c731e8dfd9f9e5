// Stand-in for the Baidu Location SDK's BDLocation: one location result, with its location type
// (the Baidu result code the callers check) and, when an address was asked for, the province and
// city.
package com.baidu.location;

public class BDLocation {

    /** Failure codes and the network-location success code, as the Baidu SDK numbers them. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String province;
    private String city;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The address parts; null when the address was not asked for or is not known. */
    public void setAddress(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
