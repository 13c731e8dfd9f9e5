/*
 * Requests the visitor count and passes the server's value to the view on success, or 0 on
 * failure.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VisitorContract;

public class VisitorPresenter extends BasePresenter<VisitorContract.View> implements VisitorContract.Presenter {

    @Override
    public void getVisitorAmount() {
        addSubscribe(create(ApiService.class).getVisitorAmount(), new BaseObserver<Integer>(getView()) {
            @Override
            protected void onSuccess(Integer integer) {
                getView().showVisitorAmount(integer);
            }

            @Override
            protected void onFail(String message) {
                // Zero stands for failure, so the view cannot tell a failed request from having no
                // visitors.
                getView().showVisitorAmount(0);
            }
        });
    }
}
