/*
 * Backs the chat screen with one ApiService call per action: gifts, blacklist checks and edits,
 * video-call requests, topics, photos, profile, follow state, voice clips, call type, message
 * price, member info and quick-reply tags. Each method subscribes once and forwards the decoded
 * result to a single view callback. Calls that change state, such as sending a gift, blacklisting,
 * following or placing a call, show the server message as a toast on failure, as do the voice-list
 * and call-type lookups. The other lookups drop failures without telling the view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BeforeCallVideoBean;
import com.bean.BlacklistStatusBean;
import com.bean.GiftBean;
import com.bean.GiftSendResultBean;
import com.bean.MemberInfo;
import com.bean.PhotoBean;
import com.bean.RecordBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserInfoBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.ChatContract;
import tf.miyue.xh.util.ToastUtils;

public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {
    public static final String TYPE_LIVE = "2";
    public static final String TYPE_MESSAGE_CHAT = "1";

    @Override
    public void getGiftList() {
        // The gift list goes to showGiftList as received.
        addSubscribe(create(ApiService.class).getGiftList(), new BaseObserver<List<GiftBean>>(getView()) {
            @Override
            protected void onSuccess(List<GiftBean> giftBeans) {
                getView().showGiftList(giftBeans);
            }

            // A failed gift-list load is silent, so the view receives no list and no error.
            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void sendGift(String userNumber, String httpNumber, int sourceId) {
        // Besides the two numbers and sourceId, the request sends the fixed values 1, 0 and "1" on
        // every call; this code does not interpret them.
        addSubscribe(create(ApiService.class).sendGift(userNumber, httpNumber, sourceId, 1, 0, "1"),
                new BaseObserver<GiftSendResultBean>(getView()) {
                    @Override
                    protected void onSuccess(GiftSendResultBean giftSendResultBean) {
                        getView().sendGiftSuccess(giftSendResultBean);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    @Override
    public void hasAddBlacklist(String userNumber, String httpNumber) {
        // The status bean goes to the view's hasAddBlacklist; on failure the view gets no answer
        // at all.
        addSubscribe(create(ApiService.class).hasAddBlacklist(userNumber, httpNumber), new BaseObserver<BlacklistStatusBean>(getView()) {
            @Override
            protected void onSuccess(BlacklistStatusBean blacklistStatusBean) {
                getView().hasAddBlacklist(blacklistStatusBean);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void addToBlacklist(String userNumber, String httpNumber) {
        // Adding sends both user numbers, while removal below sends only the other party's id.
        addSubscribe(create(ApiService.class).addBlacklist(userNumber, httpNumber), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().addToBlacklistSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void removeFromBlacklist(String httpNumber) {
        // Takes the id as a String, unlike BlacklistPresenter.removeBlacklist, which converts an
        // int before making the same call.
        addSubscribe(create(ApiService.class).removeBlacklist(httpNumber), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().removeFromBlacklistSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void sendCallRequestByAnchor(String httpNumber) {
        // This overload of sendVideoChatRequest sends only the target's id; the user variant below
        // also sends the caller's number.
        addSubscribe(create(ApiService.class).sendVideoChatRequest(httpNumber), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean videoCallBean) {
                getView().sendVideoCallSuccess(videoCallBean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void sendCallRequesetByUser(String userNumber, String httpNumber) {
        // Both call-request methods end in sendVideoCallSuccess or a toast, so the view handles
        // them alike.
        addSubscribe(create(ApiService.class).sendVideoChatRequest(userNumber, httpNumber), new BaseObserver<VideoCallBean>(getView()) {
            @Override
            protected void onSuccess(VideoCallBean videoCallBean) {
                getView().sendVideoCallSuccess(videoCallBean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void getChatTopicList() {
        // Topics go to showTopicList, and failures are silent.
        addSubscribe(create(ApiService.class).getChatTopic(), new BaseObserver<List<TopicBean>>(getView()) {
            @Override
            protected void onSuccess(List<TopicBean> topicBeans) {
                getView().showTopicList(topicBeans);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void inviteUploadPhoto(int httpNumber) {
        // No view callback is made on either path; the user only sees toasts.
        addSubscribe(create(ApiService.class).inviteUploadPhoto(httpNumber), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                // The reply is shown as text only when present; a null body gives no feedback. For
                // example, a String reply is toasted as is.
                if (o != null) {
                    ToastUtils.showToast(o.toString());
                }
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void memberPhotos(String userNumber, String httpNumber) {
        // Photos for the pair of numbers go to showPhotos; a failure leaves the view without a
        // list.
        addSubscribe(create(ApiService.class).memberPhotos(userNumber, httpNumber), new BaseObserver<List<PhotoBean>>(getView()) {
            @Override
            protected void onSuccess(List<PhotoBean> photoBeans) {
                getView().showPhotos(photoBeans);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getUserIfo(String userNumber, String httpNumber) {
        // Profile data comes from checkUserInfo2 with both numbers and goes straight to
        // showUserInfo.
        addSubscribe(create(ApiService.class).checkUserInfo2(userNumber, httpNumber), new BaseObserver<UserInfoBean>(getView()) {
            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                getView().showUserInfo(userInfoBean);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void addAttention(String userNumber, int httpNumber) {
        // Here httpNumber is an int, whereas most methods in this class take it as a String.
        addSubscribe(create(ApiService.class).addAttention(userNumber, httpNumber), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().addAttentionSuccess();
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void favoriteCheck(String httpNumber) {
        // The Integer is passed to isFavorite without being read or null-checked here.
        addSubscribe(create(ApiService.class).favoriteCheck(httpNumber), new BaseObserver<Integer>(getView()) {
            @Override
            protected void onSuccess(Integer integer) {
                getView().isFavorite(integer);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getMyVoiceList(int httpNumber) {
        // The voice list for the given id goes to showMyVoiceList, and failures are toasted.
        addSubscribe(create(ApiService.class).getMyReleaseVoiceList(httpNumber), new BaseObserver<List<RecordBean>>(getView()) {
            @Override
            protected void onSuccess(List<RecordBean> recordBeans) {
                getView().showMyVoiceList(recordBeans);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void getBeforeCallVideoType(int httpNumber) {
        // The BeforeCallVideoBean goes to beforeCallVideoType, and failures are toasted.
        addSubscribe(create(ApiService.class).getBeforeCallVideoType(httpNumber), new BaseObserver<BeforeCallVideoBean>(getView()) {
            @Override
            protected void onSuccess(BeforeCallVideoBean beforeCallVideoBean) {
                getView().beforeCallVideoType(beforeCallVideoBean);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void queryPriceMsg(int userId) {
        // The observer is built with false as its second argument, and the Integer price reaches
        // the view as received.
        addSubscribe(create(ApiService.class).queryPriceMsg(userId), new BaseObserver<Integer>(getView(), false) {
            @Override
            protected void onSuccess(Integer integer) {
                getView().queryPriceMsgSuccess(integer);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void queryMemberInfo() {
        // Sends null in place of a user number, unlike getUserStatus below, and reports to
        // queryMemberInfoSuccess rather than showStatus.
        addSubscribe(create(ApiService.class).queryMemberInfo(null), new BaseObserver<MemberInfo>(getView(), false) {
            @Override
            protected void onSuccess(MemberInfo memberInfo) {
                getView().queryMemberInfoSuccess(memberInfo);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getMsgLables() {
        // Asks getTagList for the "quickReply" tags.
        addSubscribe(create(ApiService.class).getTagList("quickReply"), new BaseObserver<List<TagBean>>(getView()) {
            @Override
            protected void onSuccess(List<TagBean> tagBeanList) {
                // Null and empty lists are dropped, so queryMsgLablesSuccess only ever sees at
                // least one tag; an empty reply makes no view call.
                if (tagBeanList != null && !tagBeanList.isEmpty()) {
                    getView().queryMsgLablesSuccess(tagBeanList);
                }

            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getUserStatus(String userNumber) {
        // Same endpoint as queryMemberInfo() but with a real user number and default observer
        // arguments, and the result goes to showStatus.
        addSubscribe(create(ApiService.class).queryMemberInfo(userNumber), new BaseObserver<MemberInfo>(getView()) {
            @Override
            protected void onSuccess(MemberInfo memberInfo) {
                getView().showStatus(memberInfo);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }
}
