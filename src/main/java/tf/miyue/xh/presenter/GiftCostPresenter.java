/*
 * Loads a user's paged gift-spending records and clears all of them. Each action sends one
 * ApiService request to addSubscribe, with an observer that reports back to the GiftCostContract
 * view. A failed list load still reaches the view, as a null list. A failed clear only shows the
 * error text as a toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.GiftIncomeBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.GiftCostContract;
import tf.miyue.xh.util.ToastUtils;

/**
 * 礼物花销presenter
 */
public class GiftCostPresenter extends BasePresenter<GiftCostContract.View> implements GiftCostContract.Presenter {

    @Override
    public void getGiftCostList(String userId,int page) {
        // The observer gets false as its second argument, unlike the one in clearGiftCostRecord.
        addSubscribe(create(ApiService.class).getGiftCostList(userId,page), new BaseObserver<List<GiftIncomeBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<GiftIncomeBean> giftIncomeBeans) {
                getView().showCostList(giftIncomeBeans);
            }

            @Override
            protected void onFail(String err) {
                // Null, not an empty list, marks a failed load, so showCostList must accept null
                // as well as the server's list.
                getView().showCostList(null);
            }
        });
    }

    @Override
    public void clearGiftCostRecord(String userId) {
        addSubscribe(create(ApiService.class).removeAllGiftCostRecord(userId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                // clearCostRecordSuccess carries no data; the response object is ignored.
                getView().clearCostRecordSuccess();
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }
}
