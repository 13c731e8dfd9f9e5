/*
 * Fetches the account summary for the wallet screen and hands it to the view through
 * showAccountInfo. A failed request is dropped with no toast and no view callback.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.AccountInfoBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MyWalletContract;

public class MyWalletPresenter extends BasePresenter<MyWalletContract.View> implements MyWalletContract.Presenter {


    @Override
    public void getAccountlInfo() {
        addSubscribe(create(ApiService.class).queryAccountInfo(), new BaseObserver<AccountInfoBean>(getView(), false) {

            @Override
            protected void onSuccess(AccountInfoBean data) {
                // The result goes to the view with no null check, so the view has to cope with
                // whatever the server returns.
                getView().showAccountInfo(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }
}
