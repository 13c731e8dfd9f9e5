/*
 * Backs a paged list of users. It loads pages of the list by type, changes follow state through
 * addAttention, sends video call requests and reads a member's status. The list loader treats an
 * empty first page differently from an empty later page. The other methods map success to one
 * FansListContract.View callback. Both video call methods end in the same sendVideoCallSuccess.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MemberInfo;
import com.bean.UserBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.FansListContract;
import tf.miyue.xh.util.ToastUtils;

public class FansPresenter extends BasePresenter<FansListContract.View>
        implements FansListContract.Presenter {

    @Override
    public void getFansList(int pageNum, String type) {
        addSubscribe(create(ApiService.class).getFansList(pageNum, type), new BaseObserver<List<UserBean>>(getView()) {
            @Override
            protected void onSuccess(List<UserBean> data) {
                // Only a non-empty page is shown, and an empty or null page calls noFans only when
                // pageNum is 1. For example, page 1 returning [] calls noFans, but page 3
                // returning [] calls nothing on the view.
                if (data != null && !data.isEmpty()) {
                    getView().showFansList(data);
                } else {
                    if (pageNum == 1) {
                        getView().noFans();
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                // Any failure calls noFans whatever the page, so a failed page 3 reaches the same
                // callback as an empty page 1.
                getView().noFans();
            }
        });
    }

    @Override
    public void addWatch(int userId, int watch) {
        // userId is converted with String.valueOf for addAttention. The failure message goes to
        // the view through addWatchFail rather than a toast.
        addSubscribe(create(ApiService.class).addAttention(String.valueOf(userId), watch), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().addWatchSuccess();
            }

            @Override
            protected void onFail(String msg) {
                getView().addWatchFail(msg);
            }
        });
    }

    @Override
    public void sendCallRequestByAnchor(String openUId) {
        // This overload of sendVideoChatRequest takes only openUId, while the next method passes
        // userId and openUid. Both deliver the VideoCallBean to sendVideoCallSuccess and toast
        // failures.
        addSubscribe(create(ApiService.class).sendVideoChatRequest(openUId), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean data) {
                getView().sendVideoCallSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void sendCallRequesetByUser(String userId, String openUid) {
        addSubscribe(create(ApiService.class).sendVideoChatRequest(userId, openUid), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean data) {
                getView().sendVideoCallSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void getUserStatus(String uid) {
        // The MemberInfo from queryMemberInfo goes to showStatus. A failure produces no callback
        // and no toast.
        addSubscribe(create(ApiService.class).queryMemberInfo(uid), new BaseObserver<MemberInfo>(getView()) {
            @Override
            protected void onSuccess(MemberInfo data) {
                getView().showStatus(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }
}
