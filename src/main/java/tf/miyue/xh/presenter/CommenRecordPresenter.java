/*
 * Fetches one page of comment notifications and hands the list to the view. A failed request is
 * ignored, so the view receives nothing for that page.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.CommentRecordBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.CommentRecordContract;

public class CommenRecordPresenter extends BasePresenter<CommentRecordContract.View>
        implements CommentRecordContract.Presenter {


    @Override
    public void getCommentList(int pageNum) {
        // pageNum goes to momentsCommentNotify as given, and the caller tracks which page comes
        // next because this presenter keeps no paging state.
        addSubscribe(create(ApiService.class).momentsCommentNotify(pageNum),
                new BaseObserver<List<CommentRecordBean>>(getView()) {
                    @Override
                    protected void onSuccess(List<CommentRecordBean> data) {
                        getView().getCommentRecordListSuccess(data);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }
}
