/*
 * Declares paged photo listing, upload from a local path, and deletion by media id, with View
 * callbacks for the list, the uploaded PhotoBean, a failure message, and a bare delete
 * acknowledgement.
 */
package tf.miyue.xh.contract;

import com.bean.PhotoBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class PhotoContract {

    public interface Presenter{
        void getPhotoList(String userId, int currentPage);
        void uploadPhoto(String path, int MemberId, int Sort);
        void deletePhoto(int mediaId);
    }

    public interface View extends IView{
        void showPhotoList(List<PhotoBean> beanList);
        void uploadSuccess(PhotoBean photoBean);
        void uploadFail(String message);
        void deleteSuccess();
    }
}
