/*
 * Runs the recharge flow. It loads the Android charge packages, then requests payment data for a
 * chosen product from WeChat app pay, Alipay or one of two WeChat H5 endpoints, and can query an
 * H5 trade result by trade number. Each request goes through ApiService and hands its result to a
 * matching view callback. Every payment call shares one failure path, getOrderInfoFail with the
 * server message, while a failed package load is silent. Both H5 order calls feed the same
 * showWeChatH5Data callback, so the view cannot tell which one answered.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.ChargeItemBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;
import com.bean.WeChatPayResultBean;

import java.util.List;
import java.util.Map;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ChargeContract;

public class ChargePresenter extends BasePresenter<ChargeContract.View> implements ChargeContract.Presenter {
    /**
     * Platform code sent only when listing charge packages; the payment calls below send the
     * string "android" instead.
     */
    private static final int TYPE_ANDROID = 1;

    @Override
    public void getChargePackageList() {
        // The package list is passed to the view as received. On failure the view receives
        // nothing, not even getOrderInfoFail.
        addSubscribe(create(ApiService.class).getChargePackageList(TYPE_ANDROID), new BaseObserver<List<ChargeItemBean>>(getView()) {
            @Override
            protected void onSuccess(List<ChargeItemBean> chargeItemBeans) {
                getView().showChargePackageList(chargeItemBeans);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getWeixinPayInfo(int productId) {
        // Sends the fixed platform string and the chosen product id. The WeChatPayResultBean goes
        // unchanged to getWeixinPayInfoSuccess.
        addSubscribe(create(ApiService.class).getWeixinPayInfo("android", productId), new BaseObserver<WeChatPayResultBean>(getView()) {
            @Override
            protected void onSuccess(WeChatPayResultBean payResult) {
                getView().getWeixinPayInfoSuccess(payResult);
            }

            // The message is passed on rather than toasted here, so the view decides how to
            // present an order failure.
            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getAliPayInfo(int productId) {
        // The Alipay reply is a raw String that is passed to the view without parsing.
        addSubscribe(create(ApiService.class).getAliPayInfo("android", productId), new BaseObserver<String>(getView()) {
            @Override
            protected void onSuccess(String payResultBean) {
                getView().getAliPayInfoSuccess(payResultBean);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5PayProduct(Map map) {
        // The raw Map is sent as is; this presenter neither builds nor checks its keys.
        addSubscribe(create(ApiService.class).getWeChatH5PayProduct(map), new BaseObserver<WeChatH5Bean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5Bean weChatH5Bean) {
                getView().showWeChatH5Data(weChatH5Bean);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5Pay(Map map) {
        // Uses a different endpoint from getWeChatH5PayProduct but the same bean type and the same
        // view callback.
        addSubscribe(create(ApiService.class).getWeChatH5Pay(map), new BaseObserver<WeChatH5Bean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5Bean weChatH5Bean) {
                getView().showWeChatH5Data(weChatH5Bean);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5PayResult(String tradeNumber) {
        // The trade number is forwarded unchanged, and the result bean goes to
        // showWeChatH5PayResult.
        addSubscribe(create(ApiService.class).getWeChatH5PayResult(tradeNumber), new BaseObserver<WeChatH5PayResultBean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5PayResultBean weChatH5PayResultBean) {
                getView().showWeChatH5PayResult(weChatH5PayResultBean);
            }

            // A failed result query also lands in getOrderInfoFail, so to the view it looks the
            // same as a failed order.
            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }
}
