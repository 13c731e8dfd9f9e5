// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the chat's input bar (tuikit_chat_input_layout): the
// text field and its send key (a "word" message built on the app's CustomMessageBean), the microphone key
// (hold to record a voice message), and the picture, video-call and topic keys, which the app wires.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Inflates the input bar, colours it from whichever ImStyleConfig strings are set, and wires three
 * keys. The send key copies the preset CustomMessageBean through a Gson round trip, so the preset
 * stays as it was set. It fills the copy as a text message with the current time and no media,
 * clears the field and passes the message to the handler given to setMessageHandler; blank or
 * whitespace-only text sends nothing. The topic key toggles a root view found by the resource name
 * topic_layout. Holding the microphone key records only when RECORD_AUDIO is granted. Letting go
 * reports the file and length to the MessageSendListener, or shows a toast under one second, and
 * the touch is never consumed.
 */
public class InputLayout extends LinearLayout {

    public ImageView ivPictureSend;
    public ImageView ivTopic;
    public View mSendAudioButton;
    public EditText mTextInput;
    private ImageView videoChatButton;
    private TextView sendButton;
    private MessageHandler messageHandler;
    private MessageSendListener messageSendListener;
    private CustomMessageBean customMessageBean;
    private boolean recording;
    private final Gson gson = new Gson();

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface MessageSendListener {
        /** A voice message was recorded: its file and its length in seconds. */
        void onAudioMessageSend(String path, int duration);
    }

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.tuikit_chat_input_layout, this, true);
        mSendAudioButton = findViewById(R.id.voice_input_btn);
        mTextInput = findViewById(R.id.chat_message_input);
        ivTopic = findViewById(R.id.topic_btn);
        ivPictureSend = findViewById(R.id.picture_btn);
        videoChatButton = findViewById(R.id.video_chat_btn);
        sendButton = findViewById(R.id.send_btn);
        applyStyle();
        sendButton.setOnClickListener(v -> sendText());
        ivTopic.setOnClickListener(v -> toggleTopics());
        mSendAudioButton.setOnTouchListener(this::onVoiceKey);
    }

    private void applyStyle() {
        if (!TextUtils.isEmpty(ImStyleConfig.background_input)) {
            setBackgroundColor(Color.parseColor(ImStyleConfig.background_input));
        }
        if (!TextUtils.isEmpty(ImStyleConfig.background_input_input)) {
            mTextInput.setBackgroundColor(Color.parseColor(ImStyleConfig.background_input_input));
        }
        if (!TextUtils.isEmpty(ImStyleConfig.font_input_text)) {
            mTextInput.setTextColor(Color.parseColor(ImStyleConfig.font_input_text));
        }
        if (!TextUtils.isEmpty(ImStyleConfig.font_input_hidi)) {
            mTextInput.setHintTextColor(Color.parseColor(ImStyleConfig.font_input_hidi));
        }
        if (!TextUtils.isEmpty(ImStyleConfig.background_button_send)) {
            sendButton.setBackgroundColor(Color.parseColor(ImStyleConfig.background_button_send));
        }
        if (!TextUtils.isEmpty(ImStyleConfig.font_button_send)) {
            sendButton.setTextColor(Color.parseColor(ImStyleConfig.font_button_send));
        }
    }

    public View getVideoChatImagView() {
        return videoChatButton;
    }

    /** Sends through whichever handler the chat view has set (ChatLayout.initDefault). */
    public MessageHandler getmMessageHandler() {
        return message -> {
            if (messageHandler != null) {
                messageHandler.sendMessage(message);
            }
        };
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setMessageSendListener(MessageSendListener listener) {
        messageSendListener = listener;
    }

    /** The payload that typed texts are sent in (sender, receiver and their marks). */
    public void setCustomMessageBean(CustomMessageBean bean) {
        customMessageBean = bean;
    }

    private void sendText() {
        String text = mTextInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        CustomMessageBean bean = customMessageBean == null ? new CustomMessageBean()
                : gson.fromJson(gson.toJson(customMessageBean), CustomMessageBean.class);
        if (bean.data == null) {
            bean.data = new CustomMessageBean.DataBean();
        }
        bean.data.msgType = CustomMessageBean.TYPE_TEXT;
        bean.data.content = text;
        bean.data.time = System.currentTimeMillis();
        bean.data.audio = null;
        bean.data.picture = null;
        bean.data.video = null;
        bean.data.gift = null;
        String nickname = bean.data.fromUser == null ? null : bean.data.fromUser.nickname;
        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(bean), nickname, text);
        mTextInput.setText("");
        getmMessageHandler().sendMessage(message);
    }

    /** The topic panel (the screen's view "topic_layout") shows or hides. */
    private void toggleTopics() {
        int id = getResources().getIdentifier("topic_layout", "id", getContext().getPackageName());
        View panel = id == 0 ? null : getRootView().findViewById(id);
        if (panel != null) {
            panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    /** Held: records; let go: sends what was recorded (a second at least). The tap still reaches the app. */
    private boolean onVoiceKey(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    recording = AudioPlayer.getInstance().startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    recording = false;
                    AudioPlayer.getInstance().stopRecord();
                    int duration = AudioPlayer.getInstance().getDuration();
                    if (duration < 1) {
                        ToastUtil.toastShortMessage(getContext().getString(R.string.tuikit_record_too_short));
                    } else if (messageSendListener != null) {
                        messageSendListener.onAudioMessageSend(AudioPlayer.getInstance().getPath(), duration);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    AudioPlayer.getInstance().stopRecord();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
