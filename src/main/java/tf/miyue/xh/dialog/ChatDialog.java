/*
 * Shows an incoming chat message as a banner across the top of the screen that takes no focus and
 * lets touches outside it reach the activity. The constructor inflates and sizes the window.
 * setBean stores a CustomMessageBean, fills in the sender's name, avatar and text, and schedules a
 * dismiss five seconds later. A tap on the banner closes it and, once a bean is stored, opens a
 * one-to-one chat with the sender.
 */
package tf.miyue.xh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.util.DisplayUtils;

/**
 * 消息提醒
 */

public class ChatDialog extends Dialog {

    private Activity mActivity;
    private CustomMessageBean customMessageBean;
    private TextView tvTitle;
    private RoundedImageView roundedImageView;
    private TextView contentMsg;
    private TextView tvReply;

    public ChatDialog(Activity activity) {
        super(activity, R.style.chatDialog);
        this.mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat,null);
        roundedImageView = view.findViewById(R.id.roundedImageView);
        tvTitle = view.findViewById(R.id.title_tv);
        contentMsg = view.findViewById(R.id.content_msg);
        tvReply = view.findViewById(R.id.reply_tv);
        // The listener sits on the whole root view, so a tap anywhere on the banner counts; before
        // setBean is called, a tap only dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (customMessageBean!=null){
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(String.valueOf(customMessageBean.data.fromUser.memberId));
                    chatInfo.setChatName(customMessageBean.data.fromUser.nickname);
                    chatInfo.setPhoto(customMessageBean.data.fromUser.photo);
                    ChatActivity.startChatActivity(mActivity, chatInfo);
                }
            }
        });
        Window window = getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Height is the status bar height plus 80 dp, because the window is anchored at the very
        // top of the screen.
        attributes.height =  BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(80);
        attributes.width =  DisplayUtils.getScreenWidth(activity);
        // Plain assignment replaces any flags already set; NOT_TOUCH_MODAL passes outside touches
        // to the window below, and NOT_FOCUSABLE leaves key focus there.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setGravity(Gravity.TOP);
        window.setAttributes(attributes);
    }



    public void setBean(CustomMessageBean bean){
        customMessageBean = bean;
        // A null nickname keeps the previous title, and a null photo skips the avatar load,
        // keeping the previous image.
        if (bean.data.fromUser.nickname != null){
            tvTitle.setText(bean.data.fromUser.nickname);
        }
        contentMsg.setText(bean.data.content);
        if (bean.data.fromUser.photo!=null){
            Glide.with(roundedImageView.getContext()).load(bean.data.fromUser.photo + "?x-oss-process=image/resize,m_fill,h_100,w_100/rotate,0").into(roundedImageView);
        }
        // new Handler() uses the calling thread's looper, so setBean must run on a thread with a
        // looper, normally the main one; each call posts a separate timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // These checks keep dismiss from running on a banner already closed or over an
                // activity already destroyed.
                if (ChatDialog.this.isShowing()&&mActivity!=null&&!mActivity.isDestroyed()){
                    ChatDialog.this.dismiss();
                }
            }
        },5000);
    }
}
