/*
 * Backs a video list screen: loading pages, starring a video, sending a video call request,
 * reading a chat amount total, following an anchor, greeting, and recording a view. Each method
 * sends one ApiService request through addSubscribe and passes the answer to the view in an
 * anonymous BaseObserver. List loading and starring report both success and failure to dedicated
 * view callbacks. Following, greeting and call requests toast the server message on failure, while
 * browseVideo only writes to the log.
 */
package tf.miyue.xh.presenter;

import android.util.Log;

import com.api.ApiService;
import com.bean.ForChatAmountBean;
import com.bean.TiktokVideoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoHomeContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoHomePresenter extends BasePresenter<VideoHomeContract.View> implements VideoHomeContract.Presenter {


    @Override
    public void getVideoList(int page) {
        // Failure reaches the view through getVideoFail instead of a toast, so the view learns
        // that the page did not load.
        addSubscribe(create(ApiService.class).getAllVideoList(page), new BaseObserver<List<TiktokVideoBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<TiktokVideoBean> tiktokVideoBeans) {
                getView().showVideoList(tiktokVideoBeans);
            }

            @Override
            protected void onFail(String message) {
                getView().getVideoFail();
            }
        });
    }

    @Override
    public void starVideo(int id, String type) {
        // type is passed through unchanged; both outcomes reach the view, and a failure includes
        // the server message.
        addSubscribe(create(ApiService.class).starVideo(id, type), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                getView().starSuccess();
            }

            @Override
            protected void onFail(String message) {
                getView().starFail(message);
            }
        });
    }

    @Override
    public void sendCallRequesetByUser(String anchorId, String type) {
        // On success the view receives the VideoCallBean returned for the new request.
        addSubscribe(create(ApiService.class).sendVideoChatRequest(anchorId, type), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean o) {
                getView().sendVideoCallSuccess(o);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void getForChatTotalAmount() {
        // A failure is ignored, so the view keeps whatever amount it last showed.
        addSubscribe(create(ApiService.class).getForChatTotalAmount(), new BaseObserver<ForChatAmountBean>(getView()) {
            @Override
            protected void onSuccess(ForChatAmountBean bean) {
                getView().showForChatAmount(bean);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void addFavorite(int anchorId) {
        // The int anchorId is sent as a string, and the second argument is the literal 1.
        addSubscribe(create(ApiService.class).addAttention(String.valueOf(anchorId), 1), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().addFavoriteSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void greet(String anchorId, int type) {
        // anchorId and type are passed through unchanged; success calls greetSuccess with no data.
        addSubscribe(create(ApiService.class).greet(anchorId,type), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().greetSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void browseVideo(int id) {
        // The outcome only goes to the error log under the tag "TAG"; the view is never notified.
        addSubscribe(create(ApiService.class).browseVideo(id), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                Log.e("TAG", "onSuccess: browseVideo" );
            }

            @Override
            protected void onFail(String message) {
                Log.e("TAG", "onFail: browseVideo" );

            }
        });
    }

}
