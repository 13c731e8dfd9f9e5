/*
 * Manages a list of saved greeting entries through three server calls: fetch the list, delete one
 * by id, and save one. Delete and save both show a fixed success toast and then end in the same
 * saveSuccess view callback. Every failure shows the server message as a toast.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.AccostBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ChatUpSetContract;
import tf.miyue.xh.util.ToastUtils;

public class ChatUpSetPresenter  extends BasePresenter<ChatUpSetContract.View> implements ChatUpSetContract.Presenter {

    @Override
    public void queryAccost() {
        // The list is passed on with no null or empty check, so getAccost must cope with both.
        addSubscribe(create(ApiService.class).queryAccost(),new BaseObserver<List<AccostBean>>(getView()) {
            @Override
            protected void onSuccess(List<AccostBean> data) {
                getView().getAccost(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void deleteAccost(int id) {
        addSubscribe(create(ApiService.class).deleteAccost(id),new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                // Deletion reports through saveSuccess, the same callback as saving, so the view
                // cannot tell the two apart from the callback alone.
                ToastUtils.showToast("删除成功");
                getView().saveSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);

            }
        });
    }

    @Override
    public void saveAccost(String openUid, String title, String content, int durationDays, int keyType) {
        // All five values go to saveAccost unchanged. durationDays and keyType are not
        // range-checked here.
        addSubscribe(create(ApiService.class).saveAccost(openUid, title, content, durationDays, keyType)
                , new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("保存成功");
                        getView().saveSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);

                    }
                });
    }
}
