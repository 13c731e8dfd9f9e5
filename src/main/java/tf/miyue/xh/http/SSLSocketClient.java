/*
 * Wraps the platform default HostnameVerifier from HttpsURLConnection, so OkhttpManager's client
 * checks HTTPS host names exactly as that default does.
 */
package tf.miyue.xh.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SSLSocketClient {

    /**
     * 获取HostnameVerifier
     *
     * @return 校验主机名的 HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // The default verifier is looked up on every check, so a later
                // setDefaultHostnameVerifier call takes effect for connections made afterwards.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
        return hostnameVerifier;
    }
}
