/*
 * Bottom-sheet recharge dialog. A three-column grid lists recharge packages with one selected at a
 * time, a radio group picks the payment type, and the pay button hands the selected package id and
 * type to MyClickListener. setChargePackageList() loads the packages and preselects the first one,
 * and updateCoinAmount() shows the balance. Selection is kept both in currentChargeItem and in
 * each item's select flag.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.ChargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.ChargeItemGridAdapter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GridItemDecoration;

/**
 * 类描述：充值弹窗
 */
public class ChargeDialog extends BaseDialog {
    @BindView(R.id.charge_package_rv)
    RecyclerView recyclerView;
    @BindView(R.id.coin_amount_tv)
    TextView tvCoinAmount;
    @BindView(R.id.pay_tv)
    TextView tvPay;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private ChargeItemGridAdapter adapter;
    /**
     * The selected package. It stays null until setChargePackageList() receives a non-empty list,
     * and pay() does nothing while it is null.
     */
    private ChargeItemBean currentChargeItem;
    private MyClickListener myClickListener;
    //1支付宝    2 微信支付
    private int payType = 1;

    public ChargeDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        Window window = this.getWindow();
        // Anchors the full-width window set by the base class to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridItemDecoration(3, DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 10), false));
        adapter = new ChargeItemGridAdapter();
        recyclerView.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the alipay_rv button maps to 1. Any other checked id, including -1 when the
                // group is cleared, maps to 2.
                if (R.id.alipay_rv == checkedId) {
                    payType = 1;
                } else {
                    payType = 2;
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the flag on the previous selection, which came from
                // setChargePackageList() or the last tap, before marking the tapped item. This
                // keeps a single item flagged.
                currentChargeItem.setSelect(false);
                ChargeItemBean entity = (ChargeItemBean) adapter.getData().get(position);
                entity.setSelect(true);
                currentChargeItem = entity;
                adapter.notifyDataSetChanged();
                // The pay label is formatted through the str_pay_sum string resource with the
                // selected package's money value.
                tvPay.setText(getContext().getString(R.string.str_pay_sum, currentChargeItem.getMoney()));
            }
        });
    }

    public void setChargePackageList(List<ChargeItemBean> chargePackageList) {
        // For a null or empty list no item is preselected and currentChargeItem keeps its earlier
        // value, but the adapter still receives the list.
        if (chargePackageList != null && !chargePackageList.isEmpty()) {
            currentChargeItem = chargePackageList.get(0);
            currentChargeItem.setSelect(true);
            tvPay.setText(getContext().getString(R.string.str_pay_sum, currentChargeItem.getMoney()));
        }
        adapter.setNewData(chargePackageList);
    }

    public void updateCoinAmount(int balance) {
        tvCoinAmount.setText(String.valueOf(balance));
    }

    @OnClick(R.id.pay_tv)
    public void pay() {
        if (myClickListener != null && currentChargeItem != null) {
            // Sends the package id together with payType, which is 1 or 2 as chosen in the radio
            // group.
            myClickListener.pay(currentChargeItem.getId(), payType);
        }
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        //充值item id
        void pay(int id, int type);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_charge;
    }
}
