/*
 * Makes a pager tab title that grows as its page is entered and shrinks as it is left, on top of
 * the colour change that the parent class applies. Its size runs between mMinScale and full size,
 * which can be changed through the getter and setter.
 */
package tf.miyue.xh.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AccountDetailIndicator extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.88f;

    public AccountDetailIndicator(Context context) {
        super(context);
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale rises in a straight line with enterPercent, from 0.88 at 0 through 0.94 at 0.5 to
        // 1.0 at 1.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter and falls from 1.0 at leavePercent 0 to mMinScale at 1, so the two
        // tabs in a swipe trade sizes.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
