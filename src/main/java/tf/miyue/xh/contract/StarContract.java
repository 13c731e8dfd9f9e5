/*
 * Declares two paged like-notification requests and a user status lookup; the View has one
 * StarBean list callback and one MemberInfo callback.
 */
package tf.miyue.xh.contract;

import com.bean.MemberInfo;
import com.bean.StarBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class StarContract {

    public interface Presenter{
        void getMomentsLikeNotify(int page);
        void getMyLikeNotify(int page);
        void getUserStatus(String userId);
    }

    public interface View extends IView{
        void getStarListSuccess(List<StarBean> beanList);

        void showStatus(MemberInfo memberInfo);
    }
}
