package tf.miyue.xh.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.bean.ErrorBean;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * Uploads error logs. Entries are also cached in the "errorReport" preference as a JSON list of
 * ErrorBean, so failed uploads can be sent again.
 */
public class PostErrorService extends Service {
    private String TAG = "PostErrorService";

    private static long lastNewId;

    private static synchronized long nextNewId() {
        lastNewId = Math.max(lastNewId + 1, System.currentTimeMillis());
        return lastNewId;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An id of 0, the default when the extra is missing, marks a new entry rather than one
            // read back from the cache.
            long id = intent.getLongExtra("id",0);
            String error = intent.getStringExtra("error");
            String type = intent.getStringExtra("type");
            String apiName = intent.getStringExtra("apiName");
            String errTime = intent.getStringExtra("errTime");
            try {
                postLandscapeError(id,error, type, apiName,errTime);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上报异常日志到服务端
     * @param id 本地缓存的异常数据主键，如果传的id不为0，则需要在成功后从本地删除掉指定的异常数据，否则不上传的日志会永远存在本地，每次都需要提交上去
     * @param content 日志的具体内容或者文本
     * @param type 异常的类型
     * @param apiName 接口名字
     */
    public void postLandscapeError(long id,String content, String type, String apiName,String errTime) throws IOException {
        String market = ConfigPreferenceUtil.getInstance().getString("market", "");
        String userId = UserPreferenceUtil.getString("userId", "");
        Context application = MyApplication.getApplication();
        OkHttpClient okHttpClient = new OkHttpClient();
        //日志信息封装成map
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("version", String.valueOf(AppUtils.getAppVersionCode()));
        errorMap.put("appId", application.getPackageName());
        errorMap.put("market", market);
        errorMap.put("userId", userId);
        errorMap.put("apiName", apiName);
        errorMap.put("substance", content);
        errorMap.put("type", type);
        errorMap.put("errorTime", errTime);
        String remark = "";
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Unknown values leave remarks empty.
        switch (type) {
            case "1":
                remark = "崩溃堆栈Log";
                break;
            case "2":
                remark = "接口返回数据解析异常";
                break;
            case "3":
                remark = "耗时请求";
                break;
            case "4":
                remark = "请求失败，http code不等于200";
                break;
            case "5":
                remark = "客户端埋点记录";
                break;
        }
        errorMap.put("remarks", remark);
        Gson gson = new Gson();
        String log = gson.toJson(errorMap);
        //把ErrorMsg对象封装成json
        ErrorBean errorMsg = new ErrorBean();
        long time = System.currentTimeMillis();
        // A non-zero id keeps a cached entry's key. A new entry is keyed by the current time in
        // milliseconds, moved past the last new key when needed so that keys stay distinct.
        if (id != 0){
            errorMsg.setId(id);
        }else {
            errorMsg.setId(nextNewId());
        }
        errorMsg.setErrorContent(content);
        errorMsg.setType(type);
        errorMsg.setApiName(apiName);
        errorMsg.setErrTime(errTime);
        // The server receives only this entry's map as JSON in the "content" field, not the cached
        // list.
        FormBody requestBody = new FormBody.Builder()
                .add("content", log)
                .build();
        Request request = new Request.Builder()
                .url(Constants.BASE_URL + "event-log")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure this entry is kept for a later resend.
                updateCache(gson, errorMsg, true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 counts as a failure and is cached the same way.
                //把错误日志缓存到本地; 上传成功 从本地缓存中删除掉指定的id日志
                try {
                    updateCache(gson, errorMsg, response.code() != HttpURLConnection.HTTP_OK);
                } finally {
                    response.close();
                }
            }
        });


    }

    /**
     * Keeps the entry in the "errorReport" cache, once, or drops it, against what the cache holds
     * now: several reports may be answered at once (MainActivity re-sends them all together).
     */
    private static synchronized void updateCache(Gson gson, ErrorBean entry, boolean keep) {
        String errorReport = ConfigPreferenceUtil.getInstance().getString("errorReport", "");
        List<ErrorBean> errorBeans = new ArrayList<>();
        // An empty string means nothing is cached. Otherwise the stored JSON list is parsed.
        if (!TextUtils.isEmpty(errorReport)) {
            errorBeans = gson.fromJson(errorReport, new TypeToken<List<ErrorBean>>(){}.getType());
        }
        List<ErrorBean> others = new ArrayList<>();
        for (ErrorBean errorBean : errorBeans) {
            if (errorBean.getId() != entry.getId()) {
                others.add(errorBean);
            }
        }
        if (keep) {
            others.add(entry);
        }
        ConfigPreferenceUtil.getInstance().putString("errorReport", others.isEmpty() ? "" : gson.toJson(others));
    }
}
