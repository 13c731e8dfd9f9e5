/*
 * The beauty authentication presenter can query status or apply; the view receives a
 * BeautyAuthStatusBean or a no-argument applySuccess notice.
 */
package tf.miyue.xh.contract;

import com.bean.BeautyAuthStatusBean;

import tf.miyue.xh.base.IView;

/**
 * 美颜认证
 */

public class BeautyAuthContract {
    public interface Presenter{
        void getBeautyAuthStatus();

        void applyBeautyAuth();
    }

    public interface View extends IView{
        void showBeautyAuthStatus(BeautyAuthStatusBean authStatus);
        void applySuccess();
    }
}
