/*
 * Declares requests for another member's profile page: user info, verification and auth status,
 * introduction, report reasons, received gifts, photos, a follow check and follow, posted items,
 * and a long-time browse call. The View has result callbacks for most of these, each taking its
 * bean or bean list. It also has an evaluation list callback with no matching request in this
 * Presenter.
 */
package tf.miyue.xh.contract;

import com.bean.AnchorEvaluateBean;
import com.bean.BeautyAuthStatusBean;
import com.bean.DynamicListBean;
import com.bean.GiftReceivedBean;
import com.bean.MemberIntroduceBean;
import com.bean.PhotoBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class UserInfoContract {

    public interface Presenter{
        void getUserIfo(String userId,String token);
        void getVerifyInfo();
        void getBeautyAuthStatus();
        void getMemberIntroduce(String userId);
        void getReportItemList();
        void getReceivedGiftList(String userId,int page);
        void memberPhotos(String memberId, String userId);
        void favoriteCheck(String memberId);
        void addAttention(String memberId, int type);
        void momentsPageQuery(int page, String memberId);
        /**
         * Unlike the other member calls here, this one takes the member id as an int rather than a
         * string.
         */
        void browseInfoLongTime(int memberId);
    }

    public interface View extends IView{
        void getVerifyInfoSuccess(VerifyInfoBean verifyInfoBean);
        void showUserInfo(UserInfoBean userInfoBean);
        void getMemberIntroduceSuccess(MemberIntroduceBean introduceBean);
        void showBeautyAuthStatus(BeautyAuthStatusBean beautyAuthStatusBean);
        void showAnchorEvaluateList(List<AnchorEvaluateBean> evaluateBeanList);
        void showReportItemList(List<TagBean> itemBeanList);
        void showReceivedGiftList(List<GiftReceivedBean> giftReceivedBeanList);
        void showPhotos(List<PhotoBean> beanList);
        /**
         * Receives a boxed Integer, so the value it gets can be null.
         */
        void isFavorite(Integer http_getUserAttention);
        void addAttentionSuccess();
        void getMomentsSuccess(List<DynamicListBean> beanList);
    }
}
