/*
 * Loads the price options for live calls and for messages, and saves a chosen price for a
 * category. Every method toasts the server's message on failure. setPrice reports success only
 * through a toast and never through the view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.PriceBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.PriceSettingContract;
import tf.miyue.xh.util.ToastUtils;

public class PriceSettingPresenter extends BasePresenter<PriceSettingContract.View> implements PriceSettingContract.Presenter {
    @Override
    public void setPrice(int categoryId, String price) {
        // price is sent as the string given, with no parsing or validation here.
        addSubscribe(create(ApiService.class)
                        .setPrice(categoryId, price),
                new BaseObserver<Object>(getView()) {

                    @Override
                    protected void onSuccess(Object data) {
                        // The view is not notified of the saved price, so any displayed value is
                        // not updated by this presenter.
                        ToastUtils.showToast("设置成功");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getLivePriceList() {
        addSubscribe(create(ApiService.class)
                        .getLivePriceList(),
                new BaseObserver<List<PriceBean>>(getView()) {

                    @Override
                    protected void onSuccess(List<PriceBean> data) {
                        // A null or empty live price list counts as a failure: the user sees the
                        // server-error retry toast and livePriceList is not called. For example,
                        // an empty list from the server never reaches the view.
                        if (data == null || data.isEmpty()) {
                            ToastUtils.showToast("服务器异常，请重试！");
                        } else {
                            getView().livePriceList(data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getMsgPriceList() {
        addSubscribe(create(ApiService.class)
                        .getMsgPriceList(),
                new BaseObserver<List<PriceBean>>(getView()) {

                    @Override
                    protected void onSuccess(List<PriceBean> data) {
                        // There is no empty check here, unlike the live list, so msgPriceList may
                        // receive null or an empty list.
                        getView().msgPriceList(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
