// Stand-in for the Shanyan one-key login SDK's GetPhoneInfoListener: the result of pre-fetching the
// phone number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
