/*
 * Shows one of three sample self-introduction images and moves to the next one on each tap of the
 * refresh button. The image set is chosen from the stored userSex preference, and index tracks
 * which sample is shown.
 */
package tf.miyue.xh.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * <pre>
 *     desc   : 示列
 * </pre>
 */
public class IntroduceMyselfExampleActivity extends BaseActivity {
    @BindView(R.id.example_iv)
    RoundedImageView ivExample;
    private int index = 0;

    @Override
    protected void initView() {
        setView();
    }

    @OnClick(R.id.refresh_tv)
    public void refresh() {
        // index runs 0, 1, 2 and wraps: from 2 the increment gives 3, which is reset to 0.
        index++;
        if (index > 2) {
            index = 0;
        }
        setView();
    }


    private void setView() {
        // "1" selects the man_* images; any other value, including the "" default when the
        // preference is absent, selects woman_*.
        if ("1".equals(UserPreferenceUtil.getString("userSex", ""))) {
            if (index == 0) {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_man_one);
            } else if (index == 1) {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_man_two);
            } else {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_man_three);
            }
        } else {
            if (index == 0) {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_woman_one);
            } else if (index == 1) {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_woman_two);
            } else {
                ivExample.setImageResource(R.mipmap.img_ziwojieshao_woman_three);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_introduce_myself_example;
    }
}
