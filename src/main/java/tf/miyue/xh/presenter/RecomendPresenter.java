/*
 * Feeds the recommendation screen: it loads paged recommendations, fetches a total count, and
 * starts video call requests from one user to another. Every failure raises a toast with the
 * server message and sends nothing to the view, so the view is updated only on success.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MatchChatCountBean;
import com.bean.RecommendBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ActiveContract;
import tf.miyue.xh.util.ToastUtils;

public class RecomendPresenter extends BasePresenter<ActiveContract.RecomendView> implements ActiveContract.Presenter {
    /**
     * 获取推荐列表
     */
    @Override
    public void getRecommendList(int pageNumber, int pageSize) {
        // pageNumber and pageSize pass through unchanged. Like getTotalCount, this observer gets
        // false as its second argument, while the call request uses the single-argument
        // constructor.
        addSubscribe(create(ApiService.class).getRecommendlist(pageNumber, pageSize),
                new BaseObserver<List<RecommendBean>>(getView(), false) {
                    @Override
                    protected void onSuccess(List<RecommendBean> data) {
                        getView().getRecomendListSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * 发起的video聊天请求
     */
    @Override
    public void sendCallRequesetByUser(String uid, String toUid) {
        addSubscribe(create(ApiService.class).sendVideoChatRequest(uid, toUid),
                new BaseObserver<VideoCallBean>(getView()) {
                    @Override
                    protected void onSuccess(VideoCallBean data) {
                        // The VideoCallBean from the server is handed to the view unchanged.
                        getView().sendVideoCallSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void getTotalCount() {
        // The count is fetched independently of the list, and this presenter imposes no order
        // between the two calls.
        addSubscribe(create(ApiService.class).getTotalCount(), new BaseObserver<MatchChatCountBean>(getView(), false) {
            @Override
            protected void onSuccess(MatchChatCountBean data) {
                getView().getTotalCountSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
