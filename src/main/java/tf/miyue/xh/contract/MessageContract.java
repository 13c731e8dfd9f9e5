/*
 * Single status lookup: the presenter takes a user id and the view receives a MemberInfo.
 */
package tf.miyue.xh.contract;

import com.bean.MemberInfo;

import tf.miyue.xh.base.IView;

public class MessageContract {
    public interface Presenter{
        void getUserStatus(String userId);
    }

    public interface MessageView extends IView{
        void showStatus(MemberInfo memberInfo);
    }
}
