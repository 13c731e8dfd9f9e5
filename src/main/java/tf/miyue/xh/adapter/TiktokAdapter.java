/*
 * Backs a vertical video pager in which each page is one inflated item view for one
 * TiktokVideoBean, and instantiateItem returns that view itself as the page key. The view shows
 * the poster's avatar, counters, description, city and action buttons. Views removed in
 * destroyItem go into a pool and are rebound later, with their ViewHolder recovered from the view
 * tag. Binding also queues the video for preloading and starts looping animators, and destroyItem
 * stops them and drops the preload task by the path saved in the holder. Clicks go to an optional
 * MyClickListener, and setPrimaryItem records the page view currently in front.
 */
package tf.miyue.xh.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bean.TiktokVideoBean;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yuyue.tiktok.PreloadManager;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import com.tencent.qcloud.tim.uikit.view.RecordWaveView;
import tf.miyue.xh.view.TikTokView;
import tf.miyue.xh.view.tiktok.LikeAnimationView;
import tf.miyue.xh.view.tiktok.TikTokLoadingBarView;

public class TiktokAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up in getCount
     * and in binding after a notifyDataSetChanged.
     */
    private List<TiktokVideoBean> mVideoBeans;
    /**
     * Detached item views waiting to be rebound; only destroyItem adds to it, and instantiateItem
     * takes from the front.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * While true, getItemPosition reports every page as gone, so each notifyDataSetChanged
     * rebuilds all pages; it stays true until setRefresh(false) is called.
     */
    private boolean isRefresh;
    private MyClickListener myClickListener;
    private String userType;
    /**
     * Last page view passed to setPrimaryItem; null until the pager first calls it.
     */
    private View mCurrentView;
    private int forchatAmount;

    /**
     * 主动刷新列表（例如：加载了新分页数据）时，需要调用setRefresh(true)，否则adapter不刷新
     */
    public TiktokAdapter(List<TiktokVideoBean> videoBeans) {
        mVideoBeans = videoBeans;
        // Read once from preferences, with an empty string if absent, so later preference changes
        // are not seen by this adapter.
        userType = UserPreferenceUtil.getString("user_type", "");
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setForchatAmount(int forchatAmount) {
        this.forchatAmount = forchatAmount;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The object is the item view returned by instantiateItem, so this cast holds.
        mCurrentView = (View) object;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, while the default keeps existing pages with their old bound
        // content.
        if (isRefresh) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager creates no pages and instantiateItem is never
        // asked for an index.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page key and page view are the same object, because instantiateItem returns the view it
        // adds.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = null;
        ViewHolder holder;
        Context context = container.getContext();
        // The first pooled view is reused if any exists; its holder was attached as a tag when it
        // was inflated, so no subview lookups are repeated.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        if (itemView == null) {
            // Inflated with attachToRoot false because the view is added to the container
            // explicitly at the end of this method.
            itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_tiktok_video, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final TiktokVideoBean item = mVideoBeans.get(position);

        // Queues the video for preloading by path and position; destroyItem removes the task by
        // the same path.
        PreloadManager.getInstance(context).addPreloadTask(item.getVideoPath(), position);
        Glide.with(context).load(item.getPhoto()).placeholder(android.R.color.white).into(holder.ivAvatar);

        // Status 0 gives the offline look; any other value starts the pulse around the avatar and
        // shows the online tag. The pulse is not stopped in this branch, but destroyItem stops it
        // before a view enters the pool.
        if (item.getStatus() == 0) {
            holder.ivAvatar.setBorderColor(Color.parseColor("#ffffff"));
            holder.tvOnline.setVisibility(View.GONE);

        } else {
            // Each pulse wave lasts 2000 ms and starts from a 25 dp radius.
            holder.waveView.setDuration(2000);
            holder.waveView.setInitialRadius(DisplayUtils.dp2px(context, 25));
            holder.waveView.setInterpolator(new DecelerateInterpolator());
            holder.waveView.start();
            holder.tvOnline.setVisibility(View.VISIBLE);
            holder.ivAvatar.setBorderColor(Color.parseColor("#F54B64"));
        }
        // Each bind installs fresh listeners that capture this item, replacing those left on a
        // reused view by its previous item.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.checkUserInfo(item.getMemberId());
                }
            }
        });

        // A zero count shows a fixed word instead of the digit 0; the like counter below follows
        // the same rule.
        if (item.getCommentTotal() == 0) {
            holder.tvCommentAmount.setText("评论");
        } else {
            holder.tvCommentAmount.setText(String.valueOf(item.getCommentTotal()));
        }
        holder.tvCommentAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    // Passes the comment count as it was when this page was bound.
                    myClickListener.showComment(item.getCommentTotal());
                }
            }
        });
        holder.tvWatchAmount.setText(String.valueOf(item.getBrowseTotal()));
        if (item.getLikeTotal() == 0) {
            holder.tvLikeAmount.setText("赞");
        } else {
            holder.tvLikeAmount.setText(String.valueOf(item.getLikeTotal()));
        }
        holder.tvNickname.setText("@" + item.getNickname());

        if (!TextUtils.isEmpty(item.getDescribe())) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(item.getDescribe());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            holder.tvLocate.setText(item.getCity());
        } else {
            // Falls back to a resource string when the city is null or empty.
            holder.tvLocate.setText(context.getString(R.string.str_city_empty));
        }
        holder.tvCallPrice.setText(item.getLocation());

        // Only 0 shows the empty icon; any other value counts as liked.
        if (item.getIsLike() == 0) {
            holder.likeAnimationView.ivLike.setImageResource(R.mipmap.icon_video_unstar);
        } else {
            holder.likeAnimationView.ivLike.setImageResource(R.mipmap.icon_video_star);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout once the poster is
        // already a favorite.
        if (item.getIsFavorite() == 0) {
            holder.ivAddFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.ivAddFavorite.setVisibility(View.INVISIBLE);
        }
        holder.ivAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.addFavorite(item.getMemberId());
                }
            }
        });
        holder.likeAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch follows getIsLike at click time; this handler plays the animation and
                // notifies the listener but does not change the bean's flag itself.
                if (item.getIsLike() == 0) {
                    holder.likeAnimationView.star();
                    if (myClickListener != null) {
                        myClickListener.star();
                    }
                } else {
                    holder.likeAnimationView.cancelStar();
                    if (myClickListener != null) {
                        myClickListener.unStar();
                    }
                }
            }
        });

        holder.rlGreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.greet();
                }
            }
        });
        holder.rlVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.sendVideoCall();
                }
            }
        });
        ViewHolder finalHolder3 = holder;
        // Bounces the locate icon's top margin between 1 dp and 3 dp, rising in 800 ms and falling
        // in 800 ms because of REVERSE and infinite repeats; at 3 px per dp the margin moves from
        // 3 px to 9 px and back.
        int endLength = DisplayUtils.dp2px(context, 3);
        ValueAnimator locateAnim = ValueAnimator.ofInt(DisplayUtils.dp2px(context, 1), endLength);
        locateAnim.setDuration(800);
        locateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (int) valueAnimator.getAnimatedValue();
                // The cast requires the icon to sit in a RelativeLayout; calling setLayoutParams
                // again makes the changed margin trigger a new layout pass.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalHolder3.ivLocate.getLayoutParams();
                layoutParams.setMargins(0, currentValue, 0, 0);
                finalHolder3.ivLocate.setLayoutParams(layoutParams);
            }
        });
        locateAnim.setRepeatMode(ValueAnimator.REVERSE);
        locateAnim.setInterpolator(new LinearInterpolator());
        locateAnim.setRepeatCount(-1);
        locateAnim.start();
        // A new animator is made on every bind and kept on the holder so destroyItem can cancel
        // it.
        holder.locateAnim = locateAnim;

        // The keyframes are spread evenly over 700 ms, tilting to -10 degrees, back to 0, to 10
        // degrees and back, then restarting without end.
        ObjectAnimator videoCallAnim = ObjectAnimator.ofFloat(holder.ivVideoCall, "rotation", 0f, -10f, 0f, 10f, 0f);
        videoCallAnim.setDuration(700);
        videoCallAnim.setInterpolator(new LinearInterpolator());
        videoCallAnim.setRepeatCount(-1);
        videoCallAnim.start();
        holder.videoCallAnim = videoCallAnim;
        // Hidden on every bind, so a reused view starts without a visible progress bar.
        holder.progressBar.setVisibility(View.GONE);
        // Position and path are kept for destroyItem, which cancels the preload by this path, and
        // for any code that reads the holder through the view tag.
        holder.mPosition = position;
        holder.mVideoPath = item.getVideoPath();
        // A PagerAdapter must add the page to the container itself; the returned view is also the
        // page key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Stop the wave and the animators so the pooled view is idle until it is bound again.
        View itemView = (View) object;
        ViewHolder holder = (ViewHolder) itemView.getTag();
        RecordWaveView waveView = itemView.findViewById(R.id.wave_view);
        // Looked up by id, which yields the same view the holder keeps as waveView.
        waveView.stop();
        holder.locateAnim.cancel();
        holder.videoCallAnim.cancel();
        container.removeView(itemView);
        // The video path recorded at bind time identifies the preload task that is cancelled.
        PreloadManager.getInstance(container.getContext()).removePreloadTask(holder.mVideoPath);
        // The view returns to the pool with its holder tag intact, ready for the next
        // instantiateItem.
        mViewPool.add(itemView);
    }

    /**
     * Caches the item's subviews, and its constructor stores itself as the view's tag, which
     * instantiateItem relies on when it reads the tag of a pooled view.
     */
    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public RelativeLayout mPlayerContainer;


        public RoundedImageView ivAvatar;
        public TextView tvLikeAmount, tvCommentAmount, tvWatchAmount, tvNickname, tvDesc, tvLocate, tvCallPrice;
        public LikeAnimationView likeAnimationView;
        public RelativeLayout rlGreet, rlVideoCall;
        public ImageView ivLocate, ivVideoCall, ivAddFavorite;
        public ProgressBar progressBar;
        public TikTokLoadingBarView loadingView;
        public TextView tvOnline;
        public RecordWaveView waveView;
        /**
         * The animators of the current binding, replaced on each bind and cancelled in
         * destroyItem.
         */
        public ValueAnimator locateAnim;
        public ObjectAnimator videoCallAnim;
        public String mVideoPath;

        ViewHolder(View view) {
            mTikTokView = (TikTokView) view.findViewById(R.id.tiktok_View);
            mPlayerContainer = view.findViewById(R.id.container);

            ivAvatar = view.findViewById(R.id.avatar_iv);
            tvLikeAmount = view.findViewById(R.id.video_like_amount_tv);
            tvCommentAmount = view.findViewById(R.id.video_comment_amount_tv);
            tvWatchAmount = view.findViewById(R.id.video_look_amount_tv);
            tvNickname = view.findViewById(R.id.nickname_tv);
            tvDesc = view.findViewById(R.id.content_tv);
            tvLocate = view.findViewById(R.id.locate_tv);
            tvCallPrice = view.findViewById(R.id.video_price_tv);
            likeAnimationView = view.findViewById(R.id.video_star_view);
            rlGreet = view.findViewById(R.id.greet_layout);
            rlVideoCall = view.findViewById(R.id.video_call_layout);
            ivLocate = view.findViewById(R.id.locate_iv);
            ivVideoCall = view.findViewById(R.id.video_call_iv);
            ivAddFavorite = view.findViewById(R.id.add_favorite_iv);
            waveView = (RecordWaveView) view.findViewById(R.id.wave_view);
            tvOnline = (TextView) view.findViewById(R.id.online_flag_tv);

            progressBar = view.findViewById(R.id.play_pb);
            loadingView = view.findViewById(R.id.loading_view);


            view.setTag(this);
        }
    }

    /**
     * Callbacks for the page buttons. Only checkUserInfo and addFavorite receive the poster's
     * member id, and showComment receives the comment count; the other callbacks carry no item
     * data. With no listener set, every click is ignored.
     */
    public interface MyClickListener {
        void greet();

        void checkUserInfo(int memberId);

        void sendVideoCall();

        void showComment(int commentTotal);

        void addFavorite(int memberId);

        void star();

        void unStar();

    }

    /**
     * Handlers read this field only when clicked, so a listener set after pages are bound still
     * receives their clicks.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
