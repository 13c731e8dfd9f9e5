// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the logged-in user's listeners. Each setter keeps
// one listener, the last one set.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

public class TIMUserConfig {

    private TIMMessageReceiptListener messageReceiptListener;
    private TIMRefreshListener refreshListener;

    public TIMUserConfig setMessageReceiptListener(TIMMessageReceiptListener listener) {
        this.messageReceiptListener = listener;
        return this;
    }

    public TIMMessageReceiptListener getMessageReceiptListener() {
        return messageReceiptListener;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }
}
