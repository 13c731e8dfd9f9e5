/*
 * Backs a grid of authentication photos in which every cell is a square sized from the screen
 * width. In editable mode one upload cell is added after the photos until maxCount is reached.
 * Otherwise only the photos are shown. getView recycles holders through the view tag and stores
 * each holder's position, so that its click methods report the right index to the OnClickListener.
 * Each photo shows a review result label unless the entry hides it.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bean.AuthStatusBean;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.util.SystemUtils;

/**
 * 图片适配器
 */
public class PicUploadAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AuthStatusBean.AuthPhotoBean> list;
    /**
     * The cap on cells in editable mode: once the list reaches it, no upload cell appears, and
     * photos past the cap are not shown.
     */
    private int maxCount = 8;
    /**
     * columnNum, space and margin (in dp) feed only the itemSize calculation in the constructor.
     */
    private int columnNum = 4;
    private int space = 5;
    private int margin = 20;
    private int itemSize;
    private boolean isEditable = true;
    private OnClickListener clickListener;

    public PicUploadAdapter(Context context, List<AuthStatusBean.AuthPhotoBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Subtracts the gaps between columns and both side margins from the screen width, then
        // splits the rest evenly with integer division. For example, at density 3 with a 1080 px
        // screen: (1080 - 15*3 - 60*2) / 4 = 915 / 4 = 228 px.
        itemSize = (SystemUtils.getDisplayWidth(context) - DensityUtil.dp2px(space) * (columnNum - 1) - DensityUtil.dp2px(margin) * 2) / columnNum;
    }

    public void setListAndNotify(List<AuthStatusBean.AuthPhotoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * In editable mode: fewer photos than maxCount gives size + 1 (the upload cell), and a full
     * list gives maxCount. For example, 3 photos with a cap of 8 gives 4 cells. A null list gives
     * 0 in both modes.
     */
    public int getCount() {
        if (isEditable) {
            if (list != null && list.size() < maxCount){
                return list.size() + 1;
            }else if (list != null && list.size() >= maxCount){
                return maxCount;
            }

            else
                return 0;
        } else {
            if (list != null)
                return list.size();
            else
                return 0;
        }
    }

    /**
     * Indexes the list directly, so it is only valid for photo positions below list.size(), not
     * for the upload cell.
     */
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_item_upload_pic,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled holder still carries the position it showed last.
        holder.setPosition(position);
        ViewGroup.LayoutParams layoutParams = holder.rlContent.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        // Picks the upload cell only when the count exceeds the photo count and this is the last
        // position. For example, 3 photos give 4 cells, so position 3 is the upload cell.
        if (getCount() > list.size() && position == getCount() - 1) {
            holder.rlUpload.setVisibility(View.VISIBLE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgPic.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            AuthStatusBean.AuthPhotoBean entity = list.get(position);
            holder.rlUpload.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.VISIBLE);
            holder.imgPic.setVisibility(View.VISIBLE);
            Glide.with(context).load(entity.getPhotoPath()).into(holder.imgPic);
            // isHideAuthStatus takes priority. Otherwise the label reads "审核成功" or "审核失败"
            // according to isVerifyResult.
            if (entity.isHideAuthStatus()){
                holder.tvStatus.setVisibility(View.GONE);
            }else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                if (entity.isVerifyResult()){
                    holder.tvStatus.setText("审核成功");
                    holder.tvStatus.setBackgroundResource(R.drawable.pic_auth_success_bg);
                }else {
                    holder.tvStatus.setText("审核失败");
                    holder.tvStatus.setBackgroundResource(R.drawable.pic_auth_fail_bg);
                }
            }
        }

        // Runs after either branch, so that read-only grids never show the upload or delete
        // controls.
        if (!isEditable){
            holder.rlUpload.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does not call notifyDataSetChanged, so the new cap takes effect at the next refresh.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    /**
     * Refreshes at once because the mode changes both getCount and the visible controls.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * Forwards clicks to the adapter's clickListener using the stored position. When no listener
     * is set, clicks are ignored.
     */
    class ViewHolder {
        @BindView(R.id.content_layout)
        RelativeLayout rlContent;
        @BindView(R.id.pic_iv)
        ImageView imgPic;
        @BindView(R.id.delete_img)
        ImageView imgDelete;
        @BindView(R.id.upload_layout)
        RelativeLayout rlUpload;
        @BindView(R.id.status_tv) TextView tvStatus;
        private int position;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.delete_img)
        public void delete() {
            if (clickListener != null){
                clickListener.delete(position);
            }

        }

        @OnClick(R.id.upload_layout)
        public void add() {
            if (clickListener != null){
                clickListener.add();
            }
        }

        @OnClick(R.id.pic_iv)
        public void showImage() {
            if (clickListener != null){
                clickListener.showImage(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * delete and showImage receive the photo's list position. add takes no argument because it
     * comes from the upload cell.
     */
    public interface OnClickListener {
        void delete(int position);
        void add();
        void showImage(int position);
    }

}
