/*
 * Feeds the moments home list. It pages the feed or a search query, likes and comments on moments,
 * greets a poster and deletes a moment. It also records a browse, submits a location and calls
 * queryPriceMsg for an Integer. Every observer except the one in greet is built with a second
 * argument of false. Both getDynamicList and momentsPageQuery deliver to the same
 * getMomentsSuccess, so the view cannot tell which request filled the list. Failures are handled
 * per call: a toast, a null list, or nothing.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.DynamicListBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.DynamicHomeContract;
import tf.miyue.xh.util.ToastUtils;

public class DynamicHomePresenter extends BasePresenter<DynamicHomeContract.View>
        implements DynamicHomeContract.Presenter {

    @Override
    public void getDynamicList(int pageNum) {
        // pageNum is sent as given, and paging state stays in the caller.
        addSubscribe(create(ApiService.class).getMomentsList(pageNum),
                new BaseObserver<List<DynamicListBean>>(getView(),false) {
                    @Override
                    protected void onSuccess(List<DynamicListBean> data) {
                        getView().getMomentsSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure is reported as a success with null, so getMomentsSuccess must
                        // treat null as the failed case. No toast is shown.
                        getView().getMomentsSuccess(null);
                    }
                });
    }

    @Override
    public void greet(String otherId, int type) {
        // greet is the only call here built with the one-argument BaseObserver constructor.
        addSubscribe(create(ApiService.class).greet(otherId, type),
                new BaseObserver<Object>(getView()) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().greetSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void momentsCommentLike(int momentId, int type) {
        // Despite the method name, this likes the moment itself through likeMoments with an int
        // type, not a comment.
        addSubscribe(create(ApiService.class).likeMoments(momentId, type),
                new BaseObserver<Object>(getView(),false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().likeSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void momentsPronounce(int momentId, String content) {
        // Here the observer takes Object, while DynamicDetailPresenter types the same request as a
        // comment list. In both places the data is unused.
        addSubscribe(create(ApiService.class).pronounceMoments(momentId, content),
                new BaseObserver<Object>(getView(),false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().pronounceSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void submitUserLocate(String province, String city, String longtitude,String latitude) {
        // The coordinates travel as Strings, in the order province, city, longtitude, latitude. A
        // failure is dropped, so no callback fires and nothing is retried here.
        addSubscribe(create(ApiService.class).submitUserLocate(province, city, longtitude,latitude),
                new BaseObserver<Object>(getView(),false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().updateLocationSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });

    }

    @Override
    public void momentsPageQuery(int pageNum, String query) {
        // Search results go to the same getMomentsSuccess as the plain feed. A failure, however,
        // calls showMessage instead of passing null, so the list callback receives nothing for a
        // failed search.
        addSubscribe(create(ApiService.class).momentsPageQuery(pageNum, query),
                new BaseObserver<List<DynamicListBean>>(getView(),false) {
                    @Override
                    protected void onSuccess(List<DynamicListBean> data) {
                        getView().getMomentsSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showMessage(msg);
                    }
                });
    }

    @Override
    public void deleteDynamic(int momentId) {
        // This uses the same deleteMoments request as DynamicDetailPresenter, but reports through
        // deleteSuccess and shows failures with showMessage rather than showToast.
        addSubscribe(create(ApiService.class).deleteMoments(momentId),
                new BaseObserver<Object>(getView(),false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().deleteSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showMessage(msg);
                    }
                });
    }


    @Override
    public void queryPriceMsg(int pageNum) {
        // The Integer goes to queryPriceMsgSuccess unchanged. A failure produces no callback.
        addSubscribe(create(ApiService.class).queryPriceMsg(pageNum),
                new BaseObserver<Integer>(getView(),false) {
                    @Override
                    protected void onSuccess(Integer data) {
                        getView().queryPriceMsgSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });

    }

    @Override
    public void momentsBrowse(int momentId) {
        // A failure is ignored, so the view gets no browseSuccess call and no message.
        addSubscribe(create(ApiService.class).momentsBrowse(momentId),
                new BaseObserver<Object>(getView(),false) {
                    @Override
                    protected void onSuccess(Object data) {
                        getView().browseSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });

    }
}
