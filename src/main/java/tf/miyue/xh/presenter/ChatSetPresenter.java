/*
 * Backs a chat settings screen. Each method builds one ApiService request through create and
 * passes it to addSubscribe with a BaseObserver, which forwards the result to a matching
 * ChatSetContract.View callback. The methods keep no state and do not depend on each other, so
 * they can be called in any order. Blacklist changes and follow show the server message as a toast
 * on failure. The lookups for user info, blacklist status, report items and favorite status drop
 * failures without calling the view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BlacklistStatusBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ChatSetContract;
import tf.miyue.xh.util.ToastUtils;

public class ChatSetPresenter extends BasePresenter<ChatSetContract.View> implements ChatSetContract.Presenter {

    @Override
    public void getUserIfo(String targetId, String type) {
        // The UserInfoBean goes to showUserInfo as returned. A failed lookup produces no callback
        // and no toast.
        addSubscribe(create(ApiService.class).checkUserInfo2(targetId,type), new BaseObserver<UserInfoBean>(getView()) {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                getView().showUserInfo(bean);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void hasAddBlacklist(String toId, String fromId) {
        // This observer is built with a second argument of false, unlike the others in this class.
        // The status bean is passed straight to hasAddBlacklist on the view.
        addSubscribe(create(ApiService.class).hasAddBlacklist(toId, fromId), new BaseObserver<BlacklistStatusBean>(getView(),false) {
            @Override
            protected void onSuccess(BlacklistStatusBean bean) {
                getView().hasAddBlacklist(bean);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void addToBlacklist(String blackUserId, String blackedUserId) {
        // Both ids go to addBlacklist in the order given, while removeFromBlacklist below sends
        // only the single blacked id.
        addSubscribe(create(ApiService.class).addBlacklist(blackUserId,blackedUserId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().addToBlacklistSuccess();
            }

            // The server's failure text is shown as a toast, so the user sees the reason while the
            // view gets no callback.
            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void removeFromBlacklist(String blackedUserId) {
        addSubscribe(create(ApiService.class).removeBlacklist(blackedUserId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().removeFromBlacklistSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void addAttention(String userId, int type) {
        addSubscribe(create(ApiService.class).addAttention(userId,type), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().addAttentionSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void getReportItemList() {
        // The literal "accusationType" selects which tag list getTagList returns, and those tags
        // are what showReportItemList receives.
        addSubscribe(create(ApiService.class).getTagList("accusationType"), new BaseObserver<List<TagBean>>(getView()) {
            @Override
            protected void onSuccess(List<TagBean> data) {
                // A null or empty list returns early, so showReportItemList is only called with at
                // least one tag. For example, [] produces no view call at all.
                if (data == null || data.isEmpty()){
                    return;
                }
                getView().showReportItemList(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void favoriteCheck(String userId) {
        // The Integer from favoriteCheck goes to isFavorite unchanged, and the view interprets its
        // value. A failure is dropped.
        addSubscribe(create(ApiService.class).favoriteCheck(userId), new BaseObserver<Integer>(getView()) {
            @Override
            protected void onSuccess(Integer data) {
                getView().isFavorite(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }
}
