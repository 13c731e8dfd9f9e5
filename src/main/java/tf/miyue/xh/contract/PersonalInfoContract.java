/*
 * Declares the two sides of a personal profile screen: a Presenter of void requests for user info,
 * introduction, tags, photos, verification, auth status, tasks and location, and a View extending
 * IView whose callbacks take the matching beans. No signature here links one interface to the
 * other, so wiring a Presenter to its View is left to the implementing classes.
 */
package tf.miyue.xh.contract;

import com.bean.BeautyAuthStatusBean;
import com.bean.MemberIntroduceBean;
import com.bean.PhotoBean;
import com.bean.TagBean;
import com.bean.TaskListBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;

import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.base.IView;

public class PersonalInfoContract {

    public interface Presenter{
        void getUserInfo(String userId, String token);
        /**
         * The fields to update arrive as a string-to-string map rather than typed parameters, so
         * the compiler checks neither their keys nor their values.
         */
        void updateUserInfo(HashMap<String, String> map);
        void getMemberIntroduce(String userId);
        void updateMemberIntroduce(String userId, String remark);
        void getTagList(String type);
        void getPhotoList(String userId,int type);
        void getVerifyInfo();
        void getBeautyAuthStatus();
        void applyAuth(HashMap<String, String> map);
        void getTaskList();
        void submitUserLocate(String userId, String country, String province, String city);
    }

    public interface View extends IView {

        void getUserInfoSuccess(UserInfoBean userInfoBean);

        void getMemberIntroduceSuccess(MemberIntroduceBean memberIntroduceBean);

        void getTagSuccess(List<TagBean> tagBeanList);

        void showPhotoList(List<PhotoBean> beanList);

        void getVerifyInfoSuccess(VerifyInfoBean verifyInfoBean);

        void showBeautyAuthStatus(BeautyAuthStatusBean beautyAuthStatusBean);

        void applyInfoAuthSuccess();

        void updateLocationSuccess();

        void showTaskList(TaskListBean taskListBean);

        void updateNicknameSuccess();

        void updateAvatarSuccess();

    }
}
