/*
 * Renders a chat row for a custom message by converting it to a CustomMessageBean and mapping its
 * msgType string to one of six display styles: text, system, gift, picture, video or voice.
 * layoutViews stores the message and position before it delegates to the base holder.
 * layoutVariableViews first hides every variant layout, then shows and styles only the one
 * matching the type. Image loads and the background decode of txt pictures compare the stored
 * mMessageInfo with the message they started for, so a recycled row never shows an image from an
 * older bind. Picture and video clicks go out as OnPictureClickEvent over EventBus, and voice
 * clicks drive the shared AudioPlayer singleton.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.OnPictureClickEvent;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.TranscodingCoroutines;
import com.tencent.qcloud.tim.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Also implements ICustomMessageViewGroup, so outside code can replace either the whole row or
 * only its content frame with a view of its own.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView contentTv;
    /**
     * Text view inside the alternate text layout, used only for text messages that contain the
     * "[视频-" marker.
     */
    private TextView contentVodeoTv;
    private TextView giftTv;
    private TextView playTime;
    private TextView videoCallTv;
    private ImageView giftImgIv;
    private ImageView playIv;
    private ImageView audioPlayIv;
    private ImageView leftVodeoIv;
    private ImageView rightVodeoIv;
    private TextView audioDurationTv;//语音时间
    private RoundImageView pictureIv;
    private RelativeLayout textLayout;
    private RelativeLayout videoTextLayout;
    private RelativeLayout videoCallLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout giftLayout;
    private RelativeLayout audioLayout;//语音条
    /**
     * Written by layoutViews. addMessageContentView reuses these to replay the base layout, and
     * async image callbacks compare mMessageInfo by identity to detect a rebind.
     */
    private int mPosition;
    private MessageInfo mMessageInfo;
    /**
     * Variant views are looked up in initVariableViews, not here.
     */
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom;
    }

    @Override
    public void initVariableViews() {
        // All lookups go through rootView, so each id must resolve to the intended view anywhere
        // in the row.
        textLayout = rootView.findViewById(R.id.text_layout);
        contentTv = rootView.findViewById(R.id.text_tv);

        videoTextLayout = rootView.findViewById(R.id.text_layout_video);
        contentVodeoTv = rootView.findViewById(R.id.video_text_tv);
        leftVodeoIv = rootView.findViewById(R.id.iv_video_left);
        rightVodeoIv = rootView.findViewById(R.id.iv_video_right);

        giftLayout = rootView.findViewById(R.id.gift_layout);
        giftTv = rootView.findViewById(R.id.gift_tv);
        giftImgIv = rootView.findViewById(R.id.gift_iv);

        albumLayout = rootView.findViewById(R.id.album_layout);
        pictureIv = rootView.findViewById(R.id.picture_iv);
        playIv = rootView.findViewById(R.id.play_iv);
        playTime = rootView.findViewById(R.id.tv_video_time);

        videoCallLayout = rootView.findViewById(R.id.video_call_layout);
        videoCallTv = rootView.findViewById(R.id.video_call_tv);

        audioLayout = rootView.findViewById(R.id.audio_layout);
        audioPlayIv = rootView.findViewById(R.id.audio_play_iv);
        audioDurationTv = rootView.findViewById(R.id.audio_duraiton_tv);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // Stored before delegating, so the identity checks in pending image callbacks and a later
        // addMessageContentView both see the current message.
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The status area is made visible on every bind, whatever the message type.
        msgStatusLinear.setVisibility(View.VISIBLE);
        try {
            // The holder is recycled between messages, so every variant is hidden first. Without
            // this, a row that last showed a gift would keep its gift layout next to the new
            // content.
            textLayout.setVisibility(View.GONE);
            videoTextLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            videoCallLayout.setVisibility(View.GONE);
            rlSystemMsgUserIcon.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            // For sender "10001" the left avatar gets a fixed drawable and an empty URL list, so
            // no remote avatar is loaded over it. A null sender throws here and the outer catch
            // ends the bind.
            if (msg.getFromUser().equals("10001")) {
                leftUserIcon.setDefaultImageResId(R.drawable.ic_message_kf);
                ArrayList<Object> objects = new ArrayList<>();
                leftUserIcon.setIconUrls(objects);
            }

            // If the conversion yields no bean or no data, the method returns with all variant
            // layouts hidden, so the row shows only the base holder's parts.
            CustomMessageBean customMessageBean = MessageInfoUtil.messageInfoToCustomMessageBean(msg);
            if (customMessageBean == null) {
                return;
            }

            if (customMessageBean.data == null) {
                return;
            }

            CustomMessageBean.DataBean dataBean = customMessageBean.data;
            String type = dataBean.msgType;
            // unknown types stay -1 and show nothing
            int msgType = -1;
            // A switch on a null String throws NullPointerException. That exception is caught
            // below, leaving the row blank, the same result as an unknown type.
            switch (type) {
                case "word":
                    msgType = 0;
                    break;
                case "system":
                    msgType = 1;
                    break;
                case "gift":
                    msgType = 2;
                    break;
                case "picture":
                    msgType = 3;
                    break;
                case "video":
                    msgType = 4;
                    break;
                case "audio":
                    msgType = 5;
                    break;
            }
            switch (msgType) {
                case 0://文字消息
                    //如果包含视频1对1或者或者多人视频 需要处理显示样式
                    if (dataBean.content.contains("[视频-")) {
                        // The read receipt is hidden for these marker messages, for both sender
                        // and receiver.
                        isReadText.setVisibility(View.GONE);
                        String contentV = dataBean.content.substring(dataBean.content.lastIndexOf('-') + 1,
                                dataBean.content.length() - 1);
                        if (msg.isSelf()) {
                            videoTextLayout.setBackgroundResource(R.drawable.chat_myself_bg);
                            // The colour comes from ImStyleConfig when set, otherwise "#EEEEEE". A
                            // malformed config string makes Color.parseColor throw, and the catch
                            // leaves the row partly styled.
                            if (!TextUtils.isEmpty(ImStyleConfig.font_message_self))
                                contentVodeoTv.setTextColor(Color.parseColor(ImStyleConfig.font_message_self));
                            else
                                contentVodeoTv.setTextColor(Color.parseColor("#EEEEEE"));
                            // The icon sits on the right for your own messages and on the left for
                            // others, matching the bubble side.
                            leftVodeoIv.setVisibility(View.GONE);
                            rightVodeoIv.setVisibility(View.VISIBLE);
                        } else {
                            videoTextLayout.setBackgroundResource(R.drawable.chat_others_bg);
                            if (!TextUtils.isEmpty(ImStyleConfig.font_message_other))
                                contentVodeoTv.setTextColor(Color.parseColor(ImStyleConfig.font_message_other));
                            else
                                contentVodeoTv.setTextColor(Color.parseColor("#EEEEEE"));
                            leftVodeoIv.setVisibility(View.VISIBLE);
                            rightVodeoIv.setVisibility(View.GONE);
                        }
                        videoTextLayout.setVisibility(View.VISIBLE);
                        FaceManager.handlerEmojiText(contentVodeoTv, contentV, false);
                        // A fromUser memberId of "10000" also shows the rlSystemMsgUserIcon badge.
                        // A null fromUser throws and is caught by the outer catch.
                        if ("10000".equals(dataBean.fromUser.memberId)) {
                            rlSystemMsgUserIcon.setVisibility(View.VISIBLE);
                        }


                    } else {
                        //不是系统消息，正常消息处理
                        if (msg.isSelf()) {
                            //视频通话就隐藏已读
                            if (dataBean.content.contains("视频通话 ")) {
                                isReadText.setVisibility(View.GONE);
                            }
                            textLayout.setBackgroundResource(R.drawable.chat_myself_bg);
                            if (!TextUtils.isEmpty(ImStyleConfig.font_message_self))
                                contentTv.setTextColor(Color.parseColor(ImStyleConfig.font_message_self));
                            else
                                contentTv.setTextColor(Color.parseColor("#EEEEEE"));

                        } else {
                            textLayout.setBackgroundResource(R.drawable.chat_others_bg);
                            if (!TextUtils.isEmpty(ImStyleConfig.font_message_other))
                                contentTv.setTextColor(Color.parseColor(ImStyleConfig.font_message_other));
                            else
                                contentTv.setTextColor(Color.parseColor("#EEEEEE"));
                        }
                        textLayout.setVisibility(View.VISIBLE);
                        // FaceManager renders emoji codes in the text. The same helper is used for
                        // the marker text and the system text.
                        FaceManager.handlerEmojiText(contentTv, dataBean.content, false);
                        if ("10000".equals(dataBean.fromUser.memberId)) {
                            rlSystemMsgUserIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1://系统消息
                    // A system message hides both avatars and gives the whole content frame the
                    // system background. Its text colour is fixed and does not read ImStyleConfig.
                    leftUserIcon.setVisibility(View.GONE);
                    rightUserIcon.setVisibility(View.GONE);
                    msgContentFrame.setBackgroundResource(R.drawable.system_message_bg);
                    textLayout.setVisibility(View.VISIBLE);
                    contentTv.setTextColor(Color.parseColor("#272727"));
                    FaceManager.handlerEmojiText(contentTv, dataBean.content, false);
                    break;
                case 2://礼物消息
                    giftLayout.setVisibility(View.VISIBLE);
                    // Both END_OF rules are cleared before one is added again. A bind in the other
                    // direction may have left the opposite rule, and with both set each view would
                    // be placed after the other.
                    RelativeLayout.LayoutParams giftTvLayoutParams = (RelativeLayout.LayoutParams) giftTv.getLayoutParams();
                    RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) giftImgIv.getLayoutParams();
                    giftTvLayoutParams.removeRule(RelativeLayout.END_OF);
                    giftLayoutParams.removeRule(RelativeLayout.END_OF);
                    // Own gifts put the text after the image; others put the image after the text.
                    // The padding mirrors this: 15dp on the outer side and 10dp on the inner side.
                    if (msg.isSelf()) {
                        giftLayout.setPadding(dp2px(10), dp2px(5), dp2px(15), dp2px(5));
                        giftLayout.setBackgroundResource(R.drawable.chat_myself_bg);
                        if (!TextUtils.isEmpty(ImStyleConfig.font_messageGift_self))
                            giftTv.setTextColor(Color.parseColor(ImStyleConfig.font_messageGift_self));
                        else
                            giftTv.setTextColor(Color.parseColor("#BF55ED"));
                        giftTvLayoutParams.addRule(RelativeLayout.END_OF, giftImgIv.getId());
                        giftTvLayoutParams.setMargins(dp2px(5), 0, 0, 0);
                    } else {
                        giftLayout.setPadding(dp2px(15), dp2px(5), dp2px(10), dp2px(5));
                        giftLayout.setBackgroundResource(R.drawable.chat_others_bg);
                        if (!TextUtils.isEmpty(ImStyleConfig.font_messageGift_other))
                            giftTv.setTextColor(Color.parseColor(ImStyleConfig.font_messageGift_other));
                        else
                            giftTv.setTextColor(Color.parseColor("#BF55ED"));
                        giftLayoutParams.addRule(RelativeLayout.END_OF, giftTv.getId());
                        giftLayoutParams.setMargins(dp2px(5), 0, 0, 0);
                    }
                    Glide.with(giftImgIv).load(dataBean.gift.imagePath).into(giftImgIv);
                    // The gift_send_message resource is formatted with the gift's count and name,
                    // in that order.
                    giftTv.setText(giftTv.getContext().getString(R.string.gift_send_message, dataBean.gift.number, dataBean.gift.name));
                    break;
                case 3://图片
                    albumLayout.setVisibility(View.VISIBLE);
                    // A video bound to this row before fixed the frame to a square; a picture's
                    // frame wraps the picture.
                    albumLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    albumLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    playIv.setVisibility(View.GONE);
                    playTime.setVisibility(View.GONE);
                    ViewGroup.LayoutParams picParams = pictureIv.getLayoutParams();
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) picParams;
                    // A width or height that is missing or not positive falls back to 500. The
                    // pair sizes the picture's layout params before any bitmap arrives, so the
                    // bubble does not collapse while it loads.
                    int widthT = dataBean.picture.width > 0 ? dataBean.picture.width : 500;
                    int heightT = dataBean.picture.height > 0 ? dataBean.picture.height : 500;
                    MessageImageHolder.getImageParams(linearParams, widthT, heightT);
                    // The regex finds "txt" anywhere in the URL, not only as an extension. Such
                    // URLs are decoded by TranscodingCoroutines on a plain background thread, and
                    // the bitmap is posted back to the view's thread. A null result sets nothing.
                    if (Pattern.compile("(txt)").matcher(dataBean.picture.url).find()) {
                        //处理txt类型的picture
                        new Thread() {
                            @Override
                            public void run() {
                                Bitmap bitmap = new TranscodingCoroutines(albumLayout.getContext()).loadPicture(dataBean.picture.url);
                                if (bitmap != null) {
                                    albumLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The identity check drops the bitmap if the holder
                                            // was rebound to another message while decoding.
                                            if (mMessageInfo == msg) {
                                                pictureIv.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        }.start();

                    } else {
                        // Rounded corners with a 12 px radius are applied through bitmapTransform.
                        // The disk cache is off and the memory cache stays on. The query appended
                        // to the URL asks the image host for a 300x300 fill-crop with no rotation.
                        RequestOptions requestOptions = new RequestOptions();
                        RoundedCorners round = new RoundedCorners(12);
                        requestOptions = RequestOptions.bitmapTransform(round);
                        Glide.with(pictureIv)
                                .asBitmap()
                                .skipMemoryCache(false)
                                .apply(requestOptions)
                                .placeholder(R.drawable.icon_pic_empty)
                                .error(R.drawable.icon_pic_empty)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .load(dataBean.picture.url + "?x-oss-process=image/resize,m_fill,h_300,w_300/rotate,0")
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // The check against mMessageInfo drops stale results after
                                        // a rebind. A fresh result then resizes the picture params
                                        // to the decoded bitmap's real size before it is shown.
                                        if (mMessageInfo != msg) {
                                            return;
                                        }
                                        MessageImageHolder.getImageParams(linearParams, resource.getWidth(), resource.getHeight());
                                        pictureIv.setImageBitmap(resource);
                                    }
                                });
                    }
                    // The URL and the adapter position are captured at bind time. A later rebind
                    // replaces this listener, so clicks always report the current message.
                    albumLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnPictureClickEvent event = new OnPictureClickEvent(dataBean.picture.url, position);
                            EventBus.getDefault().post(event);
                        }
                    });
                    break;
                case 4://视频
                    // A video fixes both the picture and its frame to 120dp squares. This is why
                    // the picture branch resets the frame to WRAP_CONTENT.
                    ViewGroup.LayoutParams picParams1 = pictureIv.getLayoutParams();
                    RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) picParams1;
                    MessageImageHolder.getImageParams(linearParams1, ScreenUtil.dp2px(pictureIv.getContext(), 120),
                            ScreenUtil.dp2px(pictureIv.getContext(), 120));
                    ViewGroup.LayoutParams fparams = albumLayout.getLayoutParams();
                    RelativeLayout.LayoutParams alLayFparams = (RelativeLayout.LayoutParams) fparams;
                    MessageImageHolder.getImageParams(alLayFparams, ScreenUtil.dp2px(albumLayout.getContext(), 120),
                            ScreenUtil.dp2px(albumLayout.getContext(), 120));
                    albumLayout.setVisibility(View.VISIBLE);
                    playIv.setVisibility(View.VISIBLE);
                    playTime.setVisibility(View.VISIBLE);

                    // The duration is truncated to an int before DateTimeUtil formats it for the
                    // overlay label.
                    int duration = (int) dataBean.video.duration;
                    String formatDuration = DateTimeUtil.format(duration);
                    playTime.setText(formatDuration);
                    RequestOptions requestOptions = new RequestOptions();
                    RoundedCorners round = new RoundedCorners(12);
                    requestOptions = RequestOptions.bitmapTransform(round);
                    Glide.with(pictureIv)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .apply(requestOptions)
                            .placeholder(R.drawable.icon_pic_empty)
                            .error(R.drawable.icon_pic_empty)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .load(dataBean.video.coverUrl + "?x-oss-process=image/resize,m_fill,h_300,w_300/rotate,0")
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (mMessageInfo != msg) {
                                        return;
                                    }
                                    MessageImageHolder.getImageParams(linearParams1, resource.getWidth(), resource.getHeight());
                                    pictureIv.setImageBitmap(resource);
                                }
                            });

                    albumLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnPictureClickEvent event = new OnPictureClickEvent(dataBean.video.videoUrl, position);
                            // Type 1 marks the event as a video and carries the cover URL. Picture
                            // events never call setType.
                            event.setType(1);
                            event.setCoverUrl(dataBean.video.coverUrl);
                            EventBus.getDefault().post(event);
                        }
                    });

                    break;
                case 5:
                    //语音消息
                    audioLayout.setVisibility(View.VISIBLE);
                    // The raw duration is shown with an "s" suffix; for example, 7 becomes "7s".
                    audioDurationTv.setText(dataBean.audio.duration + "s");
                    RelativeLayout.LayoutParams audioImgLayoutParams = (RelativeLayout.LayoutParams) audioPlayIv.getLayoutParams();
                    RelativeLayout.LayoutParams durationLayoutParams = (RelativeLayout.LayoutParams) audioDurationTv.getLayoutParams();
                    // As with gifts, both END_OF rules are cleared so that only the rule for this
                    // message's side remains.
                    audioImgLayoutParams.removeRule(RelativeLayout.END_OF);
                    durationLayoutParams.removeRule(RelativeLayout.END_OF);

                    // Own voice messages put the play icon after the duration with an 18dp margin.
                    // Others put the duration after the icon with a 23dp margin.
                    if (msg.isSelf()) {
                        audioPlayIv.setImageResource(R.drawable.voice_msg_playing_3_right);
                        audioLayout.setPadding(dp2px(12), dp2px(10), dp2px(15), dp2px(10));
                        audioLayout.setBackgroundResource(R.drawable.chat_myself_bg);
                        audioDurationTv.setTextColor(Color.parseColor("#EEEEEE"));
                        audioImgLayoutParams.addRule(RelativeLayout.END_OF, audioDurationTv.getId());
                        audioImgLayoutParams.setMargins(dp2px(18), 0, 0, 0);
                    } else {
                        audioPlayIv.setImageResource(R.drawable.voice_msg_playing_3);
                        audioLayout.setPadding(dp2px(15), dp2px(10), dp2px(10), dp2px(10));
                        audioLayout.setBackgroundResource(R.drawable.chat_others_bg);
                        audioDurationTv.setTextColor(Color.parseColor("#EEEEEE"));
                        durationLayoutParams.addRule(RelativeLayout.END_OF, audioPlayIv.getId());
                        durationLayoutParams.setMargins(dp2px(23), 0, 0, 0);
                        // Here a true isRead marks a voice clip not yet played. Clicking it sets
                        // the flag false and hides the unread marker, and the marker is only ever
                        // shown on others' messages.
                        if (msg.isRead()) {
                            unreadAudioText.setVisibility(View.VISIBLE);
                        }
                    }
                    audioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // AudioPlayer is a single shared instance. A tap on any voice row
                            // while something is playing only stops playback and does not start
                            // this clip.
                            if (AudioPlayer.getInstance().isPlaying()) {
                                AudioPlayer.getInstance().stopPlay();
                            } else {
                                // An empty URL shows a toast and changes no state, so the unread
                                // marker and the icon stay as they are.
                                if (TextUtils.isEmpty(dataBean.audio.url)) {
                                    ToastUtil.toastLongMessage("语音文件还未下载完成");
                                    return;
                                }
                                if (msg.isSelf()) {
                                    audioPlayIv.setImageResource(R.drawable.play_voice_message_right);
                                } else {
                                    audioPlayIv.setImageResource(R.drawable.play_voice_message);
                                }
                                // The play_voice_message drawables must be animation lists for
                                // this cast to work. The cast runs in the click handler, outside
                                // the bind's try.
                                AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayIv.getDrawable();
                                animationDrawable.start();
                                // The played state is written both to the bound message and to the
                                // adapter's item at the bind-time position. The adapter is then
                                // notified for that position, so the change survives a rebind.
                                msg.setCustomInt(1);
                                mAdapter.getItem(position).setRead(false);
                                mAdapter.getItem(position).setCustomInt(1);
                                mAdapter.notifyDataSourceChanged(4, position);
                                msg.setRead(false);
                                unreadAudioText.setVisibility(View.GONE);
                                // The callback may run off the UI thread, so stopping the
                                // animation and restoring the static icon is posted to the view.
                                // This happens whether playback succeeded or not.
                                AudioPlayer.getInstance().startPlay(dataBean.audio.url, new AudioPlayer.Callback() {
                                    @Override
                                    public void onCompletion(Boolean success) {
                                        audioPlayIv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                animationDrawable.stop();
                                                if (msg.isSelf()) {
                                                    audioPlayIv.setImageResource(R.drawable.voice_msg_playing_3_right);
                                                } else {
                                                    audioPlayIv.setImageResource(R.drawable.voice_msg_playing_3);
                                                }
                                            }
                                        });

                                    }
                                });
                            }
                        }
                    });

                    break;
            }
        } catch (Exception e) {
            // Any exception during binding, such as a null field, a bad colour string or a wrong
            // cast, is only printed. The row stays in whatever state it had reached.
            e.printStackTrace();
        }
    }

    /**
     * This hides every direct child of rootView, which must be a RelativeLayout or the cast
     * throws.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        // The view is removed before it is added, so calling again with the same view does not
        // attach it twice. With a null view the row ends up fully hidden.
        hideAll();
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        // Replays the base layoutViews with the message and position stored by layoutViews, so
        // this must run after a bind. Then every existing frame child is hidden and the given view
        // is added as the frame's last child.
        hideAll();
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            for (int i = 0; i < msgContentFrame.getChildCount(); i ++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }

    /**
     * Uses the system display density, not the view's context, and rounds half up by adding 0.5
     * before truncating. For example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes
     * 14 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
