/*
 * Turns a local file into an OSS object under a key built from an upload-type prefix, the stored
 * userId, a timestamp and a suffix. Both ossUpload overloads fetch STS credentials on first use,
 * build the client and bucket, and then hand off to upload. upload may first convert the file to a
 * base64 text file, then starts the asynchronous put and posts the result back through the
 * handler. appenAliOssHost turns a returned key into a full URL.
 */
package tf.miyue.xh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.api.ApiService;
import com.api.BaseBean;
import com.bean.AliOssBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.base.BaseObserver;
import tf.miyue.xh.http.RetrofitClient;
import tf.miyue.xh.oss.Callback;

/**
 * Uploads local files to OSS. The client is built once, from credentials the server returns on the
 * first upload, and every unfinished task is kept so cancelAllTask can reach it.
 */
public class AliOssUtil {
    /**
     * Null until the first successful config response; once set, later uploads skip the config
     * request and reuse these credentials.
     */
    private OSS oss;
    /**
     * Assigned together with oss, so upload can rely on it being set whenever oss is non-null.
     */
    private String ossBucket;

    /**
     * Selects the key prefix in upload: 0 gives "app/", 1 "im/", 2 "live/", 3 "dynamic/"; any
     * other value gives no prefix at all.
     */
    public static final int UPLOAD_TYPE_DEFAULT = 0;
    public static final int UPLOAD_TYPE_IM = 1;
    public static final int UPLOAD_TYPE_LIVE = 2;
    public static final int UPLOAD_TYPE_DYNAMIC = 3;

    /**
     * Shared by upload and cancelAllTask; upload prunes completed tasks before adding, so this
     * holds the newest task and whichever earlier ones had not completed at that point.
     */
    private List<OSSAsyncTask> taskList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object and
     * results are posted there, so the instance must be created on a looper thread such as the
     * main thread.
     */
    private Handler handler = new android.os.Handler();

    /**
     * Without a stored userId this does nothing and never calls the callback. If the config
     * request fails, a toast is shown and the callback gets onFailure. Two calls made before
     * the first response each build a client, and the later one replaces the field.
     */
    public void ossUpload(String localFilePath, Callback callback, int uploadType, Context context) {
        if (oss == null) {
            String userId = UserPreferenceUtil.getString("userId", "");
            if (TextUtils.isEmpty(userId)) return;
            ApiService apiService = RetrofitClient.newInstance().getRetrofit().create(ApiService.class);
            Observable<BaseBean<AliOssBean>> observable = apiService.getAliOssConfig();
            // BaseObserver receives the response on the main thread, so the client is built and
            // the upload started there.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AliOssBean>(null) {
                @Override
                protected void onSuccess(AliOssBean aliOssBean) {

                    String accessKey = aliOssBean.getAccessKeyId();
                    String secretKey = aliOssBean.getAccessKeySecret();
                    String token = aliOssBean.getSecurityToken();
                    // The three STS values from the response back every request this client sends;
                    // nothing here refreshes them.
                    OSSStsTokenCredentialProvider CredentialProvider = new OSSStsTokenCredentialProvider(accessKey, secretKey, token);

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                    // The Host header that the client sends when the endpoint setting names an IP address
                    conf.setIpWithHeader(Uri.parse(SPUtils.getInstance().getString(Constants.KEY_OSS_ENDPOINT, "")).getEncodedAuthority());

                    ossBucket = "demo-bucket";
                    // The endpoint comes from the stored KEY_OSS_ENDPOINT setting, falling back to
                    // a fixed default endpoint when none is stored.
                    oss = new OSSClient(MyApplication.getApplication(), SPUtils.getInstance().getString(Constants.KEY_OSS_ENDPOINT, "https://oss-cn-shenzhen.aliyuncs.com"), CredentialProvider, conf);
                    // This overload passes roomId 0, which only matters for the live type.
                    upload(localFilePath, callback, uploadType, context, 0);
                }

                @Override
                protected void onFail(String e) {
                    ToastUtils.showToast(e);
                    // The request and service-exception arguments are null here; only a
                    // ClientException carrying the server message is given.
                    callback.onFailure(null, new ClientException(e), null);
                }
            });
        } else {
            upload(localFilePath, callback, uploadType, context, 0);

        }
    }

    /**
     * Same as the other overload, except that roomId reaches upload; for UPLOAD_TYPE_LIVE it
     * becomes an extra key segment after the userId.
     */
    public void ossUpload(String localFilePath, Callback callback, int uploadType, Context context, int roomId) {
        if (oss == null) {
            String userId = UserPreferenceUtil.getString("userId", "");
            if (TextUtils.isEmpty(userId)) return;
            ApiService apiService = RetrofitClient.newInstance().getRetrofit().create(ApiService.class);
            Observable<BaseBean<AliOssBean>> observable = apiService.getAliOssConfig();
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AliOssBean>(null) {
                @Override
                protected void onSuccess(AliOssBean aliOssBean) {

                    String accessKey = aliOssBean.getAccessKeyId();
                    String secretKey = aliOssBean.getAccessKeySecret();
                    String token = aliOssBean.getSecurityToken();
                    OSSStsTokenCredentialProvider CredentialProvider = new OSSStsTokenCredentialProvider(accessKey, secretKey, token);

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                    // The Host header that the client sends when the endpoint setting names an IP address
                    conf.setIpWithHeader(Uri.parse(SPUtils.getInstance().getString(Constants.KEY_OSS_ENDPOINT, "")).getEncodedAuthority());

                    ossBucket = "demo-bucket";
                    oss = new OSSClient(MyApplication.getApplication(), SPUtils.getInstance().getString(Constants.KEY_OSS_ENDPOINT, "https://oss-cn-shenzhen.aliyuncs.com"), CredentialProvider, conf);
                    upload(localFilePath, callback, uploadType, context, roomId);
                }

                @Override
                protected void onFail(String e) {
                    ToastUtils.showToast(e);
                    callback.onFailure(null, new ClientException(e), null);
                }
            });
        } else {
            upload(localFilePath, callback, uploadType, context, roomId);

        }
    }

    /**
     * Builds the object key, optionally converts the file, starts the put and records the task.
     * Returns silently, with no callback, when no userId is stored or the path does not exist.
     * Example: type 0, userId "42", "/a/b.jpg" at time t gives key "app/42/t.jpg".
     */
    private void upload(String localFilePath, Callback callback, int uploadType, Context context, int roomId) {
        String userId = UserPreferenceUtil.getString("userId", "");
        if (TextUtils.isEmpty(userId)) return;
        // The existence check is on the caller's path, before the im and live cases replace
        // localFilePath with a generated text file.
        if (!new File(localFilePath).exists()) {
            return;
        }

        String uploadPath = "";
        // The suffix keeps the dot, so "/a/b.jpg" gives ".jpg". A path with no dot gives an
        // empty suffix.
        int dotIndex = localFilePath.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? localFilePath.substring(dotIndex) : "";
        switch (uploadType) {
            case UPLOAD_TYPE_DEFAULT:
                uploadPath = "app/";
                break;
            case UPLOAD_TYPE_IM:
                try {

                    // The image is resized and re-saved as a timestamped JPEG; if that throws
                    // IOException, the original file is encoded instead.
                    Bitmap picBitmap = FileUtil.revitionImageSize(localFilePath);
                    localFilePath = FileUtil.saveBitmap(System.currentTimeMillis() + ".jpeg", picBitmap, MyApplication.getApplication());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // What gets uploaded for this type is the image's base64 text in a file under the
                // external cache's im folder, not the image itself, so the key ends in ".txt".
                String base64 = FileUtil.img2Base64(localFilePath);
                String base64Path = context.getExternalCacheDir() + "/im/";
                String base64Name = System.currentTimeMillis() + ".txt";
                FileUtil.writeTxtToFile(base64, base64Path, base64Name);
                localFilePath = base64Path + base64Name;
                uploadPath = "im/";
                suffix = ".txt";
                break;
            case UPLOAD_TYPE_LIVE:
                String base64_0 = FileUtil.img2Base64(localFilePath);
                String base64Path_0 = context.getExternalCacheDir() + "/live/";
                String base64Name_0 = System.currentTimeMillis() + ".txt";
                FileUtil.writeTxtToFile(base64_0, base64Path_0, base64Name_0);
                localFilePath = base64Path_0 + base64Name_0;
                // With userId "42" and roomId 7 the key becomes "live/42/7/t.txt".
                userId = userId + "/" + roomId;
                uploadPath = "live/";
                suffix = ".txt";
                break;
            case UPLOAD_TYPE_DYNAMIC:
                // As the last case it needs no break; the original file and its suffix are kept.
                uploadPath = "dynamic/";

        }


        // The timestamp is read again here, so it can differ from the ones used for the temporary
        // file names.
        String objectKey = uploadPath + userId + "/" + System.currentTimeMillis() + suffix;
        PutObjectRequest put = new PutObjectRequest(ossBucket, objectKey, localFilePath);
        // 异步上传，可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The OSS callbacks arrive on an SDK thread; each result is posted to handler so the
        // caller's Callback runs on the handler's looper.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // objectKey is passed back so the caller can build the public URL with
                        // appenAliOssHost.
                        callback.onSuccess(request, result, objectKey);
                    }
                });

            }


            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientExcepion, serviceException);
                    }
                });
                // Only client-side errors print a trace; a ServiceException is only passed on to
                // the callback.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
        // Finished tasks are dropped from the list before the new one is added.
        for (Iterator<OSSAsyncTask> it = taskList.iterator(); it.hasNext(); ) {
            if (it.next().isCompleted()) {
                it.remove();
            }
        }
        taskList.add(task);
    }

    /**
     * Plain concatenation with no separator added, so the host, stored or default, must end in "/"
     * and url should be a key such as "app/42/t.jpg".
     */
    public static String appenAliOssHost(String url) {
        return SPUtils.getInstance().getString(Constants.KEY_OSS_HOST, "https://demo-bucket.example/") + url;
    }

    /**
     * Cancels every task still in the list; finished tasks may remain until the next upload.
     * The list is not cleared.
     */
    public void cancelAllTask() {
        for (OSSAsyncTask task : taskList) {
            task.cancel();
        }
    }

}
