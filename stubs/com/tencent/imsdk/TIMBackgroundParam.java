// Stand-in for the Tencent IM SDK (com.tencent.imsdk): what the app tells the SDK when it goes to the
// background (the unread count for the launcher badge of offline pushes).
package com.tencent.imsdk;

public class TIMBackgroundParam {

    private int c2cUnread;

    public int getC2cUnread() {
        return c2cUnread;
    }

    public void setC2cUnread(int c2cUnread) {
        this.c2cUnread = c2cUnread;
    }
}
