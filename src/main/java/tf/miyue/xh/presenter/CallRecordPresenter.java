/*
 * Loads pages of call records and looks up a member's status for the call-record screen. Each
 * result goes to its own view callback. Neither call reports failures to the view or the user.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.CallRecordBean;
import com.bean.MemberInfo;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.CallRecordContract;

public class CallRecordPresenter extends BasePresenter<CallRecordContract.View> implements CallRecordContract.Presenter {
    @Override
    public void getCallRecordList(int page) {
        addSubscribe(create(ApiService.class).getCallRecordlist(page), new BaseObserver<List<CallRecordBean>>(getView()) {
            @Override
            protected void onSuccess(List<CallRecordBean> callRecordBeans) {
                getView().showCallRecordSuccess(callRecordBeans);
            }

            // The error path is empty, so a failed page never reaches showCallRecordSuccess.
            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getUserStatus(String userNumber) {
        // Status comes from queryMemberInfo with the given user number, the same lookup
        // ChatPresenter.getUserStatus makes.
        addSubscribe(create(ApiService.class).queryMemberInfo(userNumber), new BaseObserver<MemberInfo>(getView()) {
            @Override
            protected void onSuccess(MemberInfo memberInfo) {
                getView().showStatus(memberInfo);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }
}
