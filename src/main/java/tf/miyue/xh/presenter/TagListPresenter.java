/*
 * Requests tag lists from getTagList by category key, "hobbies" or "visualizeLabel", and shows
 * them through showHobbyList. Both methods skip null or empty lists and ignore failures, so the
 * view is only ever called with a non-empty list.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.api.BaseBean;
import com.bean.TagBean;

import io.reactivex.Observable;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.TagListContract;

public class TagListPresenter extends BasePresenter<TagListContract.View>
    implements TagListContract.Presenter {

  @Override
  public void getHobbyList() {
    ApiService apiService = create(ApiService.class);
    Observable<BaseBean<List<TagBean>>> observable = apiService.getTagList("hobbies");
    addSubscribe(observable, new BaseObserver<List<TagBean>>(getView()) {
      @Override
      protected void onSuccess(List<TagBean> data) {
        if (data != null && !data.isEmpty()) {
          getView().showHobbyList(data);
        }
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }

  @Override
  public void getProfileTagList() {
    ApiService apiService = create(ApiService.class);
    // Uses a different category key than getHobbyList yet reports through the same showHobbyList
    // callback, so a view issuing both cannot tell from the callback which list arrived.
    Observable<BaseBean<List<TagBean>>> observable = apiService.getTagList("visualizeLabel");
    addSubscribe(observable, new BaseObserver<List<TagBean>>(getView()) {
      @Override
      protected void onSuccess(List<TagBean> data) {
        if (data != null && !data.isEmpty()) {
          getView().showHobbyList(data);
        }
      }

      @Override
      protected void onFail(String msg) {
      }
    });
  }
}
