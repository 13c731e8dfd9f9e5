/*
 * Fetches one page of bill entries and passes the list to the view. The observer is built with
 * false as its second argument.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BillDetailBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.BillDetailContract;

public class BillDetailPresenter extends BasePresenter<BillDetailContract.View> implements BillDetailContract.Presenter {
    @Override
    public void getBillList(int page) {
        addSubscribe(create(ApiService.class).getBillList(page), new BaseObserver<List<BillDetailBean>>(getView(), false) {
            @Override
            protected void onSuccess(List<BillDetailBean> billDetailBeans) {
                getView().showBillList(billDetailBeans);
            }

            @Override
            protected void onFail(String message) {
                // Failure becomes showBillList(null), so the view must treat null as a failed
                // page, distinct from an empty list.
                getView().showBillList(null);
            }
        });
    }
}
