// Stand-in for the Baidu Location SDK's LocationClient. There is no Baidu location service here, so
// the fix comes from a setting on this machine: the SharedPreferences file "baidu_location" (string
// keys "latitude", "longitude", "province", "city") or, when that holds no coordinates, the system
// properties "baidu.location.latitude", "baidu.location.longitude", "baidu.location.province" and
// "baidu.location.city". Each start() hands one result to every registered listener on the main
// thread: a network-location result with the set coordinates (and province and city when the
// address is asked for), or, with no coordinates set or unreadable ones, a server-error result,
// which the app treats as a failure.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PREFS_NAME = "baidu_location";
    public static final String PROPERTY_PREFIX = "baidu.location.";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Locates once and delivers the result; a result still pending when stop() runs is dropped. */
    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean fromPrefs = prefs.contains("latitude") && prefs.contains("longitude");
        String latitude = fromPrefs ? prefs.getString("latitude", null) : System.getProperty(PROPERTY_PREFIX + "latitude");
        String longitude = fromPrefs ? prefs.getString("longitude", null) : System.getProperty(PROPERTY_PREFIX + "longitude");
        try {
            double lat = Double.parseDouble(latitude.trim());
            double lon = Double.parseDouble(longitude.trim());
            if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                location.setLocType(BDLocation.TypeServerError);
                return location;
            }
            location.setLatitude(lat);
            location.setLongitude(lon);
        } catch (NullPointerException | NumberFormatException e) {
            location.setLocType(BDLocation.TypeServerError);
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress()) {
            location.setAddress(setting(prefs, fromPrefs, "province"), setting(prefs, fromPrefs, "city"));
        }
        return location;
    }

    private static String setting(SharedPreferences prefs, boolean fromPrefs, String key) {
        return fromPrefs ? prefs.getString(key, null) : System.getProperty(PROPERTY_PREFIX + key);
    }
}
