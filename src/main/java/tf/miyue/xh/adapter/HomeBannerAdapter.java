/*
 * Feeds banner images into a carousel. onCreateHolder builds one rounded, center-cropped image
 * view per page, onBindView loads each banner URL into it with Glide, and updateData swaps in a
 * new list and redraws. The stored context is the one Glide loads with.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.BannerBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerBean, HomeBannerAdapter.ImageHolder> {

    private Context context;
    /**
     * The 12dp corner radius converted to pixels once, shared by every page this adapter creates.
     */
    private final int corner = ConvertUtils.dp2px(12);

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // The cast holds because onCreateHolder always passes a RoundedImageView, which is an
            // ImageView.
            this.imageView = (ImageView) view;
        }

    }

    public HomeBannerAdapter(Context context, List<BannerBean> data) {
        super(data);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOval(false);
        imageView.setCornerRadius(corner);

        // -1 is MATCH_PARENT for both width and height, so the image fills the page apart from the
        // 10dp start and end margins.
        ViewGroup.MarginLayoutParams headCl = new ViewGroup.MarginLayoutParams(-1, -1);
        headCl.setMarginStart(ConvertUtils.dp2px(10));
        headCl.setMarginEnd(ConvertUtils.dp2px(10));
        imageView.setLayoutParams(headCl);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        Glide.with(context).load(data.getBannerUrl()).into(holder.imageView);

    }

    public void updateData(List<BannerBean> data) {
        // The items are copied into a fresh list, so later changes to the caller's list don't
        // reach the banner until updateData is called again.
        mDatas = new ArrayList<>();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
