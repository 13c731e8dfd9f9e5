// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the list of a chat's messages (a RecyclerView with
// a MessageListAdapter), with the row menu (copy a text, delete a message) and header views.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.SystemMessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * A vertical RecyclerView whose MessageListAdapter gets this layout and the item click listener
 * whenever either is set, so setAdapter and setOnItemClickListener may come in either order.
 * Header views, scrolling to the last item and the row menu all go through the adapter and do
 * nothing without one. The menu offers copy only for a message whose custom payload is text, and
 * always offers delete, which removes the row at the given index.
 */
public class MessageLayout extends RecyclerView {

    public static final int DATA_CHANGE_TYPE_REFRESH = 0;
    public static final int DATA_CHANGE_TYPE_LOAD = 1;
    public static final int DATA_CHANGE_TYPE_ADD_FRONT = 2;
    public static final int DATA_CHANGE_TYPE_ADD_BACK = 3;
    public static final int DATA_CHANGE_TYPE_UPDATE = 4;
    public static final int DATA_CHANGE_TYPE_DELETE = 5;

    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onSystemMsgButtonClick(View view, int position, SystemMessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MessageListAdapter) {
            ((MessageListAdapter) adapter).setMessageLayout(this);
            ((MessageListAdapter) adapter).setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public MessageListAdapter getAdapter() {
        Adapter adapter = super.getAdapter();
        return adapter instanceof MessageListAdapter ? (MessageListAdapter) adapter : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (getAdapter() != null) {
            getAdapter().setOnItemClickListener(listener);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Adds a view above the messages. */
    public void addHeaderView(View view) {
        if (getAdapter() != null) {
            getAdapter().addHeaderView(view);
        }
    }

    /** Shows the newest message. */
    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /** The menu of the row at data index index: copy (for a text) and delete. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || view == null) {
            return;
        }
        CustomMessageBean bean = MessageInfoUtil.messageInfoToCustomMessageBean(messageInfo);
        final String text = bean != null && bean.data != null && CustomMessageBean.TYPE_TEXT.equals(bean.data.msgType)
                ? bean.data.content : null;
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (text != null) {
            menu.getMenu().add(0, MENU_COPY, 0, R.string.tuikit_copy);
        }
        menu.getMenu().add(0, MENU_DELETE, 1, R.string.tuikit_delete);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == MENU_COPY) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
                    ToastUtil.toastShortMessage(getContext().getString(R.string.tuikit_copied));
                }
            } else if (item.getItemId() == MENU_DELETE && getAdapter() != null) {
                getAdapter().removeMessage(index, messageInfo);
            }
            return true;
        });
        menu.show();
    }
}
