// Stand-in for the Tencent IM SDK's V2 API (com.tencent.imsdk.v2): the callback of an operation that
// gives a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
