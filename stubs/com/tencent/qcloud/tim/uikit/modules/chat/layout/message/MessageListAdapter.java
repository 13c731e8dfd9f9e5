// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the rows of a chat, oldest first. Adapter position 0
// is the header (views the app adds, such as a profile card); the messages follow, so getItem(position)
// takes adapter positions. Rows whose text carries the app's system tag (<01YueDongIMSystemMsg …>) are
// drawn by MessageSystemHolder, all others by MessageCustomHolder. Tips that the app adds (addMsgTag) are
// only shown, not sent, and stay in the list when it is loaded again.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageSystemHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The tag that marks the app's system tips inside a message's text. */
    static final String SYSTEM_TAG = "01YueDongIMSystemMsg";
    private static final int TYPE_HEADER = -99;
    private static final int TYPE_CUSTOM = 128;
    private static final int TYPE_SYSTEM = 129;

    private final List<MessageInfo> data = new ArrayList<>();
    private final List<MessageInfo> tips = new ArrayList<>();
    private MessageLayout.OnItemClickListener onItemClickListener;
    private MessageLayout messageLayout;
    private LinearLayout header;
    private boolean addChatTips = true;

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    void setMessageLayout(MessageLayout layout) {
        messageLayout = layout;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /** The messages shown, oldest first (the header isn't among them). */
    public List<MessageInfo> getData() {
        return data;
    }

    /** The message at an adapter position, null for the header or outside the list. */
    public MessageInfo getItem(int position) {
        int index = position - 1;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    /** Whether tips (addMsgTag) are shown in this chat; the system chats have none. */
    public void setAddChatTips(boolean addChatTips) {
        this.addChatTips = addChatTips;
    }

    /**
     * Shows a tip row of the app's (type 0 the verification tip, 1 the price tip) at the end of the list,
     * once for each unique id. A peer, when given, names the chat it is meant for; in another chat it is
     * not shown.
     */
    public void addMsgTag(MessageInfo info, int type, String peer) {
        if (!addChatTips || info == null) {
            return;
        }
        if (peer != null) {
            ChatInfo chat = C2CChatManagerKit.getInstance().getCurrentChatInfo();
            if (chat == null || !peer.equals(chat.getId())) {
                return;
            }
        }
        for (MessageInfo row : data) {
            if (row.getUniqueId() == info.getUniqueId()) {
                return;
            }
        }
        tips.add(info);
        data.add(info);
        notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_ADD_BACK, 1);
    }

    /**
     * type is one of MessageLayout's DATA_CHANGE_TYPE_*: REFRESH and LOAD redraw all rows (LOAD also shows
     * the newest), ADD_FRONT and ADD_BACK tell that value rows were added there, UPDATE and DELETE name the
     * adapter position of the row that changed or went.
     */
    public void notifyDataSourceChanged(int type, int value) {
        switch (type) {
            case MessageLayout.DATA_CHANGE_TYPE_LOAD:
                notifyDataSetChanged();
                scrollToEnd();
                break;
            case MessageLayout.DATA_CHANGE_TYPE_ADD_FRONT:
                notifyItemRangeInserted(1, value);
                break;
            case MessageLayout.DATA_CHANGE_TYPE_ADD_BACK:
                notifyItemRangeInserted(getItemCount() - value, value);
                if (getItemCount() - value > 1) {
                    notifyItemChanged(getItemCount() - value - 1);
                }
                scrollToEnd();
                break;
            case MessageLayout.DATA_CHANGE_TYPE_UPDATE:
                notifyItemChanged(value);
                break;
            case MessageLayout.DATA_CHANGE_TYPE_DELETE:
                notifyItemRemoved(value);
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    /** Replaces the messages with rows (oldest first); the app's tips stay, in time order. */
    public void setDataSource(List<MessageInfo> rows) {
        data.clear();
        data.addAll(rows);
        data.addAll(tips);
        Collections.sort(data, (a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
        notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_LOAD, data.size());
    }

    /** Adds rows at the end. */
    public void addMessages(List<MessageInfo> rows) {
        if (rows.isEmpty()) {
            return;
        }
        data.addAll(rows);
        notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_ADD_BACK, rows.size());
    }

    /** Draws the row of message again. */
    public void update(MessageInfo message) {
        int index = data.indexOf(message);
        if (index >= 0) {
            notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_UPDATE, index + 1);
        }
    }

    /** Deletes the row of message (at data index, if it is there) and the stored message. */
    void removeMessage(int index, MessageInfo message) {
        if (message.getTIMMessage() != null) {
            message.getTIMMessage().remove();
        }
        tips.remove(message);
        if (index < 0 || index >= data.size() || data.get(index) != message) {
            index = data.indexOf(message);
        }
        if (index >= 0) {
            data.remove(index);
            notifyDataSourceChanged(MessageLayout.DATA_CHANGE_TYPE_DELETE, index + 1);
        }
    }

    void addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        header.addView(view);
        notifyItemChanged(0);
    }

    private void scrollToEnd() {
        if (messageLayout != null) {
            messageLayout.scrollToEnd();
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        CustomMessageBean bean = MessageInfoUtil.messageInfoToCustomMessageBean(getItem(position));
        if (bean != null && bean.data != null && bean.data.content != null && bean.data.content.contains(SYSTEM_TAG)) {
            return TYPE_SYSTEM;
        }
        return TYPE_CUSTOM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(frame);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return viewType == TYPE_SYSTEM ? new MessageSystemHolder(itemView) : new MessageCustomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (header != null && header.getParent() != frame) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
            }
            return;
        }
        MessageContentHolder row = (MessageContentHolder) holder;
        row.setAdapter(this);
        row.setOnItemClickListener(onItemClickListener);
        row.layoutViews(getItem(position), position);
    }
}
