/*
 * Loads user info by id and token and deletes a voice by int id; each action has its own view
 * callback.
 */
package tf.miyue.xh.contract;

import com.bean.UserInfoBean;

import tf.miyue.xh.base.IView;

public class MyVoiceListContract {
    public interface Presenter{
        void getUserInfo(String userId, String userToken);
        void voiceDelete(int voiceId);
    }

    public interface View extends IView{
        void getUserInfoSuccess(UserInfoBean userInfo);
        void deleteSuccess();
    }
}
