/*
 * Declares a user's video list by type, an upload described by eight string fields, and deletion
 * by int id, with callbacks for the list, the upload result and the deletion.
 */
package tf.miyue.xh.contract;

import com.bean.VideoBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class VideoListContract {

    public interface Presenter{
        void getVideoList(String userId, int type);
        void uploadVideo(String url, String bucket, String type, String key,String videoId,String imgUrl,String vodType,String sid);
        void deleteVideo(int videoId);
    }

    public interface View extends IView{
        void showVideoList(List<VideoBean> beanList);
        void uploadSuccess(VideoBean videoBean);
        void uploadFail(String message);
        void deleteSuccess();
    }
}
