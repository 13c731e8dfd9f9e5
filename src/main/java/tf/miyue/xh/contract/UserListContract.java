/*
 * Declares paged new, nearby and visitor user lists, a status lookup, location submission, a call
 * request and a greeting. The View has one UserListBean list callback, plus callbacks for status,
 * location update, call result and greeting.
 */
package tf.miyue.xh.contract;

import com.bean.MemberInfo;
import com.bean.UserListBean;
import com.bean.VideoCallBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class UserListContract {

    public interface Presenter{
        void getNewUserList(int page);
        void getNearbyList(int page, String userId,int handSome);
        void getVisitorList(int page, String userId);
        void getUserStatus(String userId);
        void submitUserLocate(String userId, String country, String province, String city);
        void sendCallRequesetByUser(String userId, String anchorId);
        /**
         * The greeting sender passes as a string and the target as an int.
         */
        void greet(String mineId, int memberId);
    }

    public interface View extends IView{
        void getUserListSuccess(List<UserListBean> list);
        void showStatus(MemberInfo memberInfo);
        void updateLocationSuccess();
        void sendVideoCallSuccess(VideoCallBean videoCallBean);
        void greetSuccess();
    }
}
