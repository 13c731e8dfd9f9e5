// Stand-in for the Tencent IM SDK (com.tencent.imsdk): where a message is in its sending.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
