// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), the UI module over the Tencent IM SDK that the app
// copied in (only its own ten files of the package are in the project). TUIKit starts the IM SDK stand-in,
// logs in, and hands each batch of new messages first to the open chat (C2CChatManagerKit), then to the
// app's IMEventListeners; conversation changes go to ConversationManagerKit's unread watchers.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {

    private static final String MODULE = "TUIKit";
    private static final List<IMEventListener> IM_EVENT_LISTENERS = new CopyOnWriteArrayList<>();
    private static final TIMMessageListener DISPATCHER = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (IMEventListener listener : IM_EVENT_LISTENERS) {
                listener.onNewMessages(msgs);
            }
            return false;
        }
    };
    private static Context appContext;
    private static TUIKitConfigs configs;
    private static boolean hooked;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        TUIKit.configs = configs == null ? getConfigs() : configs;
        if (TUIKit.configs.getSdkConfig() == null) {
            TUIKit.configs.setSdkConfig(new TIMSdkConfig(sdkAppID));
        }
        TIMManager.getInstance().init(appContext, TUIKit.configs.getSdkConfig());
        hook();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = new TUIKitConfigs();
        }
        return configs;
    }

    /** Logs in to IM with the user id and the user sig that the app's login gave. */
    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        hook();
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /** Lets go of the open chat and the unread watchers (the screens of the user who leaves). */
    public static void unInit() {
        C2CChatManagerKit.getInstance().destroyChat();
        ConversationManagerKit.getInstance().destroyConversation();
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !IM_EVENT_LISTENERS.contains(listener)) {
            IM_EVENT_LISTENERS.add(listener);
        }
    }

    private static synchronized void hook() {
        if (hooked) {
            return;
        }
        hooked = true;
        TIMManager manager = TIMManager.getInstance();
        manager.addMessageListener(C2CChatManagerKit.getInstance());
        manager.addMessageListener(DISPATCHER);
        manager.getUserConfig().setRefreshListener(() -> ConversationManagerKit.getInstance().onRefresh());
    }
}
