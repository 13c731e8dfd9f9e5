/*
 * Loads one page of invitation records and passes it to the MyInviteListContract view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.InviteRecordBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MyInviteListContract;

/**
 * 我的邀请列表
 */
public class MyInviteListPresenter extends BasePresenter<MyInviteListContract.View> implements MyInviteListContract.Presenter {

    @Override
    public void getInviteList(int page) {
        // The first argument, 1, is fixed and passed as it stands; only page varies.
        addSubscribe(create(ApiService.class).getInviteRecord(1, page), new BaseObserver<List<InviteRecordBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<InviteRecordBean> inviteRecordBeans) {
                getView().showInviteList(inviteRecordBeans);
            }

            @Override
            protected void onFail(String err) {
                // A failure sends null through the same showInviteList callback, so null marks a
                // failed load.
                getView().showInviteList(null);
            }
        });
    }
}
