/*
 * Drives the live video chat room: closing it from either side, online checks, gifts, charging
 * through Alipay or WeChat H5 payment, account info and screenshot upload. Each method issues one
 * ApiService request through addSubscribe and routes the answer to the view in an anonymous
 * BaseObserver. The only state is netStartErrCount, which both online-check methods share. One
 * failed check is only reported to the view, but a second consecutive failure closes the room.
 * Every payment request fails through getOrderInfoFail, so the view handles all payment errors in
 * one place.
 */
package tf.miyue.xh.presenter;

import com.api.ApiService;
import com.bean.AccountInfoBean;
import com.bean.ChargeItemBean;
import com.bean.GiftSendResultBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;

import java.util.List;
import java.util.Map;

import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.base.BasePresenter;
import tf.miyue.xh.contract.VideoChatContract;
import tf.miyue.xh.util.ToastUtils;

public class VideoChatPresenter extends BasePresenter<VideoChatContract.View> implements VideoChatContract.Preseneter {

    /**
     * Type codes passed as the last argument of sendGift; this presenter sends TYPE_LIVE.
     */
    public static final String TYPE_MESSAGE_CHAT = "1";
    public static final String TYPE_LIVE = "2";

    /**
     * Counts consecutive failed online checks and is reset to zero by any successful check from
     * either verify method. Because user and anchor checks share it, failures of both kinds add to
     * the same count.
     */
    private int netStartErrCount = 0;

    @Override
    public void closeLiveRoomByAnchor(int roomId) {
        // Only success is reported; if the close request fails, the view is not notified, so
        // closeRoomSuccess is the sole signal that the room has closed.
        addSubscribe(create(ApiService.class).closeLiveRoomByAnchor(roomId), new BaseObserver<Object>(getView()) {
            @Override
            protected void onSuccess(Object o) {
                getView().closeRoomSuccess();
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void closeLiveRoomByUser(int roomId) {
        addSubscribe(create(ApiService.class).closeLiveRoomByUser(roomId), new BaseObserver<Object>(getView(), false) {
            @Override
            protected void onSuccess(Object o) {
                getView().closeRoomSuccess();
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void userOnlineVerify(int roomId) {
        // Success clears the shared counter, so only back-to-back failures end the call.
        addSubscribe(create(ApiService.class).userOnlineVerfiy(roomId), new BaseObserver<Object>(getView(), false) {
            @Override
            protected void onSuccess(Object o) {
                netStartErrCount = 0;
            }

            @Override
            protected void onFail(String message) {
                // Example: a first failure raises the count from 0 to 1, and since 1 > 1 is false
                // the view only gets onlineVerifyFail. A second failure in a row makes it 2, which
                // shows the long toast and calls closeRoomSuccess as though the room had closed.
                // The count is not reset on that path, so each further failure also takes the
                // close branch until a success resets it.
                netStartErrCount += 1;
                if (netStartErrCount > 1) {
                    // The message says the network is abnormal and the video call has been
                    // interrupted.
                    ToastUtils.showToastLong("您当前网络异常，视频通话中断");
                    getView().closeRoomSuccess();
                } else {
                    getView().onlineVerifyFail();
                }
            }
        });
    }

    @Override
    public void anchorOnlineVerify(int roomId) {
        addSubscribe(create(ApiService.class).anchorOnlineVerfiy(roomId), new BaseObserver<Object>(getView(), false) {
            @Override
            protected void onSuccess(Object o) {
                netStartErrCount = 0;
            }

            @Override
            protected void onFail(String message) {
                // Same two-failure rule as userOnlineVerify, using the same counter.
                netStartErrCount += 1;
                if (netStartErrCount > 1) {
                    ToastUtils.showToastLong("您当前网络异常，视频通话中断");
                    getView().closeRoomSuccess();
                } else {
                    getView().onlineVerifyFail();
                }
            }
        });
    }

    @Override
    public void sendGift(String id, String giftId, int giftAmount, int roomId) {
        // The fourth argument is the literal 1, the type is always TYPE_LIVE, and roomId links the
        // gift to this room.
        addSubscribe(create(ApiService.class).sendGift(id, giftId, giftAmount,1, roomId, TYPE_LIVE), new BaseObserver<GiftSendResultBean>(getView()) {
            @Override
            protected void onSuccess(GiftSendResultBean o) {
                getView().sendGiftSuccess(o);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void faceInvisibleTips(int roomId) {
        addSubscribe(create(ApiService.class).faceInvisibleTips(roomId), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {
                getView().requestFaceInvisibleTipsSuccess();
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void getChargeList() {
        // The 6 is a fixed argument to the package list request; the list is passed to the view as
        // returned.
        addSubscribe(create(ApiService.class).getChargePackageList(6), new BaseObserver<List<ChargeItemBean>>(getView()) {
            @Override
            protected void onSuccess(List<ChargeItemBean> chargeItemBeans) {

                getView().showChargeList(chargeItemBeans);
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showMessage(message);
            }
        });
    }

    @Override
    public void getAliPayInfo(int product_id) {
        // The platform is sent as the literal "android", and the server's string is handed to the
        // view on success. A failure goes through the shared order-failure callback.
        addSubscribe(create(ApiService.class).getAliPayInfo("android", product_id), new BaseObserver<String>(getView()) {
            @Override
            protected void onSuccess(String o) {
                getView().getAliPayInfoSuccess(o);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5PayProduct(Map orderInfo) {
        // orderInfo is a raw Map passed through unchanged. This method and getWeChatH5Pay both
        // answer through showWeChatH5Data, so the view cannot tell which request replied.
        addSubscribe(create(ApiService.class).getWeChatH5PayProduct(orderInfo), new BaseObserver<WeChatH5Bean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5Bean o) {
                getView().showWeChatH5Data(o);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5Pay(Map orderInfo) {
        addSubscribe(create(ApiService.class).getWeChatH5Pay(orderInfo), new BaseObserver<WeChatH5Bean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5Bean o) {
                getView().showWeChatH5Data(o);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getWeChatH5PayResult(String orderNo) {
        // Looks up the payment outcome by order number; a failure reaches getOrderInfoFail like
        // the other payment calls.
        addSubscribe(create(ApiService.class).getWeChatH5PayResult(orderNo), new BaseObserver<WeChatH5PayResultBean>(getView()) {
            @Override
            protected void onSuccess(WeChatH5PayResultBean weChatH5PayResultBean) {
                getView().showWeChatH5PayResult(weChatH5PayResultBean);
            }

            @Override
            protected void onFail(String message) {
                getView().getOrderInfoFail(message);
            }
        });
    }

    @Override
    public void getAccountlInfo() {
        // On failure the view is not called, so it keeps whatever account info it last showed.
        addSubscribe(create(ApiService.class).queryAccountInfo(), new BaseObserver<AccountInfoBean>(getView(),false) {
            @Override
            protected void onSuccess(AccountInfoBean accountInfoBean) {
                getView().showAccountInfo(accountInfoBean);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void screenshot(int videoId, String url) {
        // Only a failed upload reaches the view; a successful one needs no follow-up.
        addSubscribe(create(ApiService.class).screenshot(videoId,url), new BaseObserver<Object>(getView(),false) {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            protected void onFail(String message) {
                getView().uploadScreenshotFail();
            }
        });
    }
}
