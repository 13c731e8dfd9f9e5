/*
 * Reports the outcome of an OSS request: success carries the request, its result and a URL, and
 * failure carries both exception kinds.
 */
package tf.miyue.xh.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface Callback<Request, Result> {
    void onSuccess(Request request, Result result, String url);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
