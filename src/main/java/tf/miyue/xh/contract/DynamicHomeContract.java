/*
 * Declared as an interface, so the nested Presenter and View are implicitly public and static. The
 * presenter pages the dynamic feed, deletes, greets, likes, records browsing, queries a price and
 * submits location; the view gets the feed as DynamicListBean lists and a callback per action.
 */
package tf.miyue.xh.contract;

import com.bean.DynamicListBean;

import java.util.List;

import tf.miyue.xh.base.IView;

/**
 * 动态首页
 */

public interface DynamicHomeContract {
    interface Presenter{
        void getDynamicList(int pageNum);
        void deleteDynamic(int dynamicId);
        void greet(String dynamicId, int type);
        void momentsPronounce(int momentsId, String userId);
        /**
         * Here the like takes a type int, unlike the userId form in the detail contract.
         */
        void momentsCommentLike(int commentId, int type);
        void momentsPageQuery(int pageNum, String userId);
        void momentsBrowse(int momentsId);
        void submitUserLocate(String longitude, String latitude, String province, String city);
        void queryPriceMsg(int type);
    }

    interface View extends IView{
        void getMomentsSuccess(List<DynamicListBean> dynamicList);
        void deleteSuccess();
        void greetSuccess();
        void pronounceSuccess();
        void likeSuccess();
        void browseSuccess();
        void queryPriceMsgSuccess(int price);
        void updateLocationSuccess();
    }
}
