// Stand-in for the Tencent IM SDK (com.tencent.imsdk): told when the local conversations change (new,
// read, saved or deleted messages), so unread counts can be shown again.
package com.tencent.imsdk;

public interface TIMRefreshListener {

    void onRefresh();
}
