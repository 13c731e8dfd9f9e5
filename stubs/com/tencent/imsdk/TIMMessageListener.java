// Stand-in for the Tencent IM SDK (com.tencent.imsdk): told of new messages, on the main thread, in the
// order they arrived. Returning true stops the batch from reaching the listeners added after this one.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
