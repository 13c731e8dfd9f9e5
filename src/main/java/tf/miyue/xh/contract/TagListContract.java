/*
 * Declares hobby and profile tag list requests; the View declares only a hobby list callback,
 * which takes TagBean entries.
 */
package tf.miyue.xh.contract;

import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.base.IView;

public class TagListContract {
    public interface Presenter{
        void getHobbyList();
        void getProfileTagList();
    }

    public interface View extends IView{
        void showHobbyList(List<TagBean> beanList);
    }
}
