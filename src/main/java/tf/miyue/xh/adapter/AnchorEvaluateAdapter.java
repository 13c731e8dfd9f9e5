/*
 * Binds anchor evaluations, each with an avatar, nickname and a wrapping row of read-only coloured
 * tags. convert clears the flexbox and then calls addTagList, which inflates one disabled CheckBox
 * per tag and gives it a rounded background in the tag's colour. Tags with no colour get a random
 * colour from LabelColorUtils.colors, which is stored back into the bean.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bean.AnchorEvaluateBean;
import com.bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Random;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.LabelColorUtils;

/**
 * @Description anchor-evaluate
 */
public class AnchorEvaluateAdapter extends BaseQuickAdapter<AnchorEvaluateBean, BaseViewHolder> {

    /**
     * Context used by addTagList for inflating tags and converting dp sizes.
     */
    private Context mContext;

    public AnchorEvaluateAdapter(Context context) {
        super(R.layout.rv_item_anchor_evaluate);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorEvaluateBean item) {

        ImageView avatarIv = (ImageView) helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);
        helper.setText(R.id.nickname_tv, item.getNickname());

        FlexboxLayout flexboxLayout = (FlexboxLayout) helper.getView(R.id.fexbox_layout);
        // Holders are recycled, so without this the tags of a previously bound item would stay
        // alongside the new ones.
        flexboxLayout.removeAllViews();
        List<TagBean> evaluateLabelList = item.getEvaluateLabelList();
        if (evaluateLabelList != null && !evaluateLabelList.isEmpty()) {
            addTagList(flexboxLayout, evaluateLabelList);
        }
    }

    private void addTagList(FlexboxLayout flexboxLayout, List<TagBean> tagList) {
        for (int i = 0; i < tagList.size(); i++) {
            TagBean tagBean = tagList.get(i);
            // Inflated with no parent; the layout params are supplied later by addView.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.layout_tag_item_02, null);
            // Disabled so that tapping a tag does not toggle its checked state.
            checkBox.setEnabled(false);
            checkBox.setText(tagBean.getName());

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(mContext, 11));
            // The random colour is written back into the bean, so a rebind of the same item reuses
            // it instead of drawing a new one.
            if (TextUtils.isEmpty(tagBean.getColor())) {
                tagBean.setColor(LabelColorUtils.colors[new Random().nextInt(LabelColorUtils.colors.length)]);
            }
            // The stored colour must be hex digits without the leading hash; Color.parseColor
            // throws IllegalArgumentException on anything it can't parse.
            gradientDrawable.setColor(Color.parseColor("#" + tagBean.getColor()));
            checkBox.setBackground(gradientDrawable);

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 dp to the right and 5 dp below each tag space the tags apart as they wrap.
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 5));
            flexboxLayout.addView(checkBox, layoutParams);
        }
    }

}
