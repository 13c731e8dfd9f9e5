// Stand-in for Huawei HMSAgent's GetTokenHandler: the result code of asking for a push token
// (0 = the request was accepted; the token itself would arrive through the push receiver).
package tf.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
