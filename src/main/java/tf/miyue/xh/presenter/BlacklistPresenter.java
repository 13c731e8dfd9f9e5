/*
 * Lists one page of a user's blacklist and removes single entries from it. Both calls go through
 * ApiService. The page goes to showBlacklist and a removal to removeBlacklistSuccess, and only
 * removal errors are shown as toasts.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BlacklistBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.BlacklistContract;
import tf.miyue.xh.util.ToastUtils;

public class BlacklistPresenter extends BasePresenter<BlacklistContract.View> implements BlacklistContract.Presenter {
    @Override
    public void getBlacklist(String userNumber, int page) {
        addSubscribe(create(ApiService.class).getBlacklist(userNumber, page), new BaseObserver<List<BlacklistBean>>(getView()) {
            @Override
            protected void onSuccess(List<BlacklistBean> blacklistBeans) {
                getView().showBlacklist(blacklistBeans);
            }

            // A failed page load makes no view call and shows no toast.
            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void removeBlacklist(int httpNumber) {
        // The int id is turned into its decimal string because removeBlacklist takes a String; for
        // example, 1024 is sent as "1024".
        addSubscribe(create(ApiService.class).removeBlacklist(String.valueOf(httpNumber)), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().removeBlacklistSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
