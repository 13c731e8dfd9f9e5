/*
 * Lists like records, each with the other user's avatar and nickname, a fixed sentence and a
 * preview of the liked work. The sentence depends on whether the list shows likes the user gave or
 * likes the user received.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bean.StarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * desciption:点赞适配器
 */
public class StarAdapter extends BaseQuickAdapter<StarBean,BaseViewHolder> {

    /**
     * Fixed at construction: true shows "我赞了ta的作品" on every row, false shows "赞了我的作品".
     */
    private boolean isMyThumbUp;

    public StarAdapter(boolean isThumbUp) {
        super(R.layout.rv_item_star);

        this.isMyThumbUp = isThumbUp;
    }

    @Override
    protected void convert(BaseViewHolder helper, StarBean item) {

        ImageView headView = helper.getView(R.id.head_img);
        GlideUtils.loadAvatar(item.getPhoto(), headView);

        TextView tv_nickname =helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getNickname());

        TextView tv_dec =helper.getView(R.id.tv_dec);
        if (isMyThumbUp){
            tv_dec.setText("我赞了ta的作品");
        }else {
            tv_dec.setText("赞了我的作品");
        }

        // photoUrlList holds ';'-separated URLs and only the first is shown. For example,
        // "a.jpg;b.jpg" loads "a.jpg". When it is null, the video cover URL is used instead.
        if (item.getPhotoUrlList() != null){
            ImageView picIv =  helper.getView(R.id.pic_iv);
            String photoListStr = item.getPhotoUrlList();
            String[] photoList = photoListStr.split(";");
            GlideUtils.loadAvatar(photoList[0], picIv);
        }else {
            ImageView picIv =  helper.getView(R.id.pic_iv);
            GlideUtils.loadAvatar(item.getVideoPhotoUrl(), picIv);
        }

    }
}
