/*
 * Pairs a paged call-record list with a per-user status lookup; the view gets the records as a
 * CallRecordBean list and the status as a MemberInfo.
 */
package tf.miyue.xh.contract;

import com.bean.CallRecordBean;
import com.bean.MemberInfo;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 通话记录
 */

public class CallRecordContract {
    public interface Presenter{
        void getCallRecordList(int pageNum);
        void getUserStatus(String userId);
    }

    public interface View extends IView{
        void showCallRecordSuccess(List<CallRecordBean> callRecordList);
        void showStatus(MemberInfo memberInfo);
    }
}
