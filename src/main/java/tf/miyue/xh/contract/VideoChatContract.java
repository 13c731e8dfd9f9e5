/*
 * Declares in-call requests: account info, charge items, an H5 pay flow and a second pay-info
 * lookup, online checks for each side, face tips, screenshot upload, gift sending, and room
 * closing from either side. The View has callbacks for each data result and for several failures.
 */
package tf.miyue.xh.contract;

import com.bean.AccountInfoBean;
import com.bean.ChargeItemBean;
import com.bean.GiftSendResultBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;

import java.util.List;
import java.util.Map;

import tf.miyue.xh.base.IView;

public class VideoChatContract {

    public interface Preseneter{
        void getAccountlInfo();
        void getChargeList();
        /**
         * Both H5 pay calls take a raw Map, so neither its key types nor its value types are
         * checked.
         */
        void getWeChatH5PayProduct(Map map);
        void getWeChatH5Pay(Map map);
        void getWeChatH5PayResult(String orderNo);
        void getAliPayInfo(int id);
        void userOnlineVerify(int roomId);
        void anchorOnlineVerify(int userId);
        void faceInvisibleTips(int anchorId);
        /**
         * The screenshot passes as a string, not as a Bitmap object.
         */
        void screenshot(int roomId, String bitmap);
        void sendGift(String anchorId,String userId, int giftID,int giftCount);
        void closeLiveRoomByUser(int accountId);
        void closeLiveRoomByAnchor(int accountId);
    }

    public interface View extends IView{
        void showAccountInfo(AccountInfoBean bean);
        void showChargeList(List<ChargeItemBean> itemBeanList);
        void showWeChatH5Data(WeChatH5Bean weChatH5Bean);
        void showWeChatH5PayResult(WeChatH5PayResultBean weChatH5PayResultBean);
        void getAliPayInfoSuccess(String info);
        void getOrderInfoFail(String message);
        void onlineVerifyFail();
        void requestFaceInvisibleTipsSuccess();
        void uploadScreenshotFail();
        void sendGiftSuccess(GiftSendResultBean giftSendResultBean);

        void closeRoomSuccess();
    }
}
