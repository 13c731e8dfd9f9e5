/*
 * Pages through a user's charge records and clears them. The list goes to showChargeRecordList and
 * a clear goes to clearRecordSuccess. Failures of either call are not reported to the view or the
 * user.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.ChargeRecordBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ChargeRecordContract;

public class ChargeRecordPresenter extends BasePresenter<ChargeRecordContract.View> implements ChargeRecordContract.Presenter {
    @Override
    public void getChargeRecordList(String userNumber, int page) {
        // A fixed 1 is sent between userNumber and page, and page is forwarded unchanged. The
        // observer gets false as its second argument.
        addSubscribe(create(ApiService.class).getChargeRecordList(userNumber, 1, page), new BaseObserver<List<ChargeRecordBean>>(getView(), false) {
            @Override
            protected void onSuccess(List<ChargeRecordBean> chargeRecordBeans) {
                getView().showChargeRecordList(chargeRecordBeans);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void clearChargeRecord() {
        // Unlike the list call, no user number or id is passed. The reply body is ignored, and
        // only success triggers clearRecordSuccess.
        addSubscribe(create(ApiService.class).removeChargeRecord(), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().clearRecordSuccess();
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }
}
