/*
 * Runs the match flow: a paged meet list, joining a match chat, leaving it, and a confirmation
 * call for a chat ID. Joining reports the returned head portrait; on failure it shows a toast and
 * calls addMatchChatFail. Leaving closes the chat view only when the caller asks for it.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MeetBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MatchContract;
import tf.miyue.xh.util.ToastUtils;

/**
 * 匹配列表presenter
 * */
public class MatchPresenter extends BasePresenter<MatchContract.View> implements MatchContract.Presenter{


    @Override
    public void getMatchList(int page, int pageSize) {
        // page and pageSize go straight to getMeetList; errors are only toasted and the view gets
        // no callback.
        addSubscribe(create(ApiService.class).getMeetList(page,pageSize),new BaseObserver<List<MeetBean>>(getView(),false) {

            @Override
            protected void onSuccess(List<MeetBean> matchListBeans) {
                getView().getMatchListSuccess(matchListBeans);
            }

            @Override
            protected void onFail(String err) {
                ToastUtils.showToast(err);
            }
        });
    }

    @Override
    public void addMatchChat() {
        // The success body is a head portrait string; a null one is skipped, so getHeadPortrait is
        // never called with null.
        addSubscribe(create(ApiService.class).addMatchChat(), new BaseObserver<String>(getView(),false) {
            @Override
            protected void onSuccess(String headPortrait) {
                if(headPortrait != null){
                    getView().getHeadPortrait(headPortrait);
                }
            }
            @Override
            protected void onFail(String s) {
                ToastUtils.showToast(s);
                getView().addMatchChatFail();
            }
        });
    }

    @Override
    public void quitMatchChat(boolean isFinish) {
        // isFinish is captured by the observer and read when the response arrives, so quitChat
        // fires only if true was passed and the request succeeded. A failure uses
        // ToastUtils.showMessage rather than showToast.
        addSubscribe(create(ApiService.class).quitMatchChat(), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                if(isFinish){
                    getView().quitChat();
                }
            }
            @Override
            protected void onFail(String s) {
                ToastUtils.showMessage(s);
            }
        });
    }

    @Override
    public void confirmIM(int chatID) {
        // chatID and the fixed "5" go to confirmIM; both callbacks are empty, so the view learns
        // nothing of the result.
        addSubscribe(create(ApiService.class).confirmIM(chatID,"5"), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            protected void onFail(String err) {
            }
        });
    }
}
