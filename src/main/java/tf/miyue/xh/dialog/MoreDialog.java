/*
 * Action sheet shown at the bottom of the screen with a blacklist toggle, report, delete, follow
 * toggle, share and close. Callers set which optional rows show, and the current blacklist and
 * follow states, before showing it. Those stored flags decide which listener method a tap calls or
 * what it passes. Every action tap first dismisses the sheet and then notifies the listener if one
 * is set, so without a listener a tap only closes the sheet.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class MoreDialog extends BaseDialog {

    @BindView(R.id.add_blacklist_tv)
    TextView addBlacklistTv;
    @BindView(R.id.report_tv)
    TextView reportTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_view)
    View deleteView;
    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.share_divider)
    View shareDivider;
    @BindView(R.id.focus_tv)
    TextView focusTv;
    @BindView(R.id.focus_view)
    View focusView;

    /**
     * Chooses between removeFromBlacklist and addToBlacklist on tap, and is set through
     * setBlacklistStatus.
     */
    private boolean hasAddBlacklist;

    private OnClickListener onClickListener;

    /**
     * Passed unchanged to addAttention, so the listener decides whether to follow or unfollow.
     */
    private boolean isAlreadyAttention;

    public MoreDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    /**
     * Can only show the share row and its divider. Passing false leaves their current visibility
     * as it is, so this method cannot hide them again.
     */
    public void setShowShare(boolean isShowShare) {
        if (isShowShare) {
            shareTv.setVisibility(View.VISIBLE);
            shareDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rule as setShowShare: passing false changes nothing.
     */
    public void setFocus(boolean show) {
        if (show) {
            focusTv.setVisibility(View.VISIBLE);
            focusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the two setters above, passing false hides the delete row and its divider.
     */
    public void setDelete(boolean isSelfDesFloatingScreen) {
        if (isSelfDesFloatingScreen) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setBlacklistStatus(boolean hasAddBlacklist) {
        this.hasAddBlacklist = hasAddBlacklist;
        // The label and the tap action change together. True shows the remove text, and a tap then
        // calls removeFromBlacklist.
        addBlacklistTv.setText(this.hasAddBlacklist ? R.string.remove_blacklist : R.string.add_black);
    }

    public void setAlreadyAttention(boolean isAlreadyAttention) {
        this.isAlreadyAttention = isAlreadyAttention;
        // True labels the row "取消关注" (unfollow), and false labels it "关注" (follow).
        focusTv.setText(this.isAlreadyAttention ? "取消关注" : "关注");
    }


    @OnClick(R.id.add_blacklist_tv)
    public void addBlacklist() {
        // Because dismiss comes first, the sheet closes even when no listener is set.
        dismiss();
        if (onClickListener != null) {
            if (hasAddBlacklist) {
                onClickListener.removeFromBlacklist();
            } else {
                onClickListener.addToBlacklist();
            }
        }
    }

    @OnClick(R.id.delete_tv)
    public void delete() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.delete();
        }
    }

    @OnClick(R.id.report_tv)
    public void report() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.report();
        }
    }

    @OnClick(R.id.focus_tv)
    public void focus() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.addAttention(isAlreadyAttention);
        }
    }


    @OnClick(R.id.share_tv)
    public void share() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.share();
        }
    }

    @OnClick(R.id.close_tv)
    public void close() {
        dismiss();
    }

    @Override
    public int initContentView() {
        return R.layout.setting_pupup;
    }

    public interface OnClickListener {

        void addToBlacklist();

        void removeFromBlacklist();

        void addAttention(boolean isAlreadyAttention);

        void share();

        void report();

        void delete();

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
