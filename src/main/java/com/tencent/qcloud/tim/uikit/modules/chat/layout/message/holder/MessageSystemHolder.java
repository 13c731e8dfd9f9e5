/*
 * Shows a custom chat message as a system-style row. layoutVariableViews converts the MessageInfo
 * to a CustomMessageBean and then takes one of two paths. A gift message with no effects gets a
 * gift bubble with the gift's name and image, on the sender's side. Any other message is shown as
 * text. If that text holds ELE_TAG markup, the tag text and attributes are pulled out with
 * regexes, the sentence is rebuilt, its bracketed part is coloured, and two buttons are wired to
 * report a SystemMessageInfo to onItemClickListener. layoutViews keeps the message and position so
 * that addMessageContentView can run the base layout again after hideAll.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.SystemMessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageSystemHolder extends MessageContentHolder implements ICustomMessageViewGroup {
    private RelativeLayout rlButton;
    private RelativeLayout rlSys;
    private LinearLayout llButton;
    private RelativeLayout textLayout;
    private RelativeLayout textLayoutUser;
    private TextView contentTv, contentTvUser, sysTv, dashanSelfTv, dashanOtherTv, xiaoxishoufeiTv, tvPrice, jiageshuomingTv, jieshuTv, bottomTv, bottomTvUser;
    /**
     * Markup tag name looked for in message content. Content that contains it gets the button
     * layout; other content gets the plain rlSys layout.
     */
    private String ELE_TAG = "01YueDongIMSystemMsg";
    private RelativeLayout rlGiftQipaoRight;
    private ImageView ivGiftRight;
    private TextView tvGiftNameRight;
    private RelativeLayout rlGiftQipaoLeft;
    private ImageView ivGiftLeft;
    private TextView tvGiftNameLeft;
    /**
     * Set in layoutViews and read back by addMessageContentView, which gets no message or position
     * of its own.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;
    /**
     * Filled in on each bind from the tag attributes and read only when a button is clicked, so a
     * click reports the values of this holder's latest bind. Only linkCode is cleared when its
     * attribute is absent; the other three keep their earlier values.
     */
    private String memberId, linkCode, nickname, photo;
    private View line;
    private RelativeLayout rlRootLayout;
    private RelativeLayout rlPriceLayout;
    private ImageView tvHbao;

    public MessageSystemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_system;
    }

    @Override
    public void initVariableViews() {
        // Every view looked up here is used during binding, so each id must exist in the
        // message_adapter_system layout.
        rlGiftQipaoRight = rootView.findViewById(R.id.rl_gift_qipao_right);
        ivGiftRight = rootView.findViewById(R.id.iv_gift_right);
        tvGiftNameRight = rootView.findViewById(R.id.tv_gift_name_right);

        rlGiftQipaoLeft = rootView.findViewById(R.id.rl_gift_qipao_left);
        ivGiftLeft = rootView.findViewById(R.id.iv_gift_left);
        tvGiftNameLeft = rootView.findViewById(R.id.tv_gift_name_left);


        textLayout = rootView.findViewById(R.id.text_layout);
        textLayoutUser = rootView.findViewById(R.id.text_layout_user);
        rlRootLayout = rootView.findViewById(R.id.rl_rootLayout);
        rlPriceLayout = rootView.findViewById(R.id.rl_price_layout);
        rlButton = rootView.findViewById(R.id.rl_button);
        rlSys = rootView.findViewById(R.id.rl_sys);
        llButton = rootView.findViewById(R.id.ll_button);

        contentTv = rootView.findViewById(R.id.text_tv);
        tvPrice = rootView.findViewById(R.id.tv_price);
        contentTvUser = rootView.findViewById(R.id.text_tv_user);
        sysTv = rootView.findViewById(R.id.tv_sys);
        dashanSelfTv = rootView.findViewById(R.id.tv_dashan_self);
        dashanOtherTv = rootView.findViewById(R.id.tv_dashan_other);
        xiaoxishoufeiTv = rootView.findViewById(R.id.tv_xiaoxishoufei);
        jiageshuomingTv = rootView.findViewById(R.id.tv_jiageshuoming);
        jieshuTv = rootView.findViewById(R.id.tv_jieshu);
        bottomTv = rootView.findViewById(R.id.tv_button);
        bottomTvUser = rootView.findViewById(R.id.tv_user);
        tvHbao = rootView.findViewById(R.id.tv_hbao);

        line = rootView.findViewById(R.id.line);
        //线的颜色
        if (!TextUtils.isEmpty(ImStyleConfig.font_system_line)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing in this method catches it.
            line.setBackgroundColor(Color.parseColor(ImStyleConfig.font_system_line));
        }

        //文字颜色
        if (!TextUtils.isEmpty(ImStyleConfig.font_tips_heart)) {
            // When font_tips_heart is set it colours the button and hint texts; otherwise those
            // texts get a fixed purple.
            bottomTvUser.setTextColor(Color.parseColor(ImStyleConfig.font_tips_heart));
            bottomTv.setTextColor(Color.parseColor(ImStyleConfig.font_tips_heart));
            sysTv.setTextColor(Color.parseColor(ImStyleConfig.font_tips_heart));
            dashanSelfTv.setTextColor(Color.parseColor(ImStyleConfig.font_tips_heart));
            dashanOtherTv.setTextColor(Color.parseColor(ImStyleConfig.font_tips_heart));
        } else {
            bottomTvUser.setTextColor(Color.parseColor("#BF55ED"));
            bottomTv.setTextColor(Color.parseColor("#BF55ED"));
            sysTv.setTextColor(Color.parseColor("#BF55ED"));
            dashanSelfTv.setTextColor(Color.parseColor("#BF55ED"));
            dashanOtherTv.setTextColor(Color.parseColor("#BF55ED"));
        }
        //文字颜色
        if (!TextUtils.isEmpty(ImStyleConfig.font_system_text)) {
            // font_system_text colours the body texts, with #EEEEEE as the fallback.
            contentTvUser.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            contentTv.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            tvGiftNameLeft.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            xiaoxishoufeiTv.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            tvPrice.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            jiageshuomingTv.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
            jieshuTv.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
        } else {
            contentTvUser.setTextColor(Color.parseColor("#EEEEEE"));
            contentTv.setTextColor(Color.parseColor("#EEEEEE"));
            tvGiftNameLeft.setTextColor(Color.parseColor("#EEEEEE"));
            xiaoxishoufeiTv.setTextColor(Color.parseColor("#EEEEEE"));
            tvPrice.setTextColor(Color.parseColor("#EEEEEE"));
            jiageshuomingTv.setTextColor(Color.parseColor("#EEEEEE"));
            jieshuTv.setTextColor(Color.parseColor("#EEEEEE"));
        }

    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // Stored before super.layoutViews runs, so a later addMessageContentView call can lay out
        // the same message again.
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgStatusLinear.setVisibility(View.GONE);
        try {
            // If there is no bean or no data, the method returns here and the remaining views keep
            // the state left by this holder's previous bind.
            CustomMessageBean object = MessageInfoUtil.messageInfoToCustomMessageBean(msg);
            if (object == null || object.data == null) {
                return;
            }
            final CustomMessageBean.DataBean data = object.data;
            isReadText.setVisibility(View.GONE);

            // The gift path hides every text and price layout first. A bubble is then shown only
            // when effects is empty or the literal "null"; otherwise both bubbles stay hidden.
            if (data.msgType.equals("gift")) {
                textLayoutUser.setVisibility(View.GONE);
                rlPriceLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                rlGiftQipaoRight.setVisibility(View.GONE);
                rlGiftQipaoLeft.setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.gift.effects) || "null".equals(data.gift.effects)) {
                    if (msg.isSelf()) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightUserIcon.getLayoutParams();
                        // Moves the avatar down 26dp, converted to px for the content view's
                        // context.
                        lp.topMargin = ScreenUtil.dp2px(msgContentLinear.getContext(), 26);
                        rightUserIcon.setLayoutParams(lp);

                        rlGiftQipaoRight.setVisibility(View.VISIBLE);
                        rlGiftQipaoLeft.setVisibility(View.GONE);
                        // The gift name is wrapped in brackets, so "Rose" becomes "[Rose]". Glide
                        // then loads imagePath into the small icon asynchronously.
                        tvGiftNameRight.setText("[" + data.gift.name + "]");

                        // 礼物小图
                        Glide.with(ivGiftRight)
                                .load(data.gift.imagePath)
                                .into(ivGiftRight);

                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftUserIcon.getLayoutParams();
                        lp.topMargin = ScreenUtil.dp2px(msgContentLinear.getContext(), 26);
                        leftUserIcon.setLayoutParams(lp);

                        rlGiftQipaoRight.setVisibility(View.GONE);
                        rlGiftQipaoLeft.setVisibility(View.VISIBLE);
                        tvGiftNameLeft.setText("[" + data.gift.name + "]");

                        // 礼物小图
                        Glide.with(ivGiftLeft)
                                .load(data.gift.imagePath)
                                .into(ivGiftLeft);
                    }
                }
            } else {
                // Resets the background and text colour because a recycled holder may still carry
                // a gift message's state.
                rlGiftQipaoRight.setVisibility(View.GONE);
                rlGiftQipaoLeft.setVisibility(View.GONE);
                textLayout.setBackgroundResource(R.drawable.chat_system_bg);
                if (!TextUtils.isEmpty(ImStyleConfig.font_system_text)) {
                    contentTv.setTextColor(Color.parseColor(ImStyleConfig.font_system_text));
                } else {
                    contentTv.setTextColor(Color.parseColor("#EEEEEE"));
                }
                // Sender "10000" uses textLayout; any other sender uses textLayoutUser.
                if (msg.getFromUser().equals("10000")) {
                    textLayoutUser.setVisibility(View.GONE);
                    rlPriceLayout.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                } else {
                    textLayoutUser.setVisibility(View.VISIBLE);
                    rlPriceLayout.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                }
                // Hidden by default; only the faceAuth case below shows it.
                tvHbao.setVisibility(View.GONE);
                if (data.content.contains(ELE_TAG)) {
                    // slist holds each tag's inner text in order. Each tlist holds one attribute's
                    // value for each tag that has that attribute.
                    List<String> slist = getTagContent(data.content, ELE_TAG);
                    List<String> tlist1 = match(data.content, ELE_TAG, "memberId");
                    List<String> tlist2 = match(data.content, ELE_TAG, "linkCode");
                    List<String> tlist3 = match(data.content, ELE_TAG, "nickname");
                    List<String> tlist4 = match(data.content, ELE_TAG, "photo");
                    // The first tag's text becomes the label of the button, the price and the user
                    // button.
                    if (slist.size() > 0) {
                        bottomTv.setText(slist.get(0));
                        tvPrice.setText(slist.get(0));
                        bottomTvUser.setText(slist.get(0));
                    }
                    if (tlist1.size() > 0) {
                        memberId = tlist1.get(0);
                    }
                    if (tlist2.size() > 0) {
                        linkCode = tlist2.get(0);
                    } else {
                        linkCode = null;
                    }
                    if (tlist3.size() > 0) {
                        nickname = tlist3.get(0);
                    }
                    if (tlist4.size() > 0) {
                        photo = tlist4.get(0);
                    }
                    // Example with T as the tag: "A<T x>B</T>C<T y>D</T>E" splits into three
                    // parts, so tenContent becomes "A" + "B" + "C" = "ABC". The second tag then
                    // supplies the labels and linkCode. With a single tag the split gives two
                    // parts, and tenContent is only the text before the tag.
                    String[] sgtlist = data.content.split("<01YueDongIMSystemMsg");
                    String tenContent = sgtlist[0];
                    if (sgtlist.length > 2) {
                        String[] realSgtlist = sgtlist[1].split("</01YueDongIMSystemMsg>");
                        tenContent = sgtlist[0] + slist.get(0) + realSgtlist[1];
                        if (slist.size() > 1) {
                            bottomTv.setText(slist.get(1));
                            tvPrice.setText(slist.get(1));
                            bottomTvUser.setText(slist.get(1));
                        }
                        // With two or more tags, the second linkCode found is used, or null if
                        // fewer than two were found.
                        linkCode = tlist2.size() > 1 ? tlist2.get(1) : null;
                    }

                    // linkCode is a field and is set on every bind. If a message has no
                    // linkCode attribute, it is null here.
                    if ("faceAuth".equals(linkCode) && !msg.getFromUser().equals("10000")) {
                        // faceAuth from a sender other than "10000" shows tvHbao in the user
                        // layout. IM_PRICE switches to the price layout and hides the right
                        // avatar. Any other value makes textLayoutUser visible whatever the
                        // sender.
                        rlPriceLayout.setVisibility(View.GONE);
                        tvHbao.setVisibility(View.VISIBLE);
                        textLayoutUser.setVisibility(View.VISIBLE);
                    } else if ("IM_PRICE".equals(linkCode)) {
                        rlPriceLayout.setVisibility(View.VISIBLE);
                        textLayoutUser.setVisibility(View.GONE);
                        rightUserIcon.setVisibility(View.GONE);
                    } else {
                        textLayoutUser.setVisibility(View.VISIBLE);
                    }
                    ForegroundColorSpan blueSpan;
                    //文字颜色
                    if (!TextUtils.isEmpty(ImStyleConfig.font_tips_heart)) {
                        // The fallback highlight colour is pink, which differs from the purple
                        // used for the button text.
                        blueSpan = new ForegroundColorSpan(Color.parseColor(ImStyleConfig.font_tips_heart));
                    } else {
                        blueSpan = new ForegroundColorSpan(Color.parseColor("#FF779F"));
                    }
                    contentTvUser.setText(tenContent);
                    contentTv.setText(tenContent);
                    // Colours from the first "[" through the first "]". For "Got [Rose] x1" that
                    // is indexes 4 to 10, i.e. "[Rose]". If no "]" follows, no span is set.
                    int spanStart = tenContent.indexOf("[");
                    int spanEnd = tenContent.indexOf("]", spanStart + 1);
                    if (spanStart >= 0 && spanEnd > spanStart) {
                        // The builder is made from plain text, and the span's end is spanEnd + 1
                        // because the end index is exclusive. The same builder is set on both
                        // views.
                        SpannableStringBuilder builder = new SpannableStringBuilder
                                (contentTv.getText().toString());
                        builder.setSpan(blueSpan, spanStart, spanEnd + 1, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentTv.setText(builder);
                        contentTvUser.setText(builder);
                    }

                    // Both clickable areas send the same callback. position is this bind's
                    // parameter, not mPosition.
                    rlButton.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    rlButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The SystemMessageInfo is built at click time from the fields, not
                            // from values captured when the listener was set.
                            SystemMessageInfo systemMessageInfo = new SystemMessageInfo();
                            systemMessageInfo.setLinkCode(linkCode);
                            systemMessageInfo.setMemberId(memberId);
                            systemMessageInfo.setPhoto(photo);
                            systemMessageInfo.setNickname(nickname);
                            onItemClickListener.onSystemMsgButtonClick(v, position, systemMessageInfo);
                        }
                    });
                    llButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SystemMessageInfo systemMessageInfo = new SystemMessageInfo();
                            systemMessageInfo.setLinkCode(linkCode);
                            systemMessageInfo.setMemberId(memberId);
                            systemMessageInfo.setPhoto(photo);
                            systemMessageInfo.setNickname(nickname);
                            onItemClickListener.onSystemMsgButtonClick(v, position, systemMessageInfo);
                        }
                    });
                    // The plain system row is hidden whenever the button row is used.
                    rlSys.setVisibility(View.GONE);
                } else {
                    // Content without the tag hides the buttons and shows rlSys. FaceManager
                    // renders emoji into contentTv only, so contentTvUser is not updated.
                    rlButton.setVisibility(View.GONE);
                    rlSys.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    FaceManager.handlerEmojiText(contentTv, data.content, false);
                }
                // Every non-gift message hides all three avatar views.
                rlSystemMsgUserIcon.setVisibility(View.GONE);
                leftUserIcon.setVisibility(View.GONE);
                rightUserIcon.setVisibility(View.GONE);
            }
            // Both paths give the content 10dp margins at its start and end.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
            lp.setMarginEnd(ScreenUtil.dp2px(msgContentLinear.getContext(), 10));
            lp.setMarginStart(ScreenUtil.dp2px(msgContentLinear.getContext(), 10));
            msgContentLinear.setLayoutParams(lp);
        } catch (Exception e) {
            // Any exception ends the bind there; views keep whatever was set before it was thrown.
            e.printStackTrace();
        }
    }

    /**
     * Hides every direct child of rootView, which must be a RelativeLayout for the cast to work.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        // The custom view takes the place of the whole row. Removing it first lets the same view
        // be appended again on a later bind without being added twice.
        hideAll();
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Runs the base layout again with the stored message, so the standard frame comes back
        // after hideAll. Then the frame's existing children are hidden and the custom view is
        // appended.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }

            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }


    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(float dpValue) {
        // Uses the system density, not the app context. Adding 0.5 rounds to nearest: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Group 1 is the lazily matched value with optional quotes, taken from the first occurrence of
     * att in each tag. For <T a="1" memberId="42" b="2">, "memberId" yields "42" because the
     * closing quote and " b="2"" are consumed by the trailing groups before ">". strtag and att go
     * into the pattern unescaped.
     */
    public static List<String> match(String str, String strtag, String att) {
        //1.制定正则表达式模式
        Pattern pattern = Pattern.compile("<" + strtag + "[^<>]*?\\s" + att + "=['\"]?(.*?)['\"]?(\\s.*?)?>");
        //2.从指定的输入中生成matcher对象，并和指定模式进行匹配
        Matcher matcher = pattern.matcher(str);
        List<String> list = new ArrayList<String>();//创建链表对象
        while (matcher.find()) {//将符合正则表达式的内容添加到链表中
            list.add(matcher.group(1));
        }
        return list;//返回链表
    }

    /**
     * Group 2 is the inner text. "(.+?)" needs at least one character between the tag name and
     * ">", so a tag without attributes, or one with empty inner text, is not matched. "." does not
     * cross line breaks.
     */
    public static List<String> getTagContent(String str, String strtag) {
        //1.制定正则表达式模式
        Pattern pattern = Pattern.compile("<" + strtag + "(.+?)>(.+?)</" + strtag + ">");
        //2.从指定的输入中生成matcher对象，并和指定模式进行匹配
        Matcher matcher = pattern.matcher(str);
        List<String> list = new ArrayList<String>();//创建链表对象
        while (matcher.find()) {//将符合正则表达式的内容添加到链表中
            list.add(matcher.group(2));
        }
        return list;//返回链表
    }
}
