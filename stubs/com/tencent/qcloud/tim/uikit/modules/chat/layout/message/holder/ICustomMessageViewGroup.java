// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a message row that takes a view of the app's own,
// either in place of the whole row or in place of the row's content.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
