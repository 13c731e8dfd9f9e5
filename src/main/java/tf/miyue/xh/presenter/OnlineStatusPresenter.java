/*
 * Loads the selectable online-mood tags and sends the user's chosen mood to the server. Both calls
 * toast the server's message on failure. Only the list request reports back to the view, and a
 * successful mood update has no visible effect here.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.OnlineStatusContract;
import tf.miyue.xh.util.ToastUtils;

public class OnlineStatusPresenter extends BasePresenter<OnlineStatusContract.View> implements OnlineStatusContract.Presenter {
    @Override
    public void getOnlineStatusList() {
        // The fixed tag type "onlineMood" selects which tag set the shared getTagList endpoint
        // returns.
        addSubscribe(create(ApiService.class).getTagList("onlineMood"),
                new BaseObserver<List<TagBean>>(getView()) {
                    @Override
                    protected void onSuccess(List<TagBean> data) {
                        getView().showOnlineList(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }


    @Override
    public void setOnlineMood(String id) {
        addSubscribe(create(ApiService.class).setOnlineMood(id), new BaseObserver<Object>(getView()) {
            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }

            // Success is ignored, so the caller is never told that the mood was saved.
            @Override
            protected void onSuccess(Object data) {

            }
        });
    }
}
