/*
 * Shows the messages of one fixed one-to-one conversation from the Tencent IM SDK in a paged list.
 * initData makes that conversation the chat manager's current chat, gets its TIMConversation and
 * loads the first page. Refresh fetches with no anchor, and load-more continues from the last
 * message in the adapter. Each successful fetch marks the conversation read, converts the SDK
 * messages to MessageInfo items and replaces or appends them. onDestroy tears the chat down
 * through the chat manager.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.SystemMsgAdapter;
import tf.miyue.xh.base.BaseFragment;
import tf.miyue.xh.view.EmptyView;

public class SystemMessageFragment extends BaseFragment {


    /**
     * Maximum number of messages asked for in one fetch.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Assigned in initData; loadChatMessages dereferences it, so it must be set before any load.
     */
    protected TIMConversation mCurrentConversation;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private C2CChatManagerKit mC2CChatManager;

    private SystemMsgAdapter adapter;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SystemMsgAdapter();
        recyclerView.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("暂无消息");
        adapter.setEmptyView(emptyView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadChatMessages(null);            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With an empty adapter the anchor is null, so load-more acts like a refresh and
                // replaces the list.
                MessageInfo lastMessageInfo = adapter.getItemCount() > 0 ? adapter.getItem(adapter.getItemCount() - 1) : null;
                loadChatMessages(lastMessageInfo);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mC2CChatManager = C2CChatManagerKit.getInstance();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        // The same ChatInfo both sets the chat manager's current chat and selects the SDK
        // conversation below, so the two refer to the same fixed id.
        chatInfo.setId("10000");
        mC2CChatManager.setCurrentChatInfo(chatInfo);
        mCurrentConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        loadChatMessages(null);
    }

    /**
     * A null lastMessage means a refresh: the fetch has no anchor and the result replaces the
     * adapter data. Otherwise the page is fetched relative to that message and appended.
     */
    public void loadChatMessages(final MessageInfo lastMessage) {

        TIMMessage lastTIMMessage = null;
        if (lastMessage != null) {
            lastTIMMessage = lastMessage.getTIMMessage();
        }
        mCurrentConversation.getMessage(PAGE_COUNT, lastTIMMessage, new TIMValueCallBack<List<TIMMessage>>() { //获取此会话的消息
            @Override
            public void onError(int code, String desc) {//获取消息失败
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                TUIKitLog.e(TAG, "loadChatMessages() getMessage failed, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {//获取消息成功

                // Marking read runs on every successful fetch, independent of the conversion
                // below; its outcome is only logged.
                mCurrentConversation.setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "loadChatMessages() setReadMessage failed, code = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        TUIKitLog.d(TAG, "loadChatMessages() setReadMessage success");
                    }
                });

                // The conversion is given a new list holding the received messages.
                List<TIMMessage> localMessages = new ArrayList<>(msgs);
                List<MessageInfo> convertedList = MessageInfoUtil.TIMMessages2MessageInfos(localMessages, false);
                if (lastMessage == null) {
                    adapter.setNewData(convertedList);
                } else {
                    adapter.addData(convertedList);
                }
                // The animations finish only after the adapter has been updated.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Skipped when initData never obtained the chat manager.
        if (mC2CChatManager != null) {
            mC2CChatManager.destroyChat();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_message;
    }
}
