/*
 * Runs as a started service that promotes itself to the foreground with a silent notification each
 * time it is started. On API 26 and above it first registers a low-importance channel named after
 * the app and keyed by the package name, then posts a notification whose tap opens the app's
 * system details page. On older versions it posts one that opens MainActivity instead.
 * START_STICKY asks the system to restart it after it is killed.
 */
package tf.miyue.xh.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.MainActivity;
import tf.miyue.xh.util.LogUtil;

public class ForegroundService extends Service {
    /**
     * Both branches post under this id, so repeated starts update one notification rather than
     * adding more.
     */
    private static final int NOTICE_ID = 111;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.error("service onCreate");
    }

    /**
     * Used only below API 26: builds the notification with the app name as title, the name plus a
     * running notice as text, and a tap that launches MainActivity.
     */
    private Notification getNotification() {
        Notification.Builder builder;
        String title = this.getString(R.string.app_name);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder = new Notification.Builder(this).setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_logo).setContentTitle(title)
                .setContentText(title+"正在运行").setWhen(System.currentTimeMillis()).setSound(null);
        Notification notification = builder.build();
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT>=26 ){
            NotificationChannel channel=null;
            // The channel must exist before startForeground on API 26 and above, because the
            // notification refers to it by the package name.
            channel = new NotificationChannel(this.getPackageName(),this.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            Notification notification;
            String CHANNEL_ONE_ID=this.getPackageName();
             Uri uri = Uri.parse("package:"+getPackageName());
                Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before this one
                // is created.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationCompat.Builder notificationBuilder=null;
                // This notification sets no title or text, only the icon, category and flags;
                // setOngoing keeps it from being swiped away.
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                        .setAutoCancel(true)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setSound(null)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);
                notification = notificationBuilder.build();

            startForeground(NOTICE_ID, notification);
        }else {
            startForeground(NOTICE_ID, getNotification());
        }
        // After a kill the system may recreate the service and call this again, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }
}
