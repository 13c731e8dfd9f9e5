/*
 * Pairs one presenter call that fetches beauty authentication status with the view callback that
 * receives it as an AuthStatusBean.
 */
package tf.miyue.xh.contract;

import com.bean.AuthStatusBean;

import tf.miyue.xh.base.IView;

/**
 * 认证中心
 */

public class AuthCenterContract {
    public interface Presenter{
        void getBeautyAuthStatus();
    }

    public interface View extends IView{
        void showBeautyAuthStatus(AuthStatusBean authStatus);
    }
}
