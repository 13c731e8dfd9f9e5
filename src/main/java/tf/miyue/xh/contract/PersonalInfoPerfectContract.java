/*
 * Pairs one profile-completion request, whose four fields all pass as strings, with a View that
 * gets either a LoginInfoBean on success or a message on failure.
 */
package tf.miyue.xh.contract;

import com.bean.LoginInfoBean;

import tf.miyue.xh.base.IView;

public class PersonalInfoPerfectContract {


    public interface Presenter {
        void commitPersonalInfo(String birthday, String height, String nickname, String avatarUrl);
    }

    public interface View extends IView{
        void commitSuccess(LoginInfoBean loginInfoBean);
        void commitFail(String message);
    }
}
