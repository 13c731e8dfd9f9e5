/*
 * A bubble popup with a transparent background, set to Position.TOP, holding two rows from the
 * message-management layout. Both rows share one click handler that passes the tapped view to the
 * listener set through setClickListener, so the listener must check the view's id to know which
 * row was hit. A click does not close the dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import tf.miyue.xh.R;
import tf.miyue.xh.view.usebubble.BubbleDialog;

public class CustomOperateDialog extends BubbleDialog implements View.OnClickListener{
    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;

    public interface OnClickCustomButtonListener {
        void onClick(View view);
    }

    public CustomOperateDialog(Context context) {
        super(context);

        setTransParentBackground();
        setPosition(Position.TOP);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_manage, null);
        mViewHolder = new ViewHolder(contentView);
        addContentView(contentView);

        mViewHolder.rlCleanMessage.setOnClickListener(this);
        mViewHolder.rlCleanUnread.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on either row are ignored.
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }

    private static class ViewHolder {
        RelativeLayout rlCleanMessage;
        RelativeLayout rlCleanUnread;

        public ViewHolder(View view) {
            rlCleanMessage = view.findViewById(R.id.rl_clean_message);
            rlCleanUnread = view.findViewById(R.id.rl_clean_unread);
        }
    }
}
