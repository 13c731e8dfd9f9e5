/*
 * Callbacks BaseObserver uses to drive a screen's loading dialog, re-login flow and coin-lack
 * prompt.
 */
package tf.miyue.xh.base;

public interface IView {

    /**
     * 显示弹框
     */
    void showLoading();

    /**
     * 隐藏弹窗
     */
    void hideLoading();

    /**
     * 重新登录
     */
    void relogin();

    /**
     * 显示米币不足
     */
    void showCoinLackDialog();
}
