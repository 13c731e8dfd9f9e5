/*
 * Binds greeting photo entries to a grid cell, choosing between an add-photo placeholder and a
 * loaded photo from the entry's status string. Status "2" marks the placeholder slot. Any other
 * status loads the content URL as the photo. "1" then shows the delete button, and "0" shows an
 * under-review label instead.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.AccostBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * 打招呼的照片适配器
 */
public class PhotoGreetAdapter extends BaseQuickAdapter<AccostBean,BaseViewHolder> {
    public PhotoGreetAdapter() {
        super(R.layout.rv_item_photo_greet);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostBean item) {
        ImageView deleteView = helper.getView(R.id.delete_iv);
        RoundedImageView photoIv = helper.getView(R.id.photo_iv);
        TextView statusTv = helper.getView(R.id.status_tv);

        if (item.getStatus().equals("2")){
            statusTv.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            photoIv.setImageResource(R.mipmap.ic_photo_add);
        }else {
            // The photo is loaded before the status checks, so every status other than "2" shows
            // the picture.
            GlideUtils.loadAvatar(item.getContent(),photoIv);
            // A status other than "0", "1" or "2" sets neither the label nor the delete view, so a
            // recycled holder keeps what it last showed.
            if ("1".equals(item.getStatus())){
                statusTv.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
            }
            else if ("0".equals(item.getStatus())){
                statusTv.setText("审核中");
                statusTv.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
            }
        }

    }
}
