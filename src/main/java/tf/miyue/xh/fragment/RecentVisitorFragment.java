/*
 * Shows non-VIP users how many people have viewed them. initView sets the visibility of the
 * non-VIP layout from isVip. initData asks the presenter for the visitor count only in the non-VIP
 * case. showVisitorAmount renders the count returned through VisitorContract.View with its digits
 * highlighted.
 */
package tf.miyue.xh.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.VisitorContract;
import tf.miyue.xh.presenter.VisitorPresenter;

public class RecentVisitorFragment extends BaseMVPFragment<VisitorPresenter> implements VisitorContract.View {
    @BindView(R.id.avatar_iv)
    RoundedImageView ivAvatar;
    @BindView(R.id.greet_tv)
    TextView tvGreet;
    @BindView(R.id.visitor_amount_tv)
    TextView tvVisitorAmount;
    @BindView(R.id.unvip_layout)
    LinearLayout llUnVip;

    /**
     * Both initView and initData read this flag; the layout visibility and the count request
     * follow its value at the time each runs.
     */
    private boolean isVip;

    @Override
    protected void initView() {
        if (isVip){
            llUnVip.setVisibility(View.GONE);
        }else {
            llUnVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (!isVip) {
            presenter.getVisitorAmount();
        }
    }

    @Override
    protected VisitorPresenter createPresenter() {
        return new VisitorPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recent_visitor;
    }

    @Override
    public void showVisitorAmount(int auditTotal) {
        String unvipDesc = "有" + auditTotal + "人来看过你";
        SpannableString spannableString = new SpannableString(unvipDesc);
        // The span covers the digits right after the first character; for auditTotal 25 the text
        // is 有25人来看过你 and indices 1 to 3 (exclusive) are coloured red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4A4A")), 1, String.valueOf(auditTotal).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVisitorAmount.setText(spannableString);
    }
}
