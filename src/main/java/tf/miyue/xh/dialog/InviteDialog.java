/*
 * Shows a bottom sheet for inviting others, with two modes switched by a radio group: a pager of
 * posters, each a picture with a QR code of its URL, and a list of link entries. setData fills
 * both modes from one ShareContentBean. It must follow initView, which creates the link adapter
 * that setData fills. Each share button goes through share, which either snapshots the visible
 * poster page into layoutBitmap or builds a web card for the selected link, then hands it to the
 * Umeng ShareAction. copyUrl puts the matching URL on the clipboard, and both actions read the
 * same selection state: currentUrlPosition and the pager's current item.
 */
package tf.miyue.xh.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.ShareContentBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.ShareLinkAdapter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.QRCodeUtil;
import tf.miyue.xh.util.ToastUtils;

public class InviteDialog extends BaseDialog {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.poster_share_layout)
    ConstraintLayout rlPictrueShare;
    @BindView(R.id.poster_view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.link_rv)
    RecyclerView recyclerView;
    /**
     * Created anew on each setData. share reads its primary page, so it must exist before any
     * poster share.
     */
    private MyPagerAdapter pagerAdapter;
    /**
     * Replaced wholesale by setData; until then it is empty, so the pager and the indicator start
     * with zero items.
     */
    private List<ShareContentBean.SharePostBean> posterList = new ArrayList<>();
    /**
     * One dot per poster in pager order, so index i stands for page i in onPageSelected.
     */
    private List<ImageView> indicatorList = new ArrayList<>();
    /**
     * Holds the QR bitmap of each live pager page; destroyItem removes and recycles each one as
     * its page leaves the pager.
     */
    private List<Bitmap> qrcodeBitmapList = new ArrayList<>();
    /**
     * Index of the selected link row. It starts at 0 and is read by showUrl and copyUrl, so it
     * must be a valid index into the link data.
     */
    private int currentUrlPosition;
    private ShareLinkAdapter shareLinkAdapter;
    /**
     * Last poster snapshot. share recycles the previous one before taking a new one, so at most
     * one snapshot is held.
     */
    private Bitmap layoutBitmap;

    private LayoutInflater layoutInflater;

    public InviteDialog(@NonNull Activity context) {
        super(context, R.style.bottom_in_dialog);
    }

    /**
     * Null input is ignored. Otherwise the link list and the poster list are replaced, a fresh
     * pager adapter is attached, the page listener is registered, and the dots are built from
     * posterList.
     */
    public void setData(ShareContentBean shareContentBean) {
        if (shareContentBean != null) {
            shareLinkAdapter.setNewData(shareContentBean.getLinkShare());
            posterList = shareContentBean.getPictureShare();
            pagerAdapter = new MyPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            initIndicator();
        }
    }

    @Override
    public void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 74 percent of the screen, multiplied before dividing so integer division loses
        // at most one pixel: a 2000 px screen gives 2000*74/100 = 1480 px.
        attributes.height = ScreenUtil.getScreenHeight(mContext) * 74 / 100;
        window.setAttributes(attributes);
        // Pinned to the bottom edge, so with full width the dialog sits as a bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        shareLinkAdapter = new ShareLinkAdapter();
        // The old row is cleared before the new one is marked, so re-clicking the selected row
        // keeps it selected, because the clear and the set hit the same item.
        shareLinkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                shareLinkAdapter.getData().get(currentUrlPosition).setSelect(false);
                shareLinkAdapter.getData().get(position).setSelect(true);
                currentUrlPosition = position;
                // A full refresh repaints both the old row and the new row.
                shareLinkAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(shareLinkAdapter);

        // Only the poster panel or the link list is visible at a time; share and copyUrl read the
        // same checked id to pick their data.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.picture_share_rb == checkedId) {
                    rlPictrueShare.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    rlPictrueShare.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 通过View加载bitmap,通过view.draw方法将view自身绘制在bitmap的Canvas上
     */
    private Bitmap loadBitmapFromView(View v) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // With ARGB_8888 each pixel costs 4 bytes, so a 600 x 900 view takes 2,160,000 bytes. If v
        // has not been measured, a width or height of 0 makes createBitmap throw.
        Canvas canvas = new Canvas(bitmap);
        //通过draw把view自身绘制到canvas上
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Adds one 6 dp dot per poster with 10 px on each side; at density 3 a dot is 18 px square.
     * The first dot starts selected to match page 0.
     */
    private void initIndicator() {
        for (int i = 0; i < posterList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.height = DisplayUtils.dp2px(mContext, 6);
            layoutParams.width = DisplayUtils.dp2px(mContext, 6);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.share_poster_indicator_select);
            } else {
                imageView.setBackgroundResource(R.drawable.share_poster_indicator_default);
            }
            indicatorLayout.addView(imageView, layoutParams);
            indicatorList.add(imageView);
        }
    }

    /**
     * Only selection matters: onPageSelected repaints every dot, marking the one at the new page
     * index and resetting the rest.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorList.size(); i++) {
                if (i == position) {
                    indicatorList.get(i).setBackgroundResource(R.drawable.share_poster_indicator_select);
                } else {
                    indicatorList.get(i).setBackgroundResource(R.drawable.share_poster_indicator_default);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int initContentView() {
        return R.layout.dialog_invite;
    }

    /**
     * Steps back one page unless the pager is already on page 0.
     */
    @OnClick(R.id.previous_poster_iv)
    public void posterPrevious() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.next_poster_iv)
    public void posterNext() {
        // With 3 posters the last index is 2, so on page 2 nothing happens. With no posters size -
        // 1 is -1 and the check also fails.
        if (viewPager.getCurrentItem() < posterList.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Each share button only picks the platform; share decides what content goes out.
     */
    @OnClick(R.id.share_wechat)
    public void shareByWechat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_qq)
    public void shareByQQ() {
        share(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.share_wexin_circle)
    public void shareByWexinCircle() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.copy_url)
    public void copyUrl() {
        String url;
        // In poster mode the URL comes from the poster on the current page, otherwise from the
        // selected link row.
        if (R.id.picture_share_rb == radioGroup.getCheckedRadioButtonId()) {
            url = posterList.get(viewPager.getCurrentItem()).getUrl();
        } else {
            url = shareLinkAdapter.getData().get(currentUrlPosition).getUrl();
        }
        // Dismissal comes first; the clipboard write and the toast use the dialog's context and
        // still run after it.
        dismiss();
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", url);
        cm.setPrimaryClip(mClipData);
        ToastUtils.showToast("链接复制成功");
    }

    private void share(SHARE_MEDIA umShareMedia) {
        // In poster mode the visible page is snapshotted, replacing and recycling any earlier
        // snapshot, and sent as an image; otherwise a link card is sent.
        if (R.id.picture_share_rb == radioGroup.getCheckedRadioButtonId()) {
            if (layoutBitmap != null) {
                layoutBitmap.recycle();
                layoutBitmap = null;
            }
            // getPrimaryItem returns the page the pager last reported as current, so the snapshot
            // matches what is on screen.
            View rootView = pagerAdapter.getPrimaryItem().findViewById(R.id.root_layout);
            layoutBitmap = loadBitmapFromView(rootView);
            sharePicture(umShareMedia);
        } else {
            showUrl(umShareMedia);
        }
    }

    /**
     * Builds each poster page on demand and frees its QR bitmap when the pager drops it; the page
     * view itself is the key object the pager tracks.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private View mCurrentView;

        @Override
        public int getCount() {
            // A null posterList yields no pages instead of failing.
            return posterList == null ? 0 : posterList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the current page's object, which instantiateItem made the page view
            // itself.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added to container, so the page is attached
            // exactly once.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.invite_share_poster_layout, null);
            ImageView imageView = rootView.findViewById(R.id.poster_iv);
            ImageView qrcodeIv = rootView.findViewById(R.id.qrcode_iv);
            ShareContentBean.SharePostBean sharePostBean = posterList.get(position);
            GlideUtils.loadImg(sharePostBean.getPictureUrl(), imageView);
            // The QR code is a 60 dp square; at density 3 that is 180 x 180 px.
            int widthPixels = ConvertUtils.dp2px(60);
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(sharePostBean.getUrl(), widthPixels, widthPixels, "UTF-8",
                    "H", "1", Color.BLACK, Color.WHITE, null, 0.2f, null);
            qrcodeIv.setImageBitmap(bitmap);
            container.addView(rootView);
            // Tracked here until destroyItem removes it.
            qrcodeBitmapList.add(bitmap);
            return rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page, then drops its QR bitmap from qrcodeBitmapList and recycles it.
            View page = (View) object;
            container.removeView(page);
            ImageView qrcodeIv = page.findViewById(R.id.qrcode_iv);
            // Only a BitmapDrawable holds a bitmap to release. The view is cleared before
            // recycling so it never draws a recycled bitmap.
            if (qrcodeIv.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) qrcodeIv.getDrawable()).getBitmap();
                qrcodeIv.setImageDrawable(null);
                qrcodeBitmapList.remove(bitmap);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity match works because instantiateItem returns the page view as its key.
            return view == object;
        }
    }

    /**
     * Builds a web card from the selected link row: its URL, title and description, with the app
     * icon as both the thumbnail and that thumbnail's own thumb.
     */
    private void showUrl(SHARE_MEDIA shareMedia) {
        ShareContentBean.LinkShareBean linkShareBean = shareLinkAdapter.getData().get(currentUrlPosition);
        UMWeb web = new UMWeb(linkShareBean.getUrl());
        web.setTitle(linkShareBean.getTitle());//标题
        UMImage image = new UMImage(mContext, linkShareBean.getAppIcon());
        image.setThumb(new UMImage(mContext, linkShareBean.getAppIcon()));
        web.setThumb(image);  //缩略图
        web.setDescription(linkShareBean.getContent());//描述
        // ShareAction needs an Activity, so mContext is cast to one; the result goes to
        // umShareListener.
        new ShareAction((Activity) mContext).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(umShareListener).share();
    }

    /**
     * Sharing waits for storage permission, and on refusal nothing happens. The cast requires
     * mContext to be a FragmentActivity.
     */
    private void sharePicture(SHARE_MEDIA share_media) {
        new PermissionUtils((FragmentActivity) mContext).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // layoutBitmap is read when the callback runs, so it sends whatever snapshot share
                // stored last.
                UMImage image = new UMImage(mContext, layoutBitmap);
                new ShareAction((Activity) mContext).withMedia(image)
                        .setPlatform(share_media)
                        .setCallback(umShareListener).share();
            }

            @Override
            public void fail(boolean b) {
            }
        });
    }

    /**
     * Only results are shown: success and error each toast the platform name, while start and
     * cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
