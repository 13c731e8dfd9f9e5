/*
 * Shows a horizontal strip of gifts and lets the user pick one and send it through a listener.
 * setData builds the list, preselects a default gift and records it in selectGiftBean. Item taps
 * move both the checked flag and the selection. The send button hands the current selection to
 * OnGiftSendListener without closing the dialog. The back key does not close this dialog; the
 * chat-more button or code can.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.GiftBean;
import com.bean.GiftPopBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.GiftPopAdapter;
import tf.miyue.xh.util.HorizontalItemDecoration;
import tf.miyue.xh.util.ToastUtils;

/**
 * 聊天信息的礼物弹窗
 */
public class MessageGiftDialog extends BaseDialog {

    @BindView(R.id.gift_rv)
    RecyclerView giftRv;

    private GiftPopAdapter giftPopAdapter;

    /**
     * Holds the gift whose checked flag is set, and the item click handler keeps it in step with
     * the adapter's items.
     */
    private GiftBean selectGiftBean;

    private OnGiftSendListener giftSendListener;

    private MessageGiftDialog messageGiftDialog;

    public MessageGiftDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
    }

    public void setData(GiftPopBean giftPopRsp) {
        giftRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftRv.addItemDecoration(new HorizontalItemDecoration(ConvertUtils.dp2px(10)));
        giftPopAdapter = new GiftPopAdapter();
        List<GiftBean> giftList = giftPopRsp.getGiftList();
        // With exactly three gifts the middle one is the default, e.g. [A, B, C] checks B. Any
        // other non-empty list checks the first gift, and a null or empty list leaves nothing
        // checked and no selection.
        if (giftList != null && giftList.size() == 3) {
            giftList.get(1).setChecked(true);
        } else if (giftList != null && !giftList.isEmpty()) {
            giftList.get(0).setChecked(true);
        }
        if (giftList != null) {
            // Takes the first checked gift, which can be one that was already checked before this
            // call rather than the default just set.
            for (GiftBean giftBean : giftList) {
                if (giftBean.isChecked()) {
                    selectGiftBean = giftBean;
                    break;
                }
            }
        }
        giftPopAdapter.setNewData(giftList);
        giftPopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (selectGiftBean != null) {
                    selectGiftBean.setChecked(false);
                }
                selectGiftBean = giftPopAdapter.getData().get(position);
                selectGiftBean.setChecked(true);
                // Redraws every item, so both the old and the new selection show their updated
                // flag.
                giftPopAdapter.notifyDataSetChanged();
            }
        });
        giftRv.setAdapter(giftPopAdapter);
    }

    @OnClick(R.id.chat_more_tv)
    public void chatMore() {
        dismiss();
    }


    @OnClick(R.id.send_gift_tv)
    public void sendGift() {
        if (selectGiftBean == null) {
            // Reached when no gift is selected, e.g. after setData got a null or empty list.
            ToastUtils.showToast("请选择您要送出的礼物");
        } else {
            if (giftSendListener != null) {
                giftSendListener.sendGift(selectGiftBean);
            }
        }
    }

    public void setGiftSendListener(OnGiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_message_gift;
    }

    public interface OnGiftSendListener {
        void sendGift(GiftBean giftBean);
    }
}
