/*
 * Fetches a paged list of video-call cost records and removes selected records, each through one
 * ApiService request registered with addSubscribe and answered by an anonymous BaseObserver. A
 * failed list load reports null to the view instead of showing a toast, while a failed removal
 * only shows the server message.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.VideoCallIncometBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoCallCostContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoCallCostPresenter extends BasePresenter<VideoCallCostContract.View> implements VideoCallCostContract.Presenter {

    @Override
    public void getVideoCallCostList(String time, int page) {
        addSubscribe(create(ApiService.class).getVideoCallCostList(time, page), new BaseObserver<List<VideoCallIncometBean>>(getView(), false) {
            @Override
            protected void onSuccess(List<VideoCallIncometBean> videoCallBeans) {
                getView().showCostList(videoCallBeans);
            }

            @Override
            protected void onFail(String message) {
                // Failure is passed on as a null list, so showCostList must accept null and treat
                // it as a failed load.
                getView().showCostList(null);
            }
        });
    }

    @Override
    public void clearVideoCallCostRecord(String billIds) {
        // billIds is sent to the request unchanged; only success reaches the view.
        addSubscribe(create(ApiService.class).removeVideoCallCostRecord(billIds), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().clearCostRecordSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
