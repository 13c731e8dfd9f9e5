// Stand-in for the Tencent IM SDK (com.tencent.imsdk.ext.message): told, on the main thread, when peers
// have read the messages that the user sent them.
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {

    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
