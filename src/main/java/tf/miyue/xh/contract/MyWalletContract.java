/*
 * One request for account info, delivered to the view as an AccountInfoBean.
 */
package tf.miyue.xh.contract;

import com.bean.AccountInfoBean;

import tf.miyue.xh.base.IView;

/**
 * 我的钱包
 */

public class MyWalletContract {
    public interface Presenter{
        void getAccountlInfo();
    }

    public interface View extends IView{
        void showAccountInfo(AccountInfoBean accountInfo);
    }
}
