// Stand-in for the Baidu Location SDK's LocationClientOption: how the client locates. Only whether
// the address (province, city) is wanted changes a result here.
package com.baidu.location;

public class LocationClientOption {

    private boolean needAddress;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        this.needAddress = other.needAddress;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
