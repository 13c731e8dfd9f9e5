/*
 * Declares requests for share content and invite details, each answered by a View callback with
 * its own bean type.
 */
package tf.miyue.xh.contract;

import com.bean.InviteInfoBean;
import com.bean.ShareContentBean;

import tf.miyue.xh.base.IView;

public class ShareContract {

    public interface Presenter{
        void getShareContent();
        void getShareDetailInfo(String user);
    }

    public interface View extends IView{
        void showShareContent(ShareContentBean shareContentBean);
        void showInviteInfo(InviteInfoBean inviteInfoBean);
    }
}
