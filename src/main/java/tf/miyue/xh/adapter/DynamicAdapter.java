/*
 * Binds each feed post (a DynamicListBean) into a list row showing avatar, nickname, age, sex
 * icon, expandable text, media, reaction counts, view count and city. Because convert runs on
 * recycled holders for every bind, it first resets the media area to hidden placeholders and then
 * reveals only the layout that matches the post's media. User actions go to the one
 * MyClickListener given through setMyClickListener, and a tap that adds a reaction also changes
 * the bound item and the row's counters at once. The adapter-wide defaultTime timestamp throttles
 * the "already reacted" toasts across all rows.
 */
package tf.miyue.xh.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bean.DynamicListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.view.ExpandTextView;

/**
 * The layout resource passed in decides the row flavour: only the own-posts layout gets the date
 * header, delete button and review badge.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicListBean, BaseViewHolder> {

    /**
     * Receives every row action; while it is null, taps do nothing at all, including the local
     * count updates in the reaction handlers.
     */
    private MyClickListener myClickListener;
    /**
     * True only when the adapter was built with the own-posts layout, whose views the isMyself
     * branch in convert looks up.
     */
    private boolean isMyself = false;
    /**
     * Controls whether the delete icon is visible in own-posts rows; rows from other layouts
     * ignore it.
     */
    private boolean isShowDelete = true;

    /**
     * isMyself is set by comparing layoutResId with the own-posts layout id, so passing any other
     * layout leaves the own-posts branch disabled.
     */
    public DynamicAdapter(int layoutResId, boolean isShowDelete) {
        super(layoutResId);
        if (layoutResId == R.layout.rv_item_dynamic_myself) {
            isMyself = true;
        }
        this.isShowDelete = isShowDelete;
        // Registers the greet view so BaseQuickAdapter reports its taps through its item-child
        // click mechanism rather than through MyClickListener.
        addChildClickViewIds(R.id.greet_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicListBean item) {
        RoundedImageView ivUserHead = helper.getView(R.id.head_img);
        // Appends a query suffix that asks for a 100x100 fill-resized copy of the avatar.
        GlideUtils.loadAvatar(item.getPhoto() + "?x-oss-process=image/resize,m_fill,h_100,w_100/rotate,0", ivUserHead);
        // The anonymous listeners in convert capture the item being bound now, so each rebind
        // swaps in listeners for the new item.
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.showUserInfo(item);
                }
            }
        });
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        tvNickname.setText(item.getNickname());
        TextView tvAge = helper.findView(R.id.tvAge);
        // The age is shown as the number followed by the 岁 suffix, for example 23 becomes "23岁".
        tvAge.setText(item.getAge() + "岁");
        ImageView ivSex = helper.getView(R.id.ivSex);
        // Only sex code 2 gets the woman icon; every other value, including 0, falls back to the
        // man icon.
        if (item.getSex() == 2) {
            ivSex.setImageResource(R.mipmap.icon_dynamic_woman_white);
        } else {
            ivSex.setImageResource(R.mipmap.icon_dynamic_man_white);
        }
        if (isMyself) {
            ImageView deleteDynamic = helper.getView(R.id.deleteDynamic);
            deleteDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null) {
                        // The position is read when the tap happens rather than when the row is
                        // bound, so it stays valid after earlier rows move.
                        myClickListener.deleteDynamic(helper.getLayoutPosition()); //删除动态
                    }
                }
            });
            deleteDynamic.setVisibility(isShowDelete ? View.VISIBLE : View.GONE); // 不允许编辑删除
            RelativeLayout rlDate = helper.getView(R.id.rl_date);
            TextView tvMonth = helper.getView(R.id.tv_month);
            ImageView ivShz = helper.getView(R.id.iv_shz);
            TextView tvDay = helper.getView(R.id.tv_day);
            // createTime is treated as epoch milliseconds, and the Date getters read it in the
            // device's local time zone.
            Date date = new Date(item.getCreateTime());
            // getMonth is zero-based, so a January post gives 0 + 1 = 1 and the label "1月".
            String months = (date.getMonth() + 1) + "月";
            String days = date.getDate() + "";
            tvMonth.setText(months);
            tvDay.setText(days);
            // The header is hidden only when this item's month and day equal those of the item
            // just before it in the list, so the first item always shows it.
            int index = getData().indexOf(item);
            Date prevDate = index > 0 ? new Date(getData().get(index - 1).getCreateTime()) : null;
            // Only month and day are compared, so posts from the same date in different years also
            // share one header.
            if (prevDate != null && prevDate.getMonth() == date.getMonth() && prevDate.getDate() == date.getDate()) {
                rlDate.setVisibility(View.GONE);
            } else {
                rlDate.setVisibility(View.VISIBLE);
            }
            // A review state of 0 shows the pending badge; any other value hides it.
            if (item.getIsVerify() == 0) { // 审核中
                ivShz.setVisibility(View.VISIBLE);
            } else {
                ivShz.setVisibility(View.GONE);
            }
        }
        ExpandTextView etvContent = helper.getView(R.id.etv_content);
        etvContent.setCurrentText(item.getContent());
        // A tap on the expand control flips the current state, and taps on the body text are
        // ignored.
        etvContent.setClickListener(new ExpandTextView.ClickListener() {
            @Override
            public void onSpecialTextClick(boolean isExpand) {
                Log.e("msg", "展开：" + isExpand);
                if (isExpand) {
                    etvContent.setExpand(false);
                } else {
                    etvContent.setExpand(true);
                }
            }

            @Override
            public void onContentTextClick() {

            }
        });
        RoundedImageView rivType1 = helper.getView(R.id.riv_type1);
        RoundedImageView rivType2 = helper.getView(R.id.riv_type2);
        RoundedImageView rivType3L = helper.getView(R.id.riv_type3_left);
        RoundedImageView rivType3R = helper.getView(R.id.riv_type3_right);
        RoundedImageView rivType4L = helper.getView(R.id.riv_type4_left);
        RoundedImageView rivType4RT = helper.getView(R.id.riv_type4_right_top);
        RoundedImageView rivType4RB = helper.getView(R.id.riv_type4_right_bottom);
        ImageView ivPlay1 = helper.getView(R.id.iv_play_type1);
        ImageView ivPlay2 = helper.getView(R.id.iv_play_type2);
        // The play icons are hidden on every bind and shown again only by the video callback once
        // the thumbnail has loaded.
        ivPlay1.setVisibility(View.GONE);
        ivPlay2.setVisibility(View.GONE);
        ivPlay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.playVideo(item);
                }
            }
        });
        ivPlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.playVideo(item);
                }
            }
        });
        // Placeholder images and hidden containers clear out a recycled row's previous media
        // before any new load begins.
        rivType1.setImageResource(R.mipmap.icon_pic_empty);
        rivType2.setImageResource(R.mipmap.icon_pic_empty);
        helper.setGone(R.id.rl_type1, true);
        helper.setGone(R.id.rl_type2, true);
        helper.setGone(R.id.ll_type3, true);
        helper.setGone(R.id.ll_type4, true);
        // Tags rivType1 with the item bound now so the async bitmap callbacks below can tell when
        // the holder has since been rebound to another item.
        rivType1.setTag(R.id.riv_type1, item);
        // Video mode needs an empty photo list and a non-empty thumbnail URL; the photo branch
        // needs the reverse. If both are set or both are empty, no media container is shown.
        if (TextUtils.isEmpty(item.getPhotoUrlList()) && !TextUtils.isEmpty(item.getVideoPhotoUrl())) {
            String videoPhotoUrl = item.getVideoPhotoUrl();
            String url;
            // A URL without the snapshot parameter gets a 400x400 resize suffix added; a URL that
            // already has it is used unchanged.
            if (!videoPhotoUrl.contains("x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto")) {
                url = videoPhotoUrl + "?x-oss-process=image/resize,m_fill,h_400,w_400/rotate,0";
            } else {
                url = videoPhotoUrl;
            }
            // The thumbnail is fetched as a raw bitmap with the memory and disk caches both
            // bypassed, so it is downloaded again on each bind.
            Glide.with(getContext())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Drops a bitmap that arrives after the holder was recycled for
                            // another item, so it is not painted into the wrong row.
                            if (rivType1.getTag(R.id.riv_type1) != item) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Strictly wider images use the landscape container; square and taller
                            // images use the portrait one. For example, 640x360 goes to rl_type1
                            // and 360x360 goes to rl_type2.
                            if (width > height) {
                                helper.setGone(R.id.rl_type1, false);
                                helper.setGone(R.id.rl_type2, true);
                                rivType1.setImageBitmap(resource);
                                ivPlay1.setVisibility(View.VISIBLE);
                            } else { // 竖屏
                                helper.setGone(R.id.rl_type1, true);
                                helper.setGone(R.id.rl_type2, false);
                                rivType2.setImageBitmap(resource);
                                ivPlay2.setVisibility(View.VISIBLE);
                            }
                            // The thumbnail click listeners are attached only after the bitmap
                            // arrives, so until then a tap on the thumbnail does nothing new.
                            rivType1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (myClickListener != null) {
                                        myClickListener.playVideo(item);
                                    }
                                }
                            });
                            rivType2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (myClickListener != null) {
                                        myClickListener.playVideo(item);
                                    }
                                }
                            });
                        }
                    });
        } else if (!TextUtils.isEmpty(item.getPhotoUrlList()) && TextUtils.isEmpty(item.getVideoPhotoUrl())) {
            // Photo URLs are separated by semicolons, and at most three are laid out, though the
            // listener still receives the full array.
            String[] urls = item.getPhotoUrlList().split(";");
            int length = Math.min(urls.length, 3);
            if (length == 1) {
                String url = urls[0];
                // Only URLs on the project's own bucket host get the 400x400 resize suffix; other
                // hosts are loaded as given.
                String finalUrl = url.contains("https://media-bucket.oss.example/") ? url + "?x-oss-process=image/resize,m_fill,h_400,w_400/rotate,0" : url;
                // The bitmap is loaded only to measure its orientation, and the visible image is
                // then loaded again through GlideUtils into the chosen view.
                Glide.with(getContext())
                        .asBitmap()
                        .load(finalUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (rivType1.getTag(R.id.riv_type1) != item) {
                                    return;
                                }
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // Same orientation rule as the video case: strictly wider goes to
                                // rl_type1, otherwise rl_type2. Unlike the video path, it does not
                                // re-hide the other container.
                                if (width > height) {
                                    helper.setGone(R.id.rl_type1, false);
                                    GlideUtils.loadImg(finalUrl, rivType1);
                                } else { // 竖屏
                                    helper.setGone(R.id.rl_type2, false);
                                    GlideUtils.loadImg(finalUrl, rivType2);
                                }
                            }
                        });
                rivType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            // The last two arguments are the start index into urls and a type
                            // value, which every call in this adapter passes as 0.
                            myClickListener.bigPicture(rivType1, urls, 0, 0);
                        }
                    }
                });
                rivType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType2, urls, 0, 0);
                        }
                    }
                });
            } else if (length == 2) { // 2张图片
                // Two photos use the ll_type3 pair of views, each loaded at 300x300; the right one
                // opens the viewer at index 1.
                helper.setGone(R.id.ll_type3, false);
                GlideUtils.loadImg(urls[0] + "?x-oss-process=image/resize,m_fill,h_300,w_300/rotate,0", rivType3L);
                GlideUtils.loadImg(urls[1] + "?x-oss-process=image/resize,m_fill,h_300,w_300/rotate,0", rivType3R);
                rivType3L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType3L, urls, 0, 0);
                        }
                    }
                });
                rivType3R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType3R, urls, 1, 0);
                        }
                    }
                });
            } else if (length == 3) { // 3张图片
                // Three photos use one 400x400 image on the left and two 200x200 images stacked on
                // the right, opening at indices 0, 1 and 2.
                helper.setGone(R.id.ll_type4, false);
                GlideUtils.loadImg(urls[0] + "?x-oss-process=image/resize,m_fill,h_400,w_400/rotate,0", rivType4L);
                GlideUtils.loadImg(urls[1] + "?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0", rivType4RT);
                GlideUtils.loadImg(urls[2] + "?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0", rivType4RB);
                rivType4L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType4L, urls, 0, 0);
                        }
                    }
                });
                rivType4RT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType4RT, urls, 1, 0);
                        }
                    }
                });
                rivType4RB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.bigPicture(rivType4RB, urls, 2, 0);
                        }
                    }
                });
            }
        }

        // 点赞总数
        int likeTotal = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();

        // 表态
        TextView tvPronounce = helper.getView(R.id.tv_pronounce);
        String s = likeTotal > 0 ? likeTotal + "人表态" : "";
        tvPronounce.setText(s);
        // 高能点赞数
        TextView tvPronounceGaolengTotal = helper.getView(R.id.tv_pronounceGaolengTotal);
        // Each per-reaction counter shows the bare number when it is positive and is left blank
        // when it is zero.
        String gaoleng = item.getPronounceGaolengTotal() > 0 ? item.getPronounceGaolengTotal() + "" : "";
        tvPronounceGaolengTotal.setText(gaoleng);
        // 棒呆点赞数
        TextView tvPronounceHaoyeTotal = helper.getView(R.id.tv_pronounceHaoyeTotal);
        String haoye = item.getPronounceHaoyeTotal() > 0 ? item.getPronounceHaoyeTotal() + "" : "";
        tvPronounceHaoyeTotal.setText(haoye);
        // 苦笑点赞数
        TextView tvPronounceKuxiaoTotal = helper.getView(R.id.tv_pronounceKuxiaoTotal);
        String kuxiao = item.getPronounceKuxiaoTotal() > 0 ? item.getPronounceKuxiaoTotal() + "" : "";
        tvPronounceKuxiaoTotal.setText(kuxiao);
        // 萌萌点赞数
        TextView tvPronounceLikeTotal = helper.getView(R.id.tv_pronounceLikeTotal);
        String like = item.getPronounceLikeTotal() > 0 ? item.getPronounceLikeTotal() + "" : "";
        tvPronounceLikeTotal.setText(like);

        // 阅读总数
        TextView tvBrowseTotal = helper.getView(R.id.tv_browseTotal);
        String browseTotal;
        // Counts above 10000 are capped to the text 9999+; a zero view count is shown as blank.
        if (item.getBrowseTotal() > 10000) {
            browseTotal = "9999+";
        } else {
            browseTotal = item.getBrowseTotal() == 0 ? "" : item.getBrowseTotal() + "";
        }
        tvBrowseTotal.setText(browseTotal);
        // 点赞总数
        TextView tvCommentTotal = helper.getView(R.id.tv_commentTotal);
        String dz;
        if (likeTotal > 10000) {
            dz = "9999+";
        } else {
            // This counter shows the word 赞 instead of a number when the combined total is zero.
            dz = likeTotal == 0 ? "赞" : likeTotal + "";
        }
        tvCommentTotal.setText(dz);
        // 点赞
        ImageView ivLike = helper.getView(R.id.iv_like);
        ImageView ivPl = helper.getView(R.id.iv_pl);
        TextView tvZan = helper.getView(R.id.tv_zan); // 喜欢总数
        String zanTotal;
        // The like count alone, capped and blanked the same way as the view count.
        if (item.getLikeTotal() > 10000) {
            zanTotal = "9999+";
        } else {
            zanTotal = item.getLikeTotal() == 0 ? "" : item.getLikeTotal() + "";
        }
        tvZan.setText(zanTotal);
        // Pink means the user has already reacted to this item and grey means they have not; the
        // handlers below switch this state on tap.
        if (item.getIsPronounce() == 0) {
            ivPl.setImageResource(R.mipmap.icon_dynamic_likes_one_nor);
            tvCommentTotal.setTextColor(0xffd9d9d9);
        } else {
            ivPl.setImageResource(R.mipmap.icon_dynamic_likes_one_sel);
            tvCommentTotal.setTextColor(0xfffe3178);
        }

        ivPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // A first tap records the high-energy reaction through the listener, then
                    // updates the item and this counter locally without waiting for any reply.
                    // isPronounce then blocks any second reaction of any kind on this item.
                    if (item.getIsPronounce() == 0) {
                        myClickListener.momentsPronounce(helper.getLayoutPosition(), "gaoleng"); // 高能
                        item.setIsPronounce(1);
                        item.setPronounceGaolengTotal(item.getPronounceGaolengTotal() + 1);
                        // The sum is recomputed from the item after the increment, so 0 likes and
                        // 0 reactions before the tap give 1 here.
                        int sum = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();
                        String text;
                        if (sum > 10000) {
                            text = "9999+";
                        } else {
                            text = sum + "";
                        }
                        // This handler refreshes only the combined counter and the icon; the 表态
                        // summary and the per-reaction counters are refreshed on the next bind.
                        tvCommentTotal.setText(text);
                        ivPl.setImageResource(R.mipmap.icon_dynamic_likes_one_sel);
                        tvCommentTotal.setTextColor(0xfffe3178);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        // defaultTime is shared by every row and handler, so only one
                        // already-reacted toast appears per three seconds. For example, taps at
                        // 10s, 12s and 14s show toasts at 10s and 14s.
                        if (currentTimeMillis - defaultTime > 3 * 1000) {
                            defaultTime = currentTimeMillis;
                            Toast.makeText(getContext(), "您已经点过赞了", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The like tap only forwards the position; no count or icon is changed here,
                    // so any update depends on the listener.
                    myClickListener.momentsLike(helper.getLayoutPosition()); // 喜欢+1
                }
            }
        });

        ConstraintLayout clGaoleng = helper.getView(R.id.cl_gaoleng);
        ConstraintLayout clHaoye = helper.getView(R.id.cl_haoye);
        ConstraintLayout clKuxiao = helper.getView(R.id.cl_kuxiao);
        ConstraintLayout clLike = helper.getView(R.id.cl_like);

        // The four reaction panels share one pattern: forward the reaction key, mark the item as
        // reacted, raise that reaction's count by one, then refresh the summary and that panel's
        // counter.
        clGaoleng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    if (item.getIsPronounce() == 0) {
                        myClickListener.momentsPronounce(helper.getLayoutPosition(), "gaoleng"); // 高能+1
                        item.setIsPronounce(1);
                        item.setPronounceGaolengTotal(item.getPronounceGaolengTotal() + 1);

                        // This 表态 count includes likeTotal, matching the count bound above.
                        int sum = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();
                        String text = sum > 0 ? sum + "人表态" : "";
                        tvPronounce.setText(text);

                        // After the increment the count is at least 1 whenever it started at zero
                        // or more, so the fallback text 1 covers only a negative starting count.
                        String gaoleng2 = item.getPronounceGaolengTotal() > 0 ? item.getPronounceGaolengTotal() + "" : "1";
                        tvPronounceGaolengTotal.setText(gaoleng2);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - defaultTime > 3 * 1000) {
                            defaultTime = currentTimeMillis;
                            Toast.makeText(getContext(), "您已经表态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        clHaoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    if (item.getIsPronounce() == 0) {
                        // The key string sent for this panel is haoye; the listener receives one
                        // of gaoleng, haoye, kuxiao or like.
                        myClickListener.momentsPronounce(helper.getLayoutPosition(), "haoye"); // 棒呆+1
                        item.setIsPronounce(1);
                        item.setPronounceHaoyeTotal(item.getPronounceHaoyeTotal() + 1);

                        int sum = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();
                        String text = sum > 0 ? sum + "人表态" : "";
                        tvPronounce.setText(text);

                        String haoye2 = item.getPronounceHaoyeTotal() > 0 ? item.getPronounceHaoyeTotal() + "" : "1";
                        tvPronounceHaoyeTotal.setText(haoye2);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - defaultTime > 3 * 1000) {
                            defaultTime = currentTimeMillis;
                            Toast.makeText(getContext(), "您已经表态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        clKuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    if (item.getIsPronounce() == 0) {
                        // The same flow as the other panels, using the kuxiao key and its counter.
                        myClickListener.momentsPronounce(helper.getLayoutPosition(), "kuxiao"); // 苦笑+1
                        item.setIsPronounce(1);
                        item.setPronounceKuxiaoTotal(item.getPronounceKuxiaoTotal() + 1);

                        int sum = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();
                        String text = sum > 0 ? sum + "人表态" : "";
                        tvPronounce.setText(text);

                        String kuxiao2 = item.getPronounceKuxiaoTotal() > 0 ? item.getPronounceKuxiaoTotal() + "" : "1";
                        tvPronounceKuxiaoTotal.setText(kuxiao2);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - defaultTime > 3 * 1000) {
                            defaultTime = currentTimeMillis;
                            Toast.makeText(getContext(), "您已经表态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        clLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    if (item.getIsPronounce() == 0) {
                        // The same flow, using the like key; this raises the like reaction count,
                        // which is separate from the plain like count behind momentsLike.
                        myClickListener.momentsPronounce(helper.getLayoutPosition(), "like"); // 萌萌+1
                        item.setIsPronounce(1);
                        item.setPronounceLikeTotal(item.getPronounceLikeTotal() + 1);

                        int sum = item.getLikeTotal() + item.getPronounceGaolengTotal() + item.getPronounceKuxiaoTotal() + item.getPronounceHaoyeTotal() + item.getPronounceLikeTotal();
                        String text = sum > 0 ? sum + "人表态" : "";
                        tvPronounce.setText(text);

                        String like2 = item.getPronounceLikeTotal() > 0 ? item.getPronounceLikeTotal() + "" : "1";
                        tvPronounceLikeTotal.setText(like2);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - defaultTime > 3 * 1000) {
                            defaultTime = currentTimeMillis;
                            Toast.makeText(getContext(), "您已经表态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        TextView tvCity = helper.getView(R.id.tv_city);
        tvCity.setText(item.getCity());
    }

    /**
     * Time in milliseconds of the last already-reacted toast; it starts at 0 so the first such tap
     * always shows a toast.
     */
    private long defaultTime = 0;

    /**
     * Can be set or replaced at any time, because every handler reads the field when the tap
     * happens rather than at bind time.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Callbacks through which the host screen carries out each row action; the adapter itself
     * makes no network or storage calls.
     */
    public interface MyClickListener {
        void showUserInfo(DynamicListBean item);

        void deleteDynamic(int position);

        /**
         * Receives the tapped view, every URL parsed from the post and the index of the tapped
         * image.
         */
        void bigPicture(RoundedImageView view, String[] urls, int position, int type);

        void playVideo(DynamicListBean item);

        /**
         * The type is the reaction key string; by the time this returns, the adapter has already
         * updated the item locally.
         */
        void momentsPronounce(int position, String type); // 表态

        void momentsLike(int position); // 喜欢
    }
}
