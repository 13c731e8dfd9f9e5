/*
 * Runs a timed match screen. setView resets the state and starts a 60-second CountDownTimer, the
 * heartbeat sound, the first match-list request and the join-match call. Each list page fills
 * meetBeans, which the handler loop turns into one avatar bubble per second, fetching more when
 * the queue runs low. setMeet shows a match and is reached either from a JoinRoomBean event or
 * some seconds after getHeadPortrait; it stops the loop, timer and sound through stopHandler
 * before animating both avatars together. One second after the animation, mRunnable either opens
 * the video call or shows a balance dialog, depending on whether a head portrait arrived.
 */
package tf.miyue.xh.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.JoinRoomBean;
import com.bean.MeetBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.MatchContract;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.dialog.LackBalanceDialog;
import tf.miyue.xh.presenter.MatchPresenter;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.bubble.BubbleLayout;

/**
 * @desc: 匹配中 页面
 */
public class MatchActivity extends BaseMVPActivity<MatchPresenter> implements MatchContract.View {

    /**
     * Static, so other code can read it without an instance; set true in initView and false only
     * in onDestroy.
     */
    public static boolean isMatching; // 用来标记是否处于匹配中

    @BindView(R.id.audio_iv)
    ImageView ivAudio;

    @BindView(R.id.blBubble)
    BubbleLayout blBubble; // 头像气泡效果

    @BindView(R.id.countdown_time_tv)
    TextView tvCountdownTime; // 倒计时时间

    @BindView(R.id.left_layout)
    RelativeLayout leftLayout; // 匹配成功 左边布局
    @BindView(R.id.right_layout)
    RelativeLayout rightLayout; // 匹配成功 右边布局

    @BindView(R.id.left_iv)
    RoundedImageView ivLeft; // 匹配成功 左边头像
    @BindView(R.id.right_iv)
    RoundedImageView ivRight; // 匹配成功 右边头像

    @BindView(R.id.success_layout)
    RelativeLayout successLayout; // 匹配成功 布局

    @BindView(R.id.count_tv)
    TextView tvCount; // 消耗说明
    @BindView(R.id.ivHead)
    RoundedImageView ivHead; // 自己的头像
    @BindView(R.id.tvMoney)
    TextView tvMoney; // 自己当前的金币数量
    @BindView(R.id.tvName)
    TextView tvName; // 自己的昵称


    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;


    /**
     * Read from and written back to the "playAudio" preference, so the sound choice carries over
     * to the next match screen.
     */
    private boolean isPlay = true; // 是否还在播放心跳声音
    /**
     * Next page to request; getMatchListSuccess advances it after each non-empty page and resets
     * it to 1 after a short page.
     */
    private int pageIndex = 1; // 匹配数据的页码
    /**
     * Queue of people still to be shown as bubbles; runnable always takes from the front.
     */
    private List<MeetBean> meetBeans = new ArrayList<>();

    /**
     * Seconds left, decremented once per tick from 60; getHeadPortrait and onTick also use it as
     * the clock for the delayed match.
     */
    private int countDownTime = 60; // 匹配的倒数时间
    /**
     * Non-null only while the bubble loop runs; setHandler reads that to decide whether to start
     * or stop.
     */
    private Handler handler;
    /**
     * Bubble loop: each run shows the first queued person for 3000 ms and reposts itself one
     * second later. On an empty queue it calls setHandler, which stops the loop and pauses the
     * bubbles because handler is non-null; getMatchListSuccess starts it again when data arrives.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                // 如果页面结束运行 直接返回.
                return;
            }
            if (!meetBeans.isEmpty()) {
                MeetBean meetBean = meetBeans.get(0);
                blBubble.addBubbles(meetBean, 3000);
                // Removing after showing means each fetched person appears once.
                meetBeans.remove(meetBean);
                // 如果泡泡的数量低于 3个,继续请求接口.
                if (meetBeans.size() < 3) {
                    // 获取匹配到的人列表,达到刷新泡泡的作用
                    presenter.getMatchList(pageIndex, 20);
                }
                handler.postDelayed(this, 1000);
            } else {
                setHandler();
            }
        }
    };


    private CountDownTimer countDownTimer;
    /**
     * Set by receiveJoinRoom; joinRoom reads the room, anchor and call settings from it, so it
     * must be set before mRunnable reaches joinRoom.
     */
    private JoinRoomBean joinRoomEvent; // 参与信息
    /**
     * Avatar URL from getHeadPortrait, handed to setMeet by onTick when the delay runs out.
     */
    private String headStr;


    /**
     * Delay in seconds between receiving the head portrait and showing the match; -1 until
     * getHeadPortrait runs.
     */
    private int random = -1; //产生随机数
    private int nowTime = -1; // 收到头像时的倒计时
    /**
     * Parsed in getBundleData from the describe extra and passed on to the video call; stays 0
     * when the text contains neither unit.
     */
    private int price = 0; // 价格


    private Handler mHandler;
    /**
     * Runs one second after the match animation ends. A nowTime other than -1 means a head
     * portrait was received, so a LackBalanceDialog is shown whose confirm cancels this runnable
     * and quits matching. Otherwise joinRoom opens the call.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (nowTime != -1) {
                LackBalanceDialog lackBalanceDialog = new LackBalanceDialog(getActivity());
                lackBalanceDialog.setConfirmClickListener(new LackBalanceDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mRunnable);
                            mHandler = null;
                        }
                        stopHandler(true);
                    }
                });
                lackBalanceDialog.show();
            } else {
                joinRoom();
            }
        }
    };

    @Override
    protected void initView() {
        isMatching = true;
        // Defaults to true, so the heartbeat sound is on the first time.
        isPlay = UserPreferenceUtil.getBoolean("playAudio", true);
    }

    @Override
    protected MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        setView();

    }


    @Override
    protected void getBundleData() {
        super.getBundleData();

        String describe = getIntent().getStringExtra("describe");

        String user_type = UserPreferenceUtil.getString("user_type", "");
        // Example: if describe ends in ":30金币" and user_type is not "2", the text between the last
        // colon and the last "金币" gives price 30. For user_type "2" the number before the last
        // "钻石" is parsed instead.
        if (describe.contains("金币") || describe.contains("钻石")) {
            if (!"2".equals(user_type)) {
                price = Integer.parseInt(describe.substring(describe.lastIndexOf(":") + 1, describe.lastIndexOf("金币")));
            } else {
                price = Integer.parseInt(describe.substring(describe.lastIndexOf(":") + 1, describe.lastIndexOf("钻石")));
            }
        }
        tvCount.setText(describe);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_match;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMatching = false;
        // Saves the sound toggle so the next match screen starts the same way.
        UserPreferenceUtil.putBoolean("playAudio", isPlay);

        // Cancelling keeps onTick and onFinish from running against a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            CallRingtoneUtils.getInstance().releaseMediaPlayer();
        }
        // Removing pending callbacks keeps the bubble loop and mRunnable from firing after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }

    }

    /**
     * Starts a fresh round. The timeout dialog's retry also calls it, so it must clear everything
     * the previous round left: the counter, any pending head-portrait match, the queue and the
     * page.
     */
    private void setView() {
        String nickName = UserPreferenceUtil.getString("nickName", "");
        tvName.setText(nickName);
        int coinAmount = UserPreferenceUtil.getInt("coinAmount", 0);
        tvMoney.setText(String.format("金币 %s", coinAmount));
        GlideUtils.loadAvatar(UserPreferenceUtil.getString("userAvatar", "") + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", ivHead);
        countDownTime = 60;
        nowTime = -1;
        random = -1;
        meetBeans.clear();
        pageIndex = 1;
        startCountdownTimer();
        setPlay();

        // 请求 列表
        presenter.getMatchList(pageIndex, 20);
        // 加入匹配
        presenter.addMatchChat();


    }

    /**
     * Ends matching both locally and on the server. The leave paths pass isBacks true; the match
     * and timeout paths pass false. setHandler is only called when handler is non-null, so here
     * its toggle always stops the loop.
     */
    private void stopHandler(boolean isBacks) {
        // 通知服务器:取消匹配
        presenter.quitMatchChat(isBacks);
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        if (handler != null) {
            setHandler();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * The parameter shadows the field, hence this.meetBeans. Example: pages 1 and 2 return 20 each
     * and page 3 returns 8, so pageIndex becomes 4 and is then reset to 1, and the next request
     * starts over. The loop is only started if it is idle and the timer is still set, so results
     * that arrive after a match or timeout add no bubbles.
     */
    @Override
    public void getMatchListSuccess(List<MeetBean> meetBeans) {
        // 获取到的列表 添加完成后,页码加一.
        if (!meetBeans.isEmpty()) {
            this.meetBeans.addAll(meetBeans);
            pageIndex = pageIndex + 1;
            if (handler == null && countDownTimer != null) {
                setHandler();
            }
            // 如果不足一页 直接将索引置为1
            if (meetBeans.size() < 20) {
                pageIndex = 1;
            }
        }
    }

    /**
     * A toggle, not a start. A null handler starts the loop after 10 ms and resumes the bubbles; a
     * non-null one stops the loop and pauses them. Callers that need one direction check handler
     * first.
     */
    private void setHandler() {
        if (handler == null) {
            handler = new Handler();
            blBubble.resume();
            handler.postDelayed(runnable, 10);
        } else {
            handler.removeCallbacks(runnable);
            handler = null;
            blBubble.pause();
        }
    }

    /**
     * Records the avatar and the countdown value at arrival; onTick shows the match once random
     * more seconds have passed. Example: arriving at 50 with random 7, setMeet runs on the tick
     * that brings countDownTime to 43.
     */
    @Override
    public void getHeadPortrait(String headPortrait) {
        // 生成5-9之间的随机数
        random = new Random().nextInt(5) + 5;

        nowTime = countDownTime;

        headStr = headPortrait;
    }

    /**
     * Closes the screen directly without calling quitMatchChat.
     */
    @Override
    public void addMatchChatFail() {
        // 关闭音效
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    @Override
    public void quitChat() {
        finish();
    }

    /**
     * Dismisses a leave dialog that is still open, so its confirm can no longer quit after the
     * match. stopHandler(false) stops the loop, timer and sound before the animation starts.
     */
    private void setMeet(String headPortrait) {
        if (finshPromptDialog != null) {
            finshPromptDialog.dismiss();
            finshPromptDialog = null;
        }
        successLayout.setVisibility(View.VISIBLE);


        stopHandler(false);
        // 震动效果
        CallRingtoneUtils.playVibrate(getContext(), false);
        // 加载头像
        GlideUtils.loadAvatar(UserPreferenceUtil.getString("userAvatar", "") + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", ivLeft);
        GlideUtils.loadAvatar(headPortrait + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", ivRight);
        // 执行动画.

        int screenWidth = DisplayUtils.getScreenWidth(this);
        int dp2px = DisplayUtils.dp2px(getContext(), 50);
        // Offset that moves each half toward the centre. Example: a 1080 px screen where 50 dp is
        // 150 px gives 540 − 150 = 390, so the left layout moves 390 px right and the right layout
        // 390 px left.
        int i = screenWidth / 2 - dp2px;
        ObjectAnimator left = new ObjectAnimator();
        left.setInterpolator(new OvershootInterpolator(1.0f)); // 插值器
        left.setDuration(1500);
        left.setFloatValues(i);
        left.setPropertyName("translationX");
        left.setTarget(leftLayout);
        left.start();

        ObjectAnimator right = new ObjectAnimator();
        right.setInterpolator(new OvershootInterpolator(1.0f)); // 插值器
        right.setDuration(1500);
        right.setFloatValues(-i);
        right.setPropertyName("translationX");
        right.setTarget(rightLayout);
        right.start();

        // Only the right animator has a listener. Both animators start together with the same
        // duration, so its end marks the end of both moves before the images show and mRunnable is
        // scheduled.
        right.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mHandler = new Handler();
                mHandler.postDelayed(mRunnable, 1000);
            }
        });
    }


    @OnClick(R.id.audio_iv)
    public void audio() {
        // Flips the sound setting and applies it at once; onDestroy saves it.
        isPlay = !isPlay;
        setPlay();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back can only leave through the confirmation dialog.
        stop();
    }

    @OnClick(R.id.ivStop)
    public void stop() {
        // Kept in the field so that setMeet can dismiss it if a match arrives while it is open.
        finshPromptDialog = new FinshPromptDialog(this, "离开此页面将停止匹配，你确定要离开吗", "取消", "确定");
        finshPromptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {

                // Cancels a scheduled mRunnable, so a match already shown does not open the call
                // after the user chose to leave.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler = null;
                }
                stopHandler(true);
            }

            @Override
            public void cancel() {

            }
        });
        finshPromptDialog.show();
    }

    private void setPlay() {
        if (isPlay) {
            // 播放匹配中的声音.
            CallRingtoneUtils.getInstance().playHeart();
            ivAudio.setImageResource(R.mipmap.icon_findpage_music_nor);
        } else {
            CallRingtoneUtils.getInstance().releaseMediaPlayer();
            ivAudio.setImageResource(R.mipmap.icon_findpage_music_sel);
        }
    }


    private FinshPromptDialog finshPromptDialog;

    private void startCountdownTimer() {
        // Runs 60 s with 1 s ticks, matching the 60 that setView puts in countDownTime.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime--;
                if (tvCountdownTime != null) {
                    tvCountdownTime.setText("倒计时" + countDownTime + "s");
                }
                // An equality check on each tick, so the match fires on exactly one tick. If the
                // timer ends first, onFinish runs instead.
                if (nowTime != -1 && (nowTime - countDownTime) == random) {
                    setMeet(headStr);
                }
            }

            @Override
            public void onFinish() {
                // The timeout stops matching with isBacks false. This dialog is local, so setMeet
                // never dismisses it. Retry calls setView for a fresh round; the other button
                // finishes.
                stopHandler(false);
                FinshPromptDialog finshPromptDialog = new FinshPromptDialog(getContext(), "匹配已超时", "返回", "重新匹配");
                finshPromptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        setView();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                finshPromptDialog.show();
            }
        };
        countDownTimer.start();
    }

    /**
     * Delivered on the main thread; isRegisterEventBus enables it. Confirms the IM room, keeps the
     * bean for joinRoom and shows the match at once, with no random delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveJoinRoom(JoinRoomBean joinRoomBean) {

        // 先参与IM的房间,再进入视频房间
        presenter.confirmIM(joinRoomBean.getRoomId());
        joinRoomEvent = joinRoomBean;
        setMeet(joinRoomBean.getPhoto());

    }


    private void joinRoom() {
        // anchorId is appended to "" so that it is passed as a string; price comes from
        // getBundleData.
        VideoChatActivity.startVideoChat(getContext(),
                joinRoomEvent.getRoomId(),
                joinRoomEvent.getAnchorId() + "",
                joinRoomEvent.getNickname(),
                joinRoomEvent.getPhoto(),
                joinRoomEvent.getScreenshotInterval(),
                joinRoomEvent.getFreeCall(), 1, price);
        finish();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
