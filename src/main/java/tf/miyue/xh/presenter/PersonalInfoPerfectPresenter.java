/*
 * Submits the nickname, age, work or school and hometown entered on the profile-completion step.
 * On success it passes the returned login info to commitSuccess, and on failure it passes the
 * server's message to commitFail.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.LoginInfoBean;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.PersonalInfoPerfectContract;

public class PersonalInfoPerfectPresenter extends BasePresenter<PersonalInfoPerfectContract.View> implements PersonalInfoPerfectContract.Presenter {
    @Override
    public void commitPersonalInfo(String nickName, String age, String workOrSchool, String hometown) {
        addSubscribe(create(ApiService.class).perfectPersonalInfo(nickName, age, workOrSchool, hometown), new BaseObserver<LoginInfoBean>(getView()) {
            @Override
            protected void onSuccess(LoginInfoBean data) {
                getView().commitSuccess(data);

            }

            @Override
            protected void onFail(String msg) {

                // The message is not toasted here; it is left to the view to show it.
                getView().commitFail(msg);
            }
        });
    }
}
