// Stand-in for the Shanyan one-key login SDK's OneKeyLoginListener: the outcome on the authorization
// page (1000 = the user confirmed and the result carries the token, 1011 = the user closed it).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
