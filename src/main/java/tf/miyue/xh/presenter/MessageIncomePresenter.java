/*
 * Loads one page of income earned through chat messages and hands it to the MessageIncomeContract
 * view.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.MessageIncomeBean;

import java.util.List;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.MessageIncomeContract;

/**
 * 通过聊天收入列表
 */
public class MessageIncomePresenter extends BasePresenter<MessageIncomeContract.View> implements MessageIncomeContract.Presenter {

    @Override
    public void getMessageIncomeList(int page) {
        addSubscribe(create(ApiService.class).getMessageChatIncomeList(page), new BaseObserver<List<MessageIncomeBean>>(getView(),false) {
            @Override
            protected void onSuccess(List<MessageIncomeBean> messageIncomeBeans) {
                getView().showMessageIncomeList(messageIncomeBeans);
            }

            @Override
            protected void onFail(String err) {
                // A failure sends null to the same showMessageIncomeList callback, so the view
                // must check for null to tell a failed page from a loaded one.
                getView().showMessageIncomeList(null);
            }
        });
    }
}
