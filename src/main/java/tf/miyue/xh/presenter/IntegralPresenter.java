/*
 * Fetches one page of the integral list, always with SORT_BY_TIME as the sort argument, and passes
 * it to the IntegralContract view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.IntegralBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.IntegralContract;

/**
 * 积分priesenter
 */
public class IntegralPresenter extends BasePresenter<IntegralContract.View> implements IntegralContract.Presenter {

    /**
     * Sent as the first argument of getIntegralList; the other fixed argument, 2, is passed as it
     * stands.
     */
    public static final int SORT_BY_TIME = 1;//按时间排序

    @Override
    public void getIntegralList(int page) {
        addSubscribe(create(ApiService.class).getIntegralList(SORT_BY_TIME,2,page), new BaseObserver<List<IntegralBean>>(getView()) {
            @Override
            protected void onSuccess(List<IntegralBean> integralBeans) {
                getView().showIntegralList(integralBeans);
            }

            // Failures are dropped: the view gets no call, so it sees neither data nor a failure
            // signal for that page.
            @Override
            protected void onFail(String err) {

            }
        });
    }
}
