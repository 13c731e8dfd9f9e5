/*
 * Declares requests for the message and live price lists, each answered by its own View callback,
 * and a price update for which the View declares no callback.
 */
package tf.miyue.xh.contract;

import com.bean.PriceBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class PriceSettingContract {

    public interface Presenter{
        void getMsgPriceList();
        void getLivePriceList();
        /**
         * set price
         */
        void setPrice(int type,String values );
    }

    public interface View extends IView{
        void msgPriceList(List<PriceBean> priceList);
        void livePriceList(List<PriceBean> priceList);
    }
}
