/*
 * Shows a horizontal list of charge options with exactly one selected, plus two pay buttons. Each
 * pay button closes the dialog and passes the currently selected item to the listener, while close
 * reports cancel. The selection starts at the first item and moves with each item tap.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.ChargeItemBean;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoChargeItemAdapter;

public class RechargeDialog extends BaseDialog {

    @BindView(R.id.chongzhi)
    RecyclerView chongzhi;

    private OnClickListener onClickListener;

    private VideoChargeItemAdapter videoChargeItemAdapter ;
    private ChargeItemBean selectChargeItem;

    /**
     * chargeItems must hold at least one item, because an empty list makes get(0) throw. chongzhi
     * must already be bound when the super constructor returns.
     */
    public RechargeDialog(Context context,List<ChargeItemBean> chargeItems) {
        super(context, R.style.custom_dialog);
        setCancelable(false);

        chongzhi.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        videoChargeItemAdapter = new VideoChargeItemAdapter();
        chongzhi.setAdapter(videoChargeItemAdapter);
        // Example: with items A, B and C and A selected, tapping position 2 clears A, selects C
        // and redraws the whole list, so the adapter data and selectChargeItem stay in step.
        videoChargeItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectChargeItem.setSelect(false);
            selectChargeItem = videoChargeItemAdapter.getData().get(position);
            selectChargeItem.setSelect(true);
            videoChargeItemAdapter.notifyDataSetChanged();
        });

        // This is set before any tap can fire, so the listener above always has a previous item to
        // clear.
        selectChargeItem = chargeItems.get(0);

        selectChargeItem.setSelect(true);

        videoChargeItemAdapter.setNewData(chargeItems);


    }

    @Override
    public int initContentView() {
        return R.layout.dialog_recharge;
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
        if (onClickListener != null) onClickListener.cancel();
    }

    @OnClick(R.id.tvZFB)
    public void zfb() {
       // Dismisses first, then hands over the selected item; with no listener the tap only closes
       // the dialog.
       dismiss();
        if (onClickListener != null) onClickListener.zfb(selectChargeItem);
    }

    @OnClick(R.id.tvWX)
    public void wx() {
        dismiss();
        if (onClickListener != null) onClickListener.wx(selectChargeItem);
    }

    public interface OnClickListener{
        void zfb(ChargeItemBean chargeItem);
        void wx(ChargeItemBean chargeItem);
        void cancel();
    }

    public void setConfirmClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
