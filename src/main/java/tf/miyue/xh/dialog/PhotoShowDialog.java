/*
 * Shows a private copy of the given URLs in a ViewPager inside a black, full-window dialog. The
 * constructor copies the list and calls init, which builds the window, attaches the inner pager
 * adapter and sets the starting page and counter. The inner adapter makes one ImageView per page
 * when the pager asks for it, loads its URL through GlideUtils, and removes the view when the
 * pager discards it. Each page's tap ends in the dialog's dismiss listener.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * Full-screen viewer for a list of photo URLs: swipe between them, "2/5" shows the place, a tap
 * closes it. The DismissClickListener hears of every close.
 */
public class PhotoShowDialog extends Dialog {

    private final List<String> photos;
    private DismissClickListener clickListener;

    public interface DismissClickListener {
        void dismiss();
    }

    /**
     * @param position the photo shown first; out of range gives the first one
     */
    public PhotoShowDialog(Context context, List<String> photos, int position) {
        super(context, R.style.fullDialog);
        // A copy keeps getCount in step with the pager even if the caller's list later changes; a
        // null list gives an empty viewer with no pages.
        this.photos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        init(context, position);
    }

    public void setClickListener(DismissClickListener clickListener) {
        // May be set after construction, since the field is read only when the dialog closes.
        this.clickListener = clickListener;
    }

    private void init(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo_show, null);
        ViewPager viewPager = view.findViewById(R.id.photo_show_vp);
        final TextView tvIndex = view.findViewById(R.id.photo_show_index_tv);
        Window window = getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tvIndex.setText((index + 1) + "/" + photos.size());
            }
        });
        // With five photos, position 7 falls back to page 0 and the counter reads "1/5"; position
        // 2 opens the third photo and reads "3/5".
        int start = position >= 0 && position < photos.size() ? position : 0;
        viewPager.setCurrentItem(start, false);
        // Set by hand because onPageSelected does not fire when the starting page is already the
        // current one, as page 0 is; an empty list leaves the counter blank.
        tvIndex.setText(photos.isEmpty() ? "" : (start + 1) + "/" + photos.size());
        // A single photo hides the counter, since "1/1" tells nothing.
        tvIndex.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.loadImg(photos.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Without this removal, discarded ImageViews would pile up among the pager's children.
            container.removeView((View) object);
        }
    }
}
