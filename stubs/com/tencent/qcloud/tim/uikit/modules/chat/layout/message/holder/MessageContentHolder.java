// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the base of a chat row (message_adapter_item_content):
// the time above it, the sender's avatar on its side (right for the user's own messages), the status
// column (sent / read by the peer, unplayed voice) and the content frame, into which each kind of row
// inflates its own layout (getVariableLayout) and binds it (layoutVariableViews).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {

    /** Rows further apart than this (seconds) get their time shown. */
    private static final long TIME_GAP = 5 * 60;

    protected View rootView;
    protected MessageListAdapter mAdapter;
    protected MessageLayout.OnItemClickListener onItemClickListener;
    protected TextView chatTimeText;
    protected UserIconView leftUserIcon;
    protected UserIconView rightUserIcon;
    protected View rlSystemMsgUserIcon;
    protected LinearLayout msgContentLinear;
    protected LinearLayout msgStatusLinear;
    protected FrameLayout msgContentFrame;
    protected TextView isReadText;
    protected TextView unreadAudioText;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        rlSystemMsgUserIcon = itemView.findViewById(R.id.rl_system_msg_user_icon);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        msgStatusLinear = itemView.findViewById(R.id.msg_status_ll);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        isReadText = itemView.findViewById(R.id.is_read_tv);
        unreadAudioText = itemView.findViewById(R.id.audio_unread);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Lays out the row for msg at position (an adapter position: row 0 is the list's header). */
    public void layoutViews(final MessageInfo msg, final int position) {
        if (msg == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.VISIBLE);
        }
        MessageInfo previous = mAdapter == null ? null : mAdapter.getItem(position - 1);
        if (previous == null || msg.getMsgTime() - previous.getMsgTime() >= TIME_GAP) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
            if (!TextUtils.isEmpty(ImStyleConfig.font_message_time)) {
                chatTimeText.setTextColor(Color.parseColor(ImStyleConfig.font_message_time));
            }
        } else {
            chatTimeText.setVisibility(View.GONE);
        }

        UserIconView icon = msg.isSelf() ? rightUserIcon : leftUserIcon;
        UserIconView other = msg.isSelf() ? leftUserIcon : rightUserIcon;
        for (UserIconView view : new UserIconView[]{leftUserIcon, rightUserIcon}) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = 0;
            view.setLayoutParams(params);
        }
        other.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setDefaultImageResId(R.drawable.default_user_icon);
        CustomMessageBean bean = MessageInfoUtil.messageInfoToCustomMessageBean(msg);
        List<Object> urls = new ArrayList<>();
        if (bean != null && bean.data != null && bean.data.fromUser != null && !TextUtils.isEmpty(bean.data.fromUser.photo)) {
            urls.add(bean.data.fromUser.photo);
        }
        icon.setIconUrls(urls);
        icon.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        });
        rlSystemMsgUserIcon.setVisibility(View.GONE);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.removeRule(RelativeLayout.START_OF);
        contentParams.removeRule(RelativeLayout.END_OF);
        int margin = ScreenUtil.dp2px(rootView.getContext(), 8);
        msgContentLinear.removeView(msgStatusLinear);
        if (msg.isSelf()) {
            contentParams.addRule(RelativeLayout.START_OF, rightUserIcon.getId());
            contentParams.setMarginStart(ScreenUtil.dp2px(rootView.getContext(), 56));
            contentParams.setMarginEnd(margin);
            msgContentLinear.addView(msgStatusLinear, 0);
        } else {
            contentParams.addRule(RelativeLayout.END_OF, leftUserIcon.getId());
            contentParams.setMarginStart(margin);
            contentParams.setMarginEnd(ScreenUtil.dp2px(rootView.getContext(), 56));
            msgContentLinear.addView(msgStatusLinear);
        }
        msgContentLinear.setLayoutParams(contentParams);
        msgContentFrame.setBackground(null);
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, position, msg);
            }
            return true;
        });

        msgStatusLinear.setVisibility(View.VISIBLE);
        unreadAudioText.setVisibility(View.GONE);
        if (msg.isSelf()) {
            isReadText.setVisibility(View.VISIBLE);
            if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                isReadText.setText(R.string.tuikit_send_failed);
            } else if (msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                isReadText.setText(R.string.tuikit_sending);
            } else {
                isReadText.setText(msg.isPeerRead() ? R.string.tuikit_read : R.string.tuikit_unread);
            }
            if (!TextUtils.isEmpty(ImStyleConfig.font_message_tips)) {
                isReadText.setTextColor(Color.parseColor(ImStyleConfig.font_message_tips));
            }
        } else {
            isReadText.setVisibility(View.GONE);
        }
        layoutVariableViews(msg, position);
    }
}
