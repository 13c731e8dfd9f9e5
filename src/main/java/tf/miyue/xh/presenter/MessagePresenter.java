/*
 * Looks up one member's info by user ID and passes it to the MessageContract view to show that
 * user's status.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MemberInfo;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MessageContract;
import tf.miyue.xh.util.ToastUtils;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.Presenter {

    @Override
    public void getUserStatus(String userId) {
        addSubscribe(create(ApiService.class).queryMemberInfo(userId), new BaseObserver<MemberInfo>(getView()) {
            @Override
            protected void onSuccess(MemberInfo memberInfo) {
                // The whole MemberInfo goes to showStatus; on failure the error is toasted and
                // showStatus is not called.
                getView().showStatus(memberInfo);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }
}
