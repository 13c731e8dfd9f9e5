/*
 * Shows the user's coin balance and a three-column grid of charge packages, and starts a payment
 * for the chosen package. initData asks the presenter for the package list, and
 * showChargePackageList preselects the first package. Tapping a package moves the selection and
 * opens the pay dialog, which requests either Alipay order info or a WeChat H5 order. For H5,
 * showWeChatH5Data saves the order number and opens a web page; the next onResume asks for that
 * order's result, and showWeChatH5PayResult credits the coins. The balance is cached under
 * "coinAmount" and replaced by the server value when an AccountInfoBean event arrives.
 */
package tf.miyue.xh.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AccountInfoBean;
import com.bean.ChargeItemBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;
import com.bean.WeChatPayResultBean;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.event.PaySuccessEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChargeRecordActivity;
import tf.miyue.xh.adapter.ChargeItemAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.ChargeContract;
import tf.miyue.xh.dialog.ChargeTipsDialog;
import tf.miyue.xh.dialog.PayDialog;
import tf.miyue.xh.presenter.ChargePresenter;
import tf.miyue.xh.util.PayUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.webview.WebViewH5PayActivity;

public class BalanceFragment extends BaseMVPFragment<ChargePresenter> implements ChargeContract.View {

    @BindView(R.id.coin_amount_tv)
    TextView tvCoinAmount;

    @BindView(R.id.charge_recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initData from the host activity; it hands prepared order data to the WeChat or
     * Alipay app.
     */
    private PayUtils payUtils;

    private ChargeItemAdapter chargeItemAdapter;

    /**
     * The package currently marked as selected. showChargePackageList sets it to the first item
     * and item taps move it. paySuccessCallBack reads its coin and bonus values. It stays null
     * until a non-empty list has arrived.
     */
    private ChargeItemBean selectChargeItem;

    /**
     * Built on first use and then reused, so the pay-button listener is attached only once.
     */
    private PayDialog payDialog;

    /**
     * Local balance mirrored in tvCoinAmount. Payments add to it, and account info overwrites it.
     */
    private int coinAmount;

    // 记录网页支付的订单号
    private String mOrderId;
    // 用于记录用户网页支付成功后是否要进行验证
    private boolean shouldCheckIfPaySuccess = false;

    @Override
    protected ChargePresenter createPresenter() {
        return new ChargePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        payUtils = new PayUtils(getActivity());
        presenter.getChargePackageList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BalanceFragment");
        // 用于验证网页微信支付后验证是否支付成功
        if (shouldCheckIfPaySuccess && !TextUtils.isEmpty(mOrderId)) {
            presenter.getWeChatH5PayResult(mOrderId);
            shouldCheckIfPaySuccess = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BalanceFragment");
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        chargeItemAdapter = new ChargeItemAdapter();
        recyclerView.setAdapter(chargeItemAdapter);

        chargeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unmarks the old package before marking the tapped one so exactly one cell shows
                // as selected; notifyDataSetChanged then redraws every cell.
                selectChargeItem.setSelect(false);
                selectChargeItem = chargeItemAdapter.getData().get(position);
                selectChargeItem.setSelect(true);
                chargeItemAdapter.notifyDataSetChanged();
                showPayDialog();
            }
        });

        // Shows the cached balance until account info or a payment result updates it.
        coinAmount = UserPreferenceUtil.getInt("coinAmount", 0);
        tvCoinAmount.setText(String.valueOf(coinAmount));
    }

    // 弹出支付对话框
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(mContext);
            payDialog.setOnPayBtnClickListener(new PayDialog.OnPayBtnClickListener() {
                @Override
                public void pay(int which) {
                    // Only which == 1 takes the Alipay route. Any other value goes to WeChat H5,
                    // which first checks that the WeChat app package is installed.
                    if (which == 1) {
                        presenter.getAliPayInfo(selectChargeItem.getId());
                    } else {
                        if (AppUtils.isAppInstalled("com.tencent.mm")) {
                            String token = UserPreferenceUtil.getString("token", "");
                            String userIdOrMobile = UserPreferenceUtil.getString("userId", "");
                            // The order request carries the package id as exchangeId. The stored
                            // userId is sent under both MID and userIdOrMobile.
                            Map<String, String> options = new HashMap<String, String>();
                            options.put("exchangeId", "" + selectChargeItem.getId());
                            options.put("type", "1");
                            options.put("token", token);
                            options.put("MID", userIdOrMobile);
                            options.put("userIdOrMobile", userIdOrMobile);
                            // When KEY_ENVIRONMENT is unset the default is the production value,
                            // so the product endpoint is used unless another environment was
                            // stored.
                            if (getField("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT").equals("ENVIRONMENT_PRODUCT")) {
                                presenter.getWeChatH5PayProduct(options);
                            } else {
                                presenter.getWeChatH5Pay(options);
                            }
                        } else {
                            ToastUtils.showToast("微信未安装");
                        }
                    }
                }
            });
        }
        payDialog.show();
    }

    @Override
    public void showChargePackageList(List<ChargeItemBean> list) {
        // A null or empty list leaves the previous selection unchanged and is still passed to the
        // adapter.
        if (list != null && !list.isEmpty()) {
            selectChargeItem = list.get(0);
            selectChargeItem.setSelect(true);
        }
        chargeItemAdapter.setNewData(list);
    }

    @Override
    public void getWeixinPayInfoSuccess(WeChatPayResultBean resultBean) {
        payUtils.weChatPay(resultBean);
        // The dialog is dismissed only after the payment has been handed off.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void getAliPayInfoSuccess(String payInfo) {
        payUtils.aliPay(payInfo);
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void getOrderInfoFail(String msg) {
        ToastUtils.showToast("获取订单信息失败!");
    }

    /**
     * Runs for each PaySuccessEvent from the app payment flow and credits the selected package.
     * For example, a balance of 100 and a package of 60 coins with 6 bonus gives 166, which is
     * shown and cached. Reloading the list afterwards makes showChargePackageList select the first
     * package again.
     */
    @Subscribe
    public void paySuccessCallBack(PaySuccessEvent event) {
        coinAmount += selectChargeItem.getGoldCoin();
        coinAmount += selectChargeItem.getDonate();
        tvCoinAmount.setText(String.valueOf(coinAmount));
        UserPreferenceUtil.putInt("coinAmount", coinAmount);
        presenter.getChargePackageList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showAccountInfo(AccountInfoBean resultBean) {
        // Sticky and on the main thread, so account info posted before registration is still
        // shown. The server's balance replaces the cached one that a payment adds to.
        coinAmount = resultBean.getMoney();
        tvCoinAmount.setText(String.valueOf(coinAmount));
    }

    @OnClick(R.id.help_iv)
    public void showHelp() {
        ChargeTipsDialog dialog = new ChargeTipsDialog(getActivity());
        dialog.show();
    }

    @OnClick(R.id.charge_record_tv)
    public void chargeRecord() {
        Intent intent = new Intent(getContext(), ChargeRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Reads a string from the default SPUtils store and returns defValue when the key is absent.
     */
    public String getField(String key, String defValue) {
        String value = SPUtils.getInstance().getString(key, defValue);
        return value;
    }

    @Override
    public void showWeChatH5Data(WeChatH5Bean resultBean) {
        String mWebUrl = resultBean.getMwebUrl();
        // 微信支付生成的订单号
        mOrderId = resultBean.getOrderNo();
        shouldCheckIfPaySuccess = true;
        Intent intent = new Intent(getActivity(), WebViewH5PayActivity.class);
        intent.putExtra("mWebUrl", mWebUrl);
        intent.putExtra("configUrl", resultBean.getConfigUrl());
        startActivity(intent);
    }

    @Override
    public void showWeChatH5PayResult(WeChatH5PayResultBean resultBean) {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        // Only status "1" changes the balance. For example, 100 plus 60 coins plus 6 bonus gives
        // 166, which is then cached and followed by a list reload. The other listed statuses only
        // show a message, and an unlisted status does nothing beyond closing the dialog.
        switch (resultBean.getStatus()) {
            case "0":
                ToastUtils.showToast("未完成支付");
                break;
            case "1":
                coinAmount += resultBean.getGoldCoin();
                coinAmount += resultBean.getDonate();
                tvCoinAmount.setText(String.valueOf(coinAmount));
                UserPreferenceUtil.putInt("coinAmount", coinAmount);
                ToastUtils.showToast("支付成功");
                presenter.getChargePackageList();
                break;
            case "2":
                ToastUtils.showToast("取消支付");
                break;
            case "3":
                ToastUtils.showToast("订单已验证");
                break;
            case "4":
                ToastUtils.showToast("订单号不存在");
                break;
            case "5":
                ToastUtils.showToast("人工确认-已充值");
                break;
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_balance;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
