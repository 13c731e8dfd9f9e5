/*
 * Loads withdrawal records, either the regular list or the share-based list, and hands them to the
 * same showWithdrawList view method. A failed load calls showWithdrawList with null, so the view
 * must accept null as well as a list.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.WithdrawRecordBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.WithdrawContract;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {
    @Override
    public void getWithdrawList(int pageSize) {
        // The first argument is fixed at 1, so only pageSize varies between calls.
        addSubscribe(create(ApiService.class).getWithdrawList(1, pageSize), new BaseObserver<List<WithdrawRecordBean>>(getView()) {
            @Override
            protected void onSuccess(List<WithdrawRecordBean> data) {
                getView().showWithdrawList(data);
            }

            @Override
            protected void onFail(String error) {
                getView().showWithdrawList(null);
            }
        });
    }

    @Override
    public void getShareWithDrawList(int pageSize) {
        // Mirrors getWithdrawList against the share list endpoint, with the same fixed 1 and
        // null-on-failure handling.
        addSubscribe(create(ApiService.class).getShareWithdrawList(1, pageSize), new BaseObserver<List<WithdrawRecordBean>>(getView()) {
            @Override
            protected void onSuccess(List<WithdrawRecordBean> data) {
                getView().showWithdrawList(data);
            }

            @Override
            protected void onFail(String error) {
                getView().showWithdrawList(null);
            }
        });
    }
}
