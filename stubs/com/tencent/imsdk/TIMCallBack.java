// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core and cloud can't be had here:
// the callback of an operation that gives no value.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
