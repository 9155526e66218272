/*
 * Runs a started Android service that stays in the foreground with an ongoing, minimum-priority
 * notification, so the app's process is less likely to be stopped while speech plays in the
 * background. onCreate promotes the service to the foreground at once. onStartCommand asks the
 * system to recreate it after its process is killed. onDestroy cancels a notification and starts
 * the service again, so stopping one instance launches a new one. Nothing binds to it; callers
 * only start it.
 */
package com.ixvovan.xfxtts;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class KeepAliveService extends Service {
    private static final String Tag = "Keep Alive";
    public static final int NOTICE_ID = 100;

    //在Oncreate()方法中进行了指定 id 与 channel的绑定及一些其他属性的设置
    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
    }

    private void startForeground(){
        String id="";
        // From Android 8.0 a notification must name a registered channel; on older versions the
        // empty id is passed on, and NotificationCompat ignores the channel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id=createNotificationChannel("kim.hsl", "ForegroundService");
        }

        Notification notification = new NotificationCompat.Builder(this,id)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle("黔农时时播")
                .setContentText("实时播报正在运行")
                .setSmallIcon(R.drawable.icon)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        // Ties the service to this ongoing notification, posted under id 1, for as long as it runs
        // in the foreground.
        startForeground(1, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName){
        // Registering a channel whose id already exists does not change its importance, so each
        // later onCreate reuses the same channel.
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    //返回 START_STICKY，服务进程被 kill 掉后，Android 系统会重建 service，
    // 但不会重传最后的 intent 对象
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    //非绑定服务，返回为 null
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //在onDestroy()中关闭 notification，并重新启动服务
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mManager.cancel(NOTICE_ID);
        }
        // A new instance is started from inside onDestroy, so an ordinary stop leads straight to a
        // fresh onCreate and a new foreground notification.
        startService(new Intent(getApplicationContext(), KeepAliveService.class));
    }
}
