package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

/**
 * Conversation from the IM SDK, created through the SDK's own constructors.
 */
public class TIMConversationKit extends TIMConversation {


    /**
     * 获取指定用户的会话
     *
     * @param identify 用户标识
     */
    public TIMConversationKit(String identify) {
        // This constructor always opens a one-to-one (C2C) conversation. Other types need the
        // protected constructors.
        super(TIMConversationType.C2C, identify);
    }

    /**
     * 会话类型构造函数
     *
     * @param type     会话类型
     * @param identify 用户标识
     */
    protected TIMConversationKit(TIMConversationType type, String identify) {
        super(type, identify);
    }

    /**
     * 会话类型构造函数
     *
     * @param index 会话类型
     */
    protected TIMConversationKit(int index, String identify) {
        super(index, identify);
    }


    /**
     * 往本地会话添加自定义消息
     *
     * @param message 消息
     * @param sender  发送者标识名
     * @param read    是否已读
     * @return 是否成功插入到本地
     */
    @Override
    public int saveMessage(TIMMessage message, String sender, boolean read) {
        // Passes straight through to the SDK. The meaning of the int result is the SDK's.
        return super.saveMessage(message, sender, read);
    }
}
