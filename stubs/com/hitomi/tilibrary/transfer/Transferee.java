// Stand-in for Transferee (com.hitomi.tilibrary.transfer.Transferee), which no registry here serves:
// a full-screen viewer (a dialog) that pages through the config's image URLs, starting at its
// current index, with "n/total" below. A tap on the image or Back closes it. While it shows, the
// thumbnail it opened from is hidden when the config asks for that.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;
    private View hiddenThumb;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        if (!isShown()) {
            this.config = config;
        }
        return this;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The pages open at once, with no zoom out of the thumbnail. The library instead animates the
     * image out of its thumbnail on opening and back into it on closing, including the close that
     * a tap on the image starts.
     */
    public void show() {
        if (config == null) {
            throw new IllegalStateException("apply a TransferConfig before show()");
        }
        if (isShown()) {
            return;
        }
        final List<String> urls = new ArrayList<>(config.getSourceUrlList());
        if (urls.isEmpty()) {
            return;
        }
        final int start = Math.max(0, Math.min(config.getNowThumbnailIndex(), urls.size() - 1));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
        root.addView(indexText, indexParams);
        indexText.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);

        final ImageLoader loader = config.getImageLoader();
        final IProgressIndicator indicator = config.getProgressIndicator();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                indicator.attach(position, page);
                container.addView(page);
                loader.showImage(urls.get(position), imageView, config.getMissPlaceHolder(), config.getErrorPlaceHolder(),
                        new ImageLoader.SourceCallback() {
                            @Override
                            public void onStart() {
                                indicator.onStart(position);
                            }

                            @Override
                            public void onProgress(int progress) {
                                indicator.onProgress(position, progress);
                            }

                            @Override
                            public void onDelivered(int status) {
                                indicator.onFinish(position);
                            }
                        });
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText((position + 1) + "/" + urls.size());
                config.setNowThumbnailIndex(position);
                hideThumb(position);
            }
        });
        pager.setCurrentItem(start, false);
        indexText.setText((start + 1) + "/" + urls.size());

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> restoreThumb());
        hideThumb(start);
        dialog.show();
    }

    private void hideThumb(int position) {
        restoreThumb();
        if (config.isEnableHideThumb()) {
            View thumb = config.getThumbnail(position);
            if (thumb != null && thumb.getVisibility() == View.VISIBLE) {
                thumb.setVisibility(View.INVISIBLE);
                hiddenThumb = thumb;
            }
        }
    }

    private void restoreThumb() {
        if (hiddenThumb != null) {
            hiddenThumb.setVisibility(View.VISIBLE);
            hiddenThumb = null;
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the viewer and lets go of the config. */
    public void destroy() {
        dismiss();
        restoreThumb();
        dialog = null;
        config = null;
    }
}
