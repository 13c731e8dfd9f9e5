// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the app's listener of IM events, registered with
// TUIKit.addIMEventListener; told of each batch of new messages on the main thread.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
