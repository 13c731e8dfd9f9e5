/*
 * Manages a user's photo album: paged loading, uploading a photo by URL with verify and private
 * flags, and deleting a photo by numeric id. Upload failures go to the view's uploadFail. Delete
 * failures only raise a toast, and list failures are silent.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.PhotoBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.PhotoContract;
import tf.miyue.xh.util.ToastUtils;

public class PhotoPresenter extends BasePresenter<PhotoContract.View> implements PhotoContract.Presenter {

    @Override
    public void getPhotoList(String userId, int page) {
        addSubscribe(create(ApiService.class).getPhotoList(userId, page), new BaseObserver<List<PhotoBean>>(getView()) {
            @Override
            protected void onSuccess(List<PhotoBean> data) {
                getView().showPhotoList(data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    public void uploadPhoto(String photoUrl, int toVerify, int privatePhoto) {
        // toVerify and privatePhoto are passed as ints straight to the server. The view receives
        // the PhotoBean returned for the new photo.
        addSubscribe(create(ApiService.class)
                        .uploadPhoto(photoUrl, toVerify, privatePhoto),
                new BaseObserver<PhotoBean>(getView()) {
                    @Override
                    protected void onSuccess(PhotoBean data) {
                        getView().uploadSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The raw server message goes to the view, and no toast is shown here.
                        getView().uploadFail(msg);
                    }
                });
    }

    @Override
    public void deletePhoto(int id) {
        addSubscribe(create(ApiService.class).
                deletePhoto(id), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object data) {
                // The view is told only that deletion succeeded, not which id was removed, so it
                // has to keep track of the id it asked to delete.
                getView().deleteSuccess();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
