/*
 * The recharge presenter loads charge packages and requests payment data for Alipay, WeChat app
 * pay or WeChat H5; the view receives the package list, the Alipay info string, the WeChat result
 * bean, and the H5 data and pay result.
 */
package tf.miyue.xh.contract;

import com.bean.ChargeItemBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;
import com.bean.WeChatPayResultBean;

import java.util.List;
import java.util.Map;

import tf.miyue.xh.base.IView;

/**
 * 充值页面
 */

public class ChargeContract {
    public interface Presenter{
        void getChargePackageList();
        void getAliPayInfo(int chargeId);
        void getWeixinPayInfo(int chargeId);
        /**
         * Both H5 calls take a raw Map, so this interface fixes no parameter keys; the H5 result
         * is looked up by outTradeNo.
         */
        void getWeChatH5PayProduct(Map params);
        void getWeChatH5Pay(Map params);
        void getWeChatH5PayResult(String outTradeNo);
    }

    public interface View extends IView{
        void showChargePackageList(List<ChargeItemBean> chargeList);
        void getAliPayInfoSuccess(String payInfo);
        void getOrderInfoFail(String msg);
        void getWeixinPayInfoSuccess(WeChatPayResultBean payResult);
        void showWeChatH5Data(WeChatH5Bean weChatH5Bean);
        void showWeChatH5PayResult(WeChatH5PayResultBean payResult);
    }
}
