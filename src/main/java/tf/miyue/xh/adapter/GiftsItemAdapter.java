/*
 * Serves one page of a shared gift list to a grid. Each page holds pageCount items and curIndex
 * chooses the page, so several instances can page through the same list. Positions given to the
 * grid are page-local; getItem and getItemId add curIndex * pageCount to reach the list index.
 * Each cell shows the gift's image, name and price. A checked gift swaps to a large image and a
 * give button, whose tap goes to OnGiveClickListener.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bean.GiftBean;
import com.bumptech.glide.Glide;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;

public class GiftsItemAdapter extends BaseAdapter {
    /**
     * Spacing values in dp, turned into pixels when the cell width is computed.
     */
    private static final int ITEM_PADDING = 6;

    private static final int MARGIN = 20;
    /**
     * Items per page; getCount, getItem and getItemId all rely on it.
     */
    private int pageCount = 8;
    private LayoutInflater inflater;
    private List<GiftBean> list;
    private int curIndex;
    private Context mContext;
    private int pageSize;
    private OnGiveClickListener onGiveClickListener;
    public void setOnGiveClickListener(OnGiveClickListener onGiveClickListener) {
        this.onGiveClickListener = onGiveClickListener;
    }
    public interface OnGiveClickListener {
        /**
         * Receives the page-local position of the cell whose give button was tapped, not the index
         * in the whole list.
         */
        void giveClick(int position);
    }
    private ScaleAnimation scaleAnimation;
    public GiftsItemAdapter(Context context, List<GiftBean> list, int curIndex) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.curIndex = curIndex;
        this.mContext = context;
        int screenWidth = SystemUtils.getDeviceWh(context)[0];
        // Screen width minus three item gaps and one margin, split four ways. At 1080px and
        // density 3 that is (1080 - 3*18 - 60)/4 = 241px per cell.
        pageSize = (screenWidth
                - DisplayUtils.dp2px(context, ITEM_PADDING) * 3
                - DisplayUtils.dp2px(context, MARGIN)
        ) / 4;
    }


    @Override
    public int getCount() {
        // A page that reaches the end of the list holds only the remainder. With 19 gifts and 8
        // per page, pages 0 and 1 hold 8 and page 2 holds 19 - 16 = 3.
        return (list.size() <= (curIndex + 1) * pageCount ? (list.size() - curIndex *
                pageCount) : pageCount);
    }

    @Override
    public GiftBean getItem(int position) {
        return list.get(position + curIndex * pageCount);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view carries its holder in its tag, so views are looked up only when a cell
        // is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GiftBean giftBean = getItem(position);
        ViewGroup.LayoutParams params = viewHolder.bgLayout.getLayoutParams();
        params.width = pageSize;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.bgLayout.setLayoutParams(params);
        Glide.with(mContext).load(giftBean.getImagePath()).into(viewHolder.imgGift);
        // Both images load the same path so either one can be shown when the checked state
        // changes.
        Glide.with(mContext).load(giftBean.getImagePath()).into(viewHolder.imgGiftBig);

        viewHolder.tvGiftCoin.setText(String.valueOf(giftBean.getPrice()));
        viewHolder.tvGiftName.setText(giftBean.getName());

        // Checked cells hide the small image and the name and show the large image and the give
        // button; unchecked cells do the reverse. Both branches set all four views because views
        // are reused.
        if (giftBean.isChecked()) {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.bg_gift_item_checked);
            viewHolder.tvGiftName.setVisibility(View.GONE);
            viewHolder.imgGift.setVisibility(View.GONE);
            viewHolder.tvGive.setVisibility(View.VISIBLE);
            viewHolder.imgGiftBig.setVisibility(View.VISIBLE);


        } else {
            viewHolder.bgLayout.setBackgroundResource(R.color.transparent);
            viewHolder.tvGiftName.setVisibility(View.VISIBLE);
            viewHolder.imgGift.setVisibility(View.VISIBLE);
            viewHolder.tvGive.setVisibility(View.GONE);
            viewHolder.imgGiftBig.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so a recycled view reports its current position.
        viewHolder.tvGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGiveClickListener != null) {
                    onGiveClickListener.giveClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.bg_layout)
        LinearLayout bgLayout;
        @BindView(R.id.gift_img_big)
        ImageView imgGiftBig;
        @BindView(R.id.gift_img)
        ImageView imgGift;
        @BindView(R.id.gift_name_tv)
        TextView tvGiftName;
        @BindView(R.id.gift_price_tv)
        TextView tvGiftCoin;
        @BindView(R.id.tv_give)
        TextView tvGive;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
