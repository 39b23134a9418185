/*
 * Posts an ongoing notification showing current weather from a WeatherInfoBean. The constructor
 * obtains the NotificationManager. show picks a builder path by API level, buildRemoteViews fills
 * the small or big layout from the first day entry and the air-quality data, and
 * createPendingIntent opens MainActivity on tap. Every post uses the same ID, so each show
 * replaces the previous notification.
 */
package com.beltetra.daodao.utils.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.MainActivity;
import com.beltetra.daodao.bean.WeatherInfoBean;

public class WeatherNotification {
    private Context context;
    /**
     * One fixed ID, so notify replaces rather than stacks the weather notification.
     */
    public static final int NOTIFICATION_ID = 10003;
    private NotificationManager notificationManager;
    private WeatherInfoBean weatherInfo;


    public WeatherNotification(Context context, WeatherInfoBean weatherInfo) {
        this.context = context;
        this.weatherInfo = weatherInfo;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {
        Notification notification = null;

        // From Android O a channel is required. Creating one that already exists with the same
        // values does nothing, so calling show again is harmless. On these versions the channel's
        // low importance governs, not setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "weather";
            String CHANNEL_NAME = "天气";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    importance);
            notificationChannel.setDescription("通知栏");
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[] { 100, 200,
                    300, 400, 500, 400, 300, 200, 400 });
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(createPendingIntent(2))
                    // 自定义notification（需高版本兼容）
                    .setCustomBigContentView(buildRemoteViews(true))
                    .setCustomContentView(buildRemoteViews(false))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setTicker("天气")
                    .setOngoing(true)
                    .setChannelId(notificationChannel.getId());
            notification = builder.build();

        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ // 兼容android 4.1 及以上
            notification = new NotificationCompat.Builder(context,"weather")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(createPendingIntent(2))
                    // 自定义notification（需高版本兼容）
                    .setCustomBigContentView(buildRemoteViews(true))
                    .setCustomContentView(buildRemoteViews(false))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setTicker("天气")
                    .setOngoing(true)
                    .build();
        }else{ // 兼容android 4.1 以下的API
            // Only the small layout is attached here, through setContent.
            notification = new NotificationCompat.Builder(context,"weather")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(createPendingIntent(2))
                    .setContent(buildRemoteViews(false))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setTicker("天气")
                    .setOngoing(true)
                    .build();
        }

        notificationManager.notify(NOTIFICATION_ID, notification);
    }
    
    /**
     * ORs the caller's flag with FLAG_IMMUTABLE under request code 1. Because this code differs
     * from the -1 used in buildRemoteViews, the two PendingIntents are kept distinct.
     */
    private PendingIntent createPendingIntent(int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        return PendingIntent.getActivity(context, 1, intent, flag | PendingIntent.FLAG_IMMUTABLE);
    }
    
    private RemoteViews buildRemoteViews(boolean big) {
        // Precondition: weatherInfo.data must hold at least one entry, and weatherInfo.aqi and
        // update_time must be non-null, since all are dereferenced without checks.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), big ? R.layout.view_notify_big : R.layout.view_notify_small);

        //设置天气图标
        String wea_img = weatherInfo.data.get(0).getWea_img();

        // Substring checks run in order and the first match wins, so "yun" must be tested before
        // "yu", which it contains. For example, "yun" keeps the default cloud icon while "yu" gets
        // the rain icon. Unmatched codes also keep the cloud icon.
        int drawableWea = R.drawable.yun;
        if (wea_img.contains("xue")) {
            drawableWea = R.drawable.xue;
        } else if (wea_img.contains("lei")) {
            drawableWea = R.drawable.lei;
        } else if (wea_img.contains("shachen")) {
            drawableWea = R.drawable.shachen;
        } else if (wea_img.contains("wu")) {
            drawableWea = R.drawable.wu;
        } else if (wea_img.contains("bingbao")) {
            drawableWea = R.drawable.bingbao;
        } else if (wea_img.contains("yun")) {
            // 多云使用默认图标
        } else if (wea_img.contains("yu")) {
            drawableWea = R.drawable.yu;
        } else if (wea_img.contains("yin")) {
            drawableWea= R.drawable.yin;
        }else if (wea_img.contains("qing")) {
            drawableWea = R.drawable.qing;
        }
        remoteViews.setImageViewResource(R.id.iv_wea, drawableWea);

        remoteViews.setTextViewText(R.id.tv_tem, weatherInfo.data.get(0).getTemDegree());
        remoteViews.setTextViewText(R.id.tv_city, weatherInfo.city);
        remoteViews.setTextViewText(R.id.tv_wea, weatherInfo.data.get(0).getWea());
        remoteViews.setTextViewText(R.id.tv_tem2, weatherInfo.data.get(0).getTem1Degree() + "/" + weatherInfo.data.get(0).getTem2Degree());
        remoteViews.setTextViewText(R.id.tv_air, weatherInfo.aqi.getAir_level());

        // Shows the token after the first space plus "发布". With no space, the layout's own text
        // stays.
        String[] split = weatherInfo.update_time.split(" ");

        if (split.length > 1) {
            remoteViews.setTextViewText(R.id.tv_update_time, split[1] + "发布");
        }

        // Only the three listed air levels get their own background. Every other level keeps the
        // default shape.
        int bgResId = R.drawable.shape_c80f13_radius8;
        switch (weatherInfo.aqi.getAir_level()) {
            case "优":
                bgResId = R.drawable.shape_30b998_radius8;
                break;
            case "良":
                bgResId = R.drawable.shape_fec22d_radius8;
                break;
            case "轻度污染":
                bgResId = R.drawable.shape_fea43a_radius8;
                break;
        }
        remoteViews.setInt(R.id.tv_air, "setBackgroundResource",bgResId);

        Intent resultIntent = new Intent(context, MainActivity.class);
        // Request code -1 with FLAG_UPDATE_CURRENT, so later posts refresh this intent's extras
        // instead of creating a new one.
        remoteViews.setOnClickPendingIntent(R.id.ll_content, PendingIntent.getActivity(context, -1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return remoteViews;
    }
}
