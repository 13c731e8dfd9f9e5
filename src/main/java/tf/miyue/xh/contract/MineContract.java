/*
 * The profile tab presenter loads banners, verify info, a no-receive count, a total, and user info
 * by id and token. Only the banner request has a failure callback, and the count and total arrive
 * as plain ints.
 */
package tf.miyue.xh.contract;

import com.bean.BannerBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class MineContract {
    public interface Presenter{
        void getBannerList();
        void getVerifyInfo();
        void queryNoReceiveCount();
        void getQueryTotal();
        void getUserInfo(String userId, String userToken);
    }

    public interface View extends IView{
        void getBannerSuccess(List<BannerBean> bannerList);
        void getBannerFail(String msg);
        void getVerifyInfoSuccess(VerifyInfoBean verifyInfo);
        void getReceiveCount(int count);
        void getTotal(int total);
        void getUserInfoSuccess(UserInfoBean userInfo);
    }
}
