/*
 * Serves the MainContract view with a set of separate server calls: location upload, keep-online
 * ping, greeting, daily sign-in, new-user gift, video call requests, posting a moment, version
 * check, quick-reply tags, chat topics and the gift list. Each method sends one ApiService request
 * through addSubscribe and maps the outcome onto a view callback. The class keeps no fields, so
 * nothing here ties one call to another. Failure handling differs by call: some toast the error,
 * some signal the view, and several drop it.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.GiftBean;
import com.bean.NewUserGiftBean;
import com.bean.RewardForSignBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserBean;
import com.bean.VersionInfoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MainContract;
import tf.miyue.xh.util.ToastUtils;

public class MaiPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void submitUserLocate(String lng, String lat, String province, String city) {
        // Location values are sent as strings exactly as given. On failure the view gets no call,
        // so updateLocationSuccess is its only signal.
        addSubscribe(create(ApiService.class).submitUserLocate(lng, lat, province, city), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                getView().updateLocationSuccess();
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    @Override
    public void keepOnline() {
        // Both callbacks are empty: the request is sent for its effect on the server, and the
        // result, good or bad, is discarded.
        addSubscribe(create(ApiService.class).keepOnline(), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onFail(String err) {

            }

            @Override
            protected void onSuccess(Object o) {

            }
        });
    }

    @Override
    public void getGreetUserList() {
        // Only a successful load reaches showGreetUserList; failures are dropped.
        addSubscribe(create(ApiService.class).getGreetUserList(), new BaseObserver<List<UserBean>>(getView()) {
            @Override
            protected void onSuccess(List<UserBean> list) {
                getView().showGreetUserList(list);
            }

            @Override
            protected void onFail(String err) {

            }
        });
    }

    @Override
    public void greet(String greetedCode) {
        // greetedCode is forwarded unchanged; as with keepOnline, the outcome never reaches the
        // view.
        addSubscribe(create(ApiService.class).greet(greetedCode), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onFail(String err) {

            }

            @Override
            protected void onSuccess(Object o) {

            }
        });
    }

    @Override
    public void querySignInRecord() {
        addSubscribe(create(ApiService.class).querySignInRecord(), new BaseObserver<RewardForSignBean>(getView()) {

            @Override
            protected void onSuccess(RewardForSignBean rewardForSignBean) {
                // A non-null record leaves the view uncalled, so the dialog appears only when the
                // server returns no record.
                if (rewardForSignBean == null) {
                    //返回null时弹出签到框
                    getView().showSignDialog();
                }
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    @Override
    public void signIn() {
        addSubscribe(create(ApiService.class).signIn(), new BaseObserver<RewardForSignBean>(getView()) {
            @Override
            protected void onSuccess(RewardForSignBean rewardForSignBean) {
                // The reward bean is passed on as returned, and may be null, as
                // querySignInRecord's check shows; errors show as a toast.
                getView().signSuccess(rewardForSignBean);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void getNewUserGift() {
        addSubscribe(create(ApiService.class).getNewUserGift(), new BaseObserver<NewUserGiftBean>(getView()) {
            @Override
            protected void onSuccess(NewUserGiftBean newUserGiftBean) {
                // On failure the view gets a separate showNewUserGiftError call rather than a null
                // gift.
                getView().showNewUserGift(newUserGiftBean);
            }

            @Override
            protected void onFail(String err) {
                getView().showNewUserGiftError();
            }
        });
    }

    @Override
    public void sendCallRequestByAnchor(String userId) {
        // The two call methods use two overloads of sendVideoChatRequest, one with only the target
        // user and one with both caller and target. They share the same success and failure
        // handling.
        addSubscribe(create(ApiService.class).sendVideoChatRequest(userId), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean videoCallBean) {
                getView().sendVideoCallSuccess(videoCallBean);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void sendCallRequesetByUser(String fromUserId, String targetUserId) {
        addSubscribe(create(ApiService.class).sendVideoChatRequest(fromUserId, targetUserId), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean videoCallBean) {
                getView().sendVideoCallSuccess(videoCallBean);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void reportDynamic(String title, String content, String imgs, String video, String location, int type,String topics) {
        // Every field is forwarded to releaseMoments in the same order, so the parameter order
        // must match that API method.
        addSubscribe(create(ApiService.class).releaseMoments(title, content, imgs, video, location, type,topics), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().reportSuccess();
            }

            @Override
            protected void onFail(String err) {
                // reportFail runs before the toast, so the view learns of the failure, but the
                // message text goes only to the toast.
                getView().reportFail();
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void getVersionInfo() {
        addSubscribe(create(ApiService.class).getVersionInfo(), new BaseObserver<VersionInfoBean>(getView(),false) {
            @Override
            protected void onSuccess(VersionInfoBean versionInfoBean) {
                getView().getVersionSuccess(versionInfoBean);
            }

            @Override
            protected void onFail(String err) {
                getView().getVersionSuccess(null);
            }

            // onError is overridden as well as onFail. super.onError runs first to keep the base
            // handling, then the view gets null, so getVersionSuccess receives null on both a
            // failed response and an error.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().getVersionSuccess(null);
            }
        });
    }

    @Override
    public void getMsgLables() {
        addSubscribe(create(ApiService.class).getTagList("quickReply"), new BaseObserver<List<TagBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<TagBean> tagBeans) {
                // The tag type "quickReply" is fixed. An empty or null list is not forwarded, so
                // queryMsgLablesSuccess only ever sees at least one tag.
                if(tagBeans!=null&&!tagBeans.isEmpty()){
                    getView().queryMsgLablesSuccess(tagBeans);
                }
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    @Override
    public void getChatTopicList() {
        addSubscribe(create(ApiService.class).getChatTopic(), new BaseObserver<List<TopicBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<TopicBean> topicBeans) {
                // The topic list is passed on unchanged; a failed load gives the view no call.
                getView().showTopicList(topicBeans);
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    @Override
    public void getGiftList() {
        addSubscribe(create(ApiService.class).getGiftList(), new BaseObserver<List<GiftBean>>(getView()) {
            @Override
            protected void onSuccess(List<GiftBean> giftBeans) {
                getView().showGiftList(giftBeans);
            }

            // A failed gift list load gives the view no call.
            @Override
            protected void onFail(String s) {

            }
        });
    }
}
