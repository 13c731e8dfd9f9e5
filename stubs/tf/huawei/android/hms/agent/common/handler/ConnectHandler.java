// Stand-in for Huawei HMSAgent's ConnectHandler: the result code of connecting to HMS (0 = connected).
package tf.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
