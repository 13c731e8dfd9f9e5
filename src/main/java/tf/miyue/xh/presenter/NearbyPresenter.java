/*
 * Presenter for user-list screens. The nearby, new-user and visitor queries all report to the same
 * view callback, getUserListSuccess, and pass null to it on failure. It also sends greetings,
 * uploads the user's location, starts video call requests and looks up a member's status. Each
 * method issues one ApiService call through addSubscribe and reacts in an anonymous BaseObserver
 * built from the current view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MemberInfo;
import com.bean.UserListBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.UserListContract;
import tf.miyue.xh.util.ToastUtils;

public class NearbyPresenter extends BasePresenter<UserListContract.View> implements
        UserListContract.Presenter {
    @Override
    public void getNearbyList(int pageNumber, String params, int pageSize) {
        // pageNumber, params and pageSize are forwarded unchanged, with no bounds or format checks
        // here.
        addSubscribe(create(ApiService.class).getNearbyList(pageNumber, params, pageSize),
                new BaseObserver<List<UserListBean>>(getView(), false) {
                    @Override
                    protected void onSuccess(List<UserListBean> data) {
                        getView().getUserListSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Failure is reported through the success callback with null, so the view
                        // must treat null as a failed load rather than as an empty page.
                        getView().getUserListSuccess(null);
                    }
                });
    }

    @Override
    public void getNewUserList(int page) {
        addSubscribe(create(ApiService.class)
                .getNewUserList(page), new BaseObserver<List<UserListBean>>(getView(), false) {
            @Override
            protected void onSuccess(List<UserListBean> data) {
                getView().getUserListSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                // This uses the same null-on-failure convention as the nearby list, so one view
                // handler serves every list source.
                getView().getUserListSuccess(null);
            }
        });
    }

    @Override
    public void getVisitorList(int page, String keyword) {
        addSubscribe(create(ApiService.class).getVisitorList(page, keyword),
                new BaseObserver<List<UserListBean>>(getView(), false) {
                    @Override
                    protected void onSuccess(List<UserListBean> data) {
                        getView().getUserListSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed visitor load also arrives as null, with no toast shown.
                        getView().getUserListSuccess(null);
                    }
                });
    }


    @Override
    public void greet(String uid, int type) {
        addSubscribe(create(ApiService.class).greet(uid, type), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().greetSuccess();
            }

            @Override
            protected void onFail(String msg) {
                // A failure whose message is exactly the repeated-click text is swallowed. Every
                // other message is shown as a toast, and the view gets no failure callback.
                if (!msg.equals("重复点击")) ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void submitUserLocate(String longitude, String latitude, String country, String position) {
        // Coordinates and place names are sent as the strings given. Nothing here parses them or
        // checks their range.
        addSubscribe(create(ApiService.class)
                        .submitUserLocate(longitude, latitude, country, position),
                new BaseObserver<Object>(getView(), false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().updateLocationSuccess();
                    }

                    // Location upload failures are ignored, so updateLocationSuccess fires only
                    // when the server accepts the position.
                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    @Override
    public void sendCallRequesetByUser(String userId, String targetId) {
        addSubscribe(create(ApiService.class).sendVideoChatRequest(userId, targetId),
                new BaseObserver<VideoCallBean>(getView()) {
                    @Override
                    protected void onSuccess(VideoCallBean data) {
                        getView().sendVideoCallSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The server message is toasted and the view is not notified that the call
                        // request failed.
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getUserStatus(String uid) {
        addSubscribe(create(ApiService.class).queryMemberInfo(uid),
                new BaseObserver<MemberInfo>(getView()) {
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
