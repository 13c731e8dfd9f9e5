/*
 * Shows system messages, each with the content of its custom-message payload and a formatted time
 * text.
 */
package tf.miyue.xh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

import tf.miyue.xh.R;

/**
 * 系统消息
 * */

public class SystemMsgAdapter extends BaseQuickAdapter<MessageInfo,BaseViewHolder> {
    public SystemMsgAdapter() {
        super(R.layout.rv_item_system_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // The content comes from the decoded custom message's data.content, not from any plain
        // text of the message.
        helper.setText(R.id.content_tv,MessageInfoUtil.messageInfoToCustomMessageBean(item).data.content);
        // The message time is in seconds and is multiplied by 1000L to get the milliseconds that
        // Date expects. The long literal keeps the product in long arithmetic.
        helper.setText(R.id.time_tv, DateTimeUtil.getTimeFormatText(new Date(item.getMsgTime() * 1000L)));
    }
}
