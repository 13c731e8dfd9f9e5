/*
 * Backs the personal-profile screen. It fetches a user's profile, tags, photo album,
 * self-introduction, task hints, beauty-auth status and verification info, and it sends profile
 * edits, auth applications, introduction updates and location. Each method issues one ApiService
 * call through addSubscribe and routes the result to a matching view callback. Failures either
 * raise a toast with the server's message or are dropped silently, depending on the method, and no
 * method gives the view a failure callback.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.BeautyAuthStatusBean;
import com.bean.MemberIntroduceBean;
import com.bean.PhotoBean;
import com.bean.TagBean;
import com.bean.TaskListBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.PersonalInfoContract;
import tf.miyue.xh.util.ToastUtils;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.View>
        implements PersonalInfoContract.Presenter {

    @Override
    public void getUserInfo(String userId, String source) {
        // checkUserInfo2 receives both the user id and the source string unchanged; this presenter
        // gives source no meaning of its own.
        addSubscribe(create(ApiService.class).checkUserInfo2(userId, source), new BaseObserver<UserInfoBean>(getView()) {
            @Override
            protected void onSuccess(UserInfoBean data) {
                getView().getUserInfoSuccess(data);
            }

            // A failed profile load gives the view no callback and no toast.
            @Override
            protected void onFail(String msg) {
            }
        });
    }


    @Override
    public void updateUserInfo(final HashMap<String, String> map) {
        // map is final because the anonymous observer reads it after the response arrives, to
        // decide which view callbacks to fire.
        addSubscribe(create(ApiService.class).updateUserInfo(map), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                // The callbacks follow the keys that were sent. A map with both photo and nickname
                // triggers updateAvatarSuccess and then updateNicknameSuccess, while a map with
                // neither triggers only the toast. The values themselves are never examined.
                if (map.containsKey("photo")) {
                    getView().updateAvatarSuccess();
                }
                if (map.containsKey("nickname")) {
                    getView().updateNicknameSuccess();
                }
                // The fixed success toast appears after every successful update, whatever fields
                // the map held.
                ToastUtils.showToast("设置成功");
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * 获取标签
     *
     * @param type 标签类型
     */
    @Override
    public void getTagList(String type) {
        addSubscribe(create(ApiService.class).getTagList(type), new BaseObserver<List<TagBean>>(getView()) {
            @Override
            protected void onSuccess(List<TagBean> data) {
                getView().getTagSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void applyAuth(HashMap<String, String> params) {
        // The params map goes to the server as given. On success the view is told only that the
        // application was accepted, and no data is returned to it.
        addSubscribe(create(ApiService.class).applyAuth(params), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().applyInfoAuthSuccess();

            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void getBeautyAuthStatus() {
        // The status comes from the checkBeautyAuthCondition endpoint. On failure the view
        // receives nothing and no toast is shown.
        addSubscribe(create(ApiService.class).checkBeautyAuthCondition(), new BaseObserver<BeautyAuthStatusBean>(getView()) {
            @Override
            protected void onSuccess(BeautyAuthStatusBean data) {
                getView().showBeautyAuthStatus(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void getMemberIntroduce(String targetId) {
        addSubscribe(create(ApiService.class).getMemberIntroduce(targetId), new BaseObserver<MemberIntroduceBean>(getView()) {
            @Override
            protected void onSuccess(MemberIntroduceBean data) {
                // The introduction is handed over unchanged, and a failed fetch is silent.
                getView().getMemberIntroduceSuccess(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void updateMemberIntroduce(String uid, String content) {
        // On success only a toast appears and the view gets no callback, so any displayed
        // introduction is not refreshed from here.
        addSubscribe(create(ApiService.class).updateMemberIntroduce(uid, content), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                ToastUtils.showToast("设置成功");
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 获取相册
     */
    @Override
    public void getPhotoList(String userId, int page) {
        // page is forwarded unchanged, with no bounds checks here. A failure leaves showPhotoList
        // uncalled.
        addSubscribe(create(ApiService.class).getPhotoList(userId, page), new BaseObserver<List<PhotoBean>>(getView()) {
            @Override
            protected void onSuccess(List<PhotoBean> data) {
                getView().showPhotoList(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }


    /**
     * 获取任务提示
     */
    @Override
    public void getTaskList() {
        addSubscribe(create(ApiService.class).getTaskList(), new BaseObserver<TaskListBean>(getView()) {
            @Override
            protected void onSuccess(TaskListBean data) {
                // Task hints reach the view only on success; a failure is silent.
                getView().showTaskList(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void submitUserLocate(String longitude, String latitude, String country, String position) {
        // This is the same location upload as in NearbyPresenter: failures are ignored and
        // updateLocationSuccess is sent only on success.
        addSubscribe(create(ApiService.class)
                        .submitUserLocate(longitude, latitude, country, position),
                new BaseObserver<Object>(getView(), false) {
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
    public void getVerifyInfo() {
        // As with submitUserLocate, the observer gets false as its second argument. Unlike that
        // call, the failure message is still toasted here.
        addSubscribe(create(ApiService.class).getVerifyInfo(), new BaseObserver<VerifyInfoBean>(getView(), false) {
            @Override
            protected void onSuccess(VerifyInfoBean data) {
                getView().getVerifyInfoSuccess(data);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
