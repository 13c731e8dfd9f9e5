/*
 * Renders a photo strip in which an item of type 1 is an add-photo button and any other type loads
 * its photo as an 80 by 80 thumbnail. The cell whose position equals selectIndex gets a white
 * rounded background. convert reads selectIndex only while binding, so a caller that changes it
 * must refresh the adapter before the highlight moves.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bean.PhotoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * desciption:幸会照片适配器
 */
public class PhotolistAdapter extends BaseQuickAdapter<PhotoBean,BaseViewHolder> {

    /**
     * Starts at 0, so the first cell is highlighted until a caller changes it.
     */
    public int selectIndex = 0;
    public PhotolistAdapter() {
        super(R.layout.rv_item_photo_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {

        RelativeLayout layout = helper.getView(R.id.photo_list_layout);
        RoundedImageView photoIv = helper.getView(R.id.photo_iv);
        ImageView photoAddIv = helper.getView(R.id.photoAdd);
        if (item.getItemType() == 1){
            photoAddIv.setVisibility(View.VISIBLE);
            photoIv.setVisibility(View.GONE);
        }else {
            photoAddIv.setVisibility(View.GONE);
            photoIv.setVisibility(View.VISIBLE);
            GlideUtils.loadAvatar(item.getPhotoPath() + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", photoIv);
        }

        // Every other cell gets background resource 0, which clears a highlight that a recycled
        // holder may still carry.
        if (selectIndex == helper.getAdapterPosition()){
            layout.setBackgroundResource(R.drawable.solid_ffffff_corner_4_bg);
        }else {
            layout.setBackgroundResource(0);
        }

    }
}
