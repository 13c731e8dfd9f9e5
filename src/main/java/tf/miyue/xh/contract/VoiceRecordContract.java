/*
 * Declares voice record info, a release limit check, signature release from a string map, voice
 * release from a local path, and a sample list. The View gets a bean for each of these, plus a
 * bare release success.
 */
package tf.miyue.xh.contract;

import com.bean.TagBean;
import com.bean.VoiceRecordInfoBean;
import com.bean.VoiceReleaseLimitBean;

import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.base.IView;

public class VoiceRecordContract {

    public interface Presenter{
        void getVoiceRecordInfo();
        void verifyReleaseLimit();
        void releaseVoiceSignature(HashMap<String, String> params);
        void releaseVocie(int type, String path, String remark, int src);
        void getVoiceSignatureSampleList();
    }

    public interface View extends IView{
        void showVoiceRecordInfo(List<VoiceRecordInfoBean> beanList);
        void getReleaseLimitStatus(VoiceReleaseLimitBean bean);
        void releaseSuccess();
        void showVoiceSignatureSampleList(List<TagBean> beanList);
    }
}
