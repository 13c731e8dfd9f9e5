package tf.miyue.xh.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.MemberInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.event.SystemMsgReadEvent;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.LllegalBanActivity;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.MessageContract;
import tf.miyue.xh.presenter.MessagePresenter;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

/**
 * The message tab of MainActivity. Its "聊天" page lists the one-to-one conversations, pinned
 * ones first, then newest first, each with the other user's avatar and nickname, the last message and the unread count;
 * the "通知" page is the system conversation (SystemMessageFragment, made when that page is first
 * opened). Tapping a conversation first asks the server for that user's status: a banned account
 * opens the ban notice, any other the chat.
 */
public class MessageItemFragment extends BaseMVPFragment<MessagePresenter> implements MessageContract.MessageView {

    /**
     * Whether an incoming chat message should pop up as a dialog (FindFragment reads it). It is
     * false while this page is the one on screen, since the list shows the message already.
     */
    public static boolean isShowGif = true;

    /**
     * The system notices conversation, shown on the second page instead of in the list.
     */
    private static final String SYSTEM_CONVERSATION_ID = "10000";
    private static final int PAGE_CHAT = 0;
    private static final int PAGE_NOTICE = 1;

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private View noticeContainer;
    private ConversationAdapter adapter;
    private String mUserId;
    private boolean isVisibleToUser;
    /**
     * Counts the loads so that answers of an older load, still arriving, are dropped.
     */
    private int loadGeneration;
    /**
     * The row tapped last; its name and avatar go to the chat when the status comes back.
     */
    private ConversationItem pendingItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_item;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initView() {
        mUserId = UserPreferenceUtil.getString("userId", "");
        tabLayout = rootView.findViewById(R.id.message_tab_layout);
        recyclerView = rootView.findViewById(R.id.message_conversation_rv);
        noticeContainer = rootView.findViewById(R.id.message_notice_container);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ConversationAdapter();
        recyclerView.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("暂无消息");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                pendingItem = adapter.getData().get(position);
                presenter.getUserStatus(pendingItem.memberId);
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("聊天"));
        tabLayout.addTab(tabLayout.newTab().setText("通知"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showPage(PAGE_CHAT);
    }

    @Override
    protected void initData() {
        super.initData();
        loadConversations();
    }

    private void showPage(int page) {
        recyclerView.setVisibility(page == PAGE_CHAT ? View.VISIBLE : View.GONE);
        noticeContainer.setVisibility(page == PAGE_NOTICE ? View.VISIBLE : View.GONE);
        if (page == PAGE_NOTICE) {
            // The notices are loaded the first time their page is opened.
            if (getChildFragmentManager().findFragmentById(R.id.message_notice_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.message_notice_container, new SystemMessageFragment())
                        .commitAllowingStateLoss();
            }
            // The notices page marks the system conversation read, so MainActivity's badge drops
            // the system count.
            EventBus.getDefault().post(new SystemMsgReadEvent());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        isShowGif = !isVisibleToUser;
        if (isVisibleToUser && adapter != null) {
            loadConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a chat: its messages are read now and the last one may have changed.
        if (isVisibleToUser && adapter != null) {
            loadConversations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowGif = true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * A chat message arrived: the list is read again so it moves to the top with its count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(CustomMessageBean bean) {
        loadConversations();
    }

    /**
     * Reads every one-to-one conversation with its last message from the IM SDK. The rows are
     * shown once all conversations have answered.
     */
    private void loadConversations() {
        final int generation = ++loadGeneration;
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        final List<TIMConversation> chats = new ArrayList<>();
        if (conversations != null) {
            for (TIMConversation conversation : conversations) {
                if (conversation.getType() == TIMConversationType.C2C
                        && !SYSTEM_CONVERSATION_ID.equals(conversation.getPeer())) {
                    chats.add(conversation);
                }
            }
        }
        final List<ConversationItem> items = new ArrayList<>();
        if (chats.isEmpty()) {
            showItems(generation, items);
            return;
        }
        final int[] remaining = {chats.size()};
        for (final TIMConversation conversation : chats) {
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    done();
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    ConversationItem item = toItem(conversation, messages);
                    if (item != null) {
                        synchronized (items) {
                            items.add(item);
                        }
                    }
                    done();
                }

                private void done() {
                    boolean last;
                    synchronized (remaining) {
                        remaining[0]--;
                        last = remaining[0] == 0;
                    }
                    if (last) {
                        if (recyclerView != null) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    showItems(generation, items);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private void showItems(int generation, List<ConversationItem> items) {
        if (generation != loadGeneration || adapter == null) {
            return;
        }
        Collections.sort(items, new Comparator<ConversationItem>() {
            @Override
            public int compare(ConversationItem a, ConversationItem b) {
                // Conversations pinned in the chat settings come first.
                boolean aTop = ConversationManagerKit.getInstance().isTop(a.memberId);
                if (aTop != ConversationManagerKit.getInstance().isTop(b.memberId)) {
                    return aTop ? -1 : 1;
                }
                return Long.compare(b.time, a.time);
            }
        });
        adapter.setNewData(new ArrayList<>(items));
    }

    /**
     * A row from a conversation and its last message, or null when the conversation has no
     * message that tells who the other user is.
     */
    private ConversationItem toItem(TIMConversation conversation, List<TIMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        List<MessageInfo> infos = MessageInfoUtil.TIMMessages2MessageInfos(messages, false);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        CustomMessageBean bean = MessageInfoUtil.messageInfoToCustomMessageBean(infos.get(0));
        ConversationItem item = new ConversationItem();
        item.memberId = conversation.getPeer();
        item.unread = conversation.getUnreadMessageNum();
        if (bean != null && bean.data != null) {
            CustomMessageBean.DataBean.UserBean other = bean.data.fromUser;
            if (other == null || mUserId.equals(other.memberId)) {
                other = bean.data.toUser;
            }
            if (other != null) {
                if (TextUtils.isEmpty(item.memberId)) {
                    item.memberId = other.memberId;
                }
                item.nickname = other.nickname;
                item.photo = other.photo;
            }
            item.content = summary(bean.data);
            item.time = bean.data.time;
        }
        if (TextUtils.isEmpty(item.memberId)) {
            return null;
        }
        if (TextUtils.isEmpty(item.nickname)) {
            item.nickname = item.memberId;
        }
        return item;
    }

    /**
     * What the list shows of a message: media and gifts by kind, text as it is.
     */
    private static String summary(CustomMessageBean.DataBean data) {
        if ("picture".equals(data.msgType)) {
            return "[图片]";
        }
        if ("video".equals(data.msgType)) {
            return "[视频]";
        }
        if ("audio".equals(data.msgType)) {
            return "[语音]";
        }
        if ("gift".equals(data.msgType)) {
            return "[礼物]";
        }
        return data.content == null ? "" : data.content;
    }

    @Override
    public void showStatus(MemberInfo memberInfo) {
        if (memberInfo.getStatus() != 0) {
            LllegalBanActivity.startLllegal(mContext, memberInfo.getStatus(), "");
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(String.valueOf(memberInfo.getMemberId()));
        String nickname = memberInfo.getNickname();
        String photo = memberInfo.getPhoto();
        if (pendingItem != null && String.valueOf(memberInfo.getMemberId()).equals(pendingItem.memberId)) {
            if (TextUtils.isEmpty(nickname)) {
                nickname = pendingItem.nickname;
            }
            if (TextUtils.isEmpty(photo)) {
                photo = pendingItem.photo;
            }
        }
        chatInfo.setChatName(nickname);
        chatInfo.setPhoto(photo);
        ChatActivity.startChatActivity(mContext, chatInfo);
    }

    /**
     * One row of the conversation list.
     */
    static class ConversationItem {
        String memberId;
        String nickname;
        String photo;
        String content = "";
        long time;
        long unread;
    }

    static class ConversationAdapter extends BaseQuickAdapter<ConversationItem, BaseViewHolder> {

        ConversationAdapter() {
            super(R.layout.rv_item_message_conversation);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ConversationItem item) {
            GlideUtils.loadAvatar(item.photo, (ImageView) helper.getView(R.id.conversation_avatar_iv));
            helper.setText(R.id.conversation_name_tv, item.nickname);
            helper.setText(R.id.conversation_content_tv, item.content);
            helper.setText(R.id.conversation_time_tv, item.time > 0 ? TimeUtils.getChatTime(item.time) : "");
            TextView unreadView = helper.getView(R.id.conversation_unread_tv);
            if (item.unread > 0) {
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
            } else {
                unreadView.setVisibility(View.GONE);
            }
        }
    }
}
