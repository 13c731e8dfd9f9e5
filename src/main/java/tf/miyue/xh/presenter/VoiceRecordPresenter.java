/*
 * Forwards each voice-record screen action to one ApiService call, hands the request and an
 * anonymous BaseObserver to addSubscribe, and routes the result back to the view from getView().
 * Most failures show the error text as a toast, but a failed signature-sample fetch is dropped
 * silently. Releasing a voice and releasing a voice signature both end in the same releaseSuccess
 * callback, so the view cannot tell them apart from the callback alone.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.TagBean;
import com.bean.VoiceRecordInfoBean;
import com.bean.VoiceReleaseLimitBean;

import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VoiceRecordContract;
import tf.miyue.xh.util.ToastUtils;

public class VoiceRecordPresenter extends BasePresenter<VoiceRecordContract.View> implements VoiceRecordContract.Presenter {

    @Override
    public void getVoiceRecordInfo() {
        // The fetched list goes to the view as is; on failure the view gets no call, only a toast.
        addSubscribe(create(ApiService.class).getVoiceRecordInfo(), new BaseObserver<List<VoiceRecordInfoBean>>(getView()) {
            @Override
            protected void onSuccess(List<VoiceRecordInfoBean> data) {
                getView().showVoiceRecordInfo(data);
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void verifyReleaseLimit() {
        // The limit bean is passed unchanged to the view's getReleaseLimitStatus; a failure only
        // shows a toast.
        addSubscribe(create(ApiService.class).verifyVoiceReleaseLimit(), new BaseObserver<VoiceReleaseLimitBean>(getView()) {

            @Override
            protected void onSuccess(VoiceReleaseLimitBean data) {
                getView().getReleaseLimitStatus(data);
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void releaseVocie(int scriptId, String voiceDuring, String url,int signature) {
        // The four arguments go to releaseVoice in the order received; success carries no data the
        // view uses, only the releaseSuccess signal.
        addSubscribe(create(ApiService.class).releaseVoice(scriptId, voiceDuring, url,signature), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().releaseSuccess();
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void getVoiceSignatureSampleList() {
        // Samples are requested as the tag list of type voiceSignatureTxtInfo.
        addSubscribe(create(ApiService.class).getTagList("voiceSignatureTxtInfo"), new BaseObserver<List<TagBean>>(getView()) {

            @Override
            protected void onSuccess(List<TagBean> data) {
                // A null or empty list leaves the view untouched, so it keeps whatever it showed
                // before.
                if(data != null && !data.isEmpty()) {
                    getView().showVoiceSignatureSampleList(data);
                }
            }

            // Errors are ignored here: no toast and no view call.
            @Override
            protected void onFail(String error) {

            }
        });
    }

    @Override
    public void releaseVoiceSignature(HashMap<String, String> body) {
        // The caller's map is sent unchanged as the body of the general updateUserInfo call, and
        // success reuses releaseSuccess.
        addSubscribe(create(ApiService.class).updateUserInfo(body), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                getView().releaseSuccess();
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showToast(error);
            }
        });
    }
}
