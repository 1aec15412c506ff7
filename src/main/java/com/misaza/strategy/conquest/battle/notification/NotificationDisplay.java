/*
 * Builds and posts a custom-layout notification whose tap opens UnityPlayerActivity. The four text
 * lookups turn an index into a title or body string. showCustomNotification fills a RemoteViews
 * with that text and a random icon, hands it to the channel path on Android O and later or to the
 * legacy builder below O, then logs a show event. Both paths post under the fixed id 211, so each
 * new notification replaces the one before.
 */
package com.misaza.strategy.conquest.battle.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.misaza.strategy.conquest.battle.R;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationDisplay {

    /**
     * Indexes 0 to 2 pick the matching daily-challenge body; any other index, negative included,
     * falls back to the first string.
     */
    public static  String getContentText(Context cxt, int index){
        String content;
        switch (index) {
            case 0:
                content=cxt.getString(R.string.nt_dc_content1);
                break;
            case 1:
                content=cxt.getString(R.string.nt_dc_content2);
                break;
            case 2:
                content=cxt.getString(R.string.nt_dc_content3);
                break;
            default:
                content=cxt.getString(R.string.nt_dc_content1);
                break;
        }
        return content;
    }

    /**
     * Uses the same index rule as getContentText, for daily-challenge titles, so a caller passing
     * one index to both gets a matching pair.
     */
    public static  String getTitleText(Context cxt, int index){
         String title;
        switch (index) {
            case 0:
                title=cxt.getString(R.string.nt_dc_title1);
                break;
            case 1:
                title=cxt.getString(R.string.nt_dc_title2);
                break;
            case 2:
                title=cxt.getString(R.string.nt_dc_title3);
                break;
            default:
                title=cxt.getString(R.string.nt_dc_title1);
                break;
        }
        return title;
    }

    /**
     * Returns a wake-up body string chosen by index 0 to 2; other values fall back to the first.
     */
    public static  String getWakeupContentText(Context cxt, int index){
        String content;
        switch (index) {
            case 0:
                content=cxt.getString(R.string.notify_wakeup_content1);
                break;
            case 1:
                content=cxt.getString(R.string.notify_wakeup_content2);
                break;
            case 2:
                content=cxt.getString(R.string.notify_wakeup_content3);
                break;
            default:
                content=cxt.getString(R.string.notify_wakeup_content1);
                break;
        }
        return content;
    }

    /**
     * Returns a wake-up title with the same 0 to 2 mapping and fallback as getWakeupContentText.
     */
    public static  String getWakeupTitleText(Context cxt, int index){
        String title;
        switch (index) {
            case 0:
                title=cxt.getString(R.string.notify_wakeup_title1);
                break;
            case 1:
                title=cxt.getString(R.string.notify_wakeup_title2);
                break;
            case 2:
                title=cxt.getString(R.string.notify_wakeup_title3);
                break;
            default:
                title=cxt.getString(R.string.notify_wakeup_title1);
                break;
        }
        return title;
    }

    /**
     * 展示自定义布局通知栏
     * @param instant true 立即、非时间延迟
     */
    public static void showCustomNotification(Context context, int nId,String title,String content,boolean instant){
        List<Integer> iconEvent=new ArrayList<>();
        iconEvent.add(R.drawable.ntf_t1);
        iconEvent.add(R.drawable.ntf_t2);
        iconEvent.add(R.drawable.ntf_t3);
        iconEvent.add(R.drawable.ntf_t4);
        iconEvent.add(R.drawable.ntf_t5);

        RemoteViews remoteViews;
        // Nougat and later get notify_custom, older versions get notify_custom_low; both layouts
        // must contain the img, title and summary views that are set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.notify_custom);
        } else {
            remoteViews=  new RemoteViews(context.getPackageName(),
                    R.layout.notify_custom_low);
        }

        // nextInt(5) yields 0 to 4, one slot per icon in iconEvent, so adding an icon means
        // raising this bound too.
        int bigIconIndex = new Random().nextInt(5);
        int iconId=iconEvent.get(bigIconIndex);
        remoteViews.setImageViewResource(R.id.img,iconId);
        remoteViews.setTextViewText(R.id.title,title);
        remoteViews.setTextViewText(R.id.summary,content);
        // The event number is derived from the icon: index 2 (ntf_t3) gives 7, so events run from
        // 5 to 9 and travel in the tap intent and the analytics label.
        int id=bigIconIndex+5;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // nId serves as the channel id, name and description, so nId 10 creates or reuses
            // channel "10".
            showChannelNotification(context,String.valueOf(nId),String.valueOf(nId),String.valueOf(nId),remoteViews,nId,id,instant);
        } else {
            showLegacyNotification(context,remoteViews,nId,id,instant);
        }
        // The labels differ by delivery: nId 10 with event 7 logs "10_custom_inst_7" when instant
        // and "10_custom_7" otherwise.
        if(instant){
            AnalyticsHelper.sendRealTimeEvents("ws_ntf",nId + "_custom_inst_"+id,"show");
        } else {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf",nId + "_custom_"+id,"show");
        }
    }

    /** 展示推送
     * @param ctx 上下文
     * @param nId 消息Id
     * @param event 事件序号
     * */
    private static void showLegacyNotification(Context ctx,RemoteViews remoteViews, int nId, int event,boolean instant) {

        // 创建通知建造者
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
        builder.setAutoCancel(true);

        // This method runs only below O; from Nougat up to O it sets the expanded view, and before
        // Nougat it sets the collapsed content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomBigContentView(remoteViews);
        }else {
            builder.setContent(remoteViews);
        }
        Intent intent = UnityPlayerActivity.createIntentFromNtf(ctx, nId, -1,event,instant);
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent has its
        // extras replaced, so the tap carries the latest nId and event.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(NotificationBroadcastReceiver.createDeleteIntent(ctx, nId));
        Notification notification = builder.build();
        notification.priority = Notification.PRIORITY_MAX;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 211 is shared with showChannelNotification, so posting again replaces the
        // shown notification instead of stacking a new one.
        nm.notify(211, notification);
    }


    private static void showChannelNotification(Context ctx, String channelId, String channelName,
                                   String channelDesc, RemoteViews remoteViews, int nId, int event,boolean instant) {
        // The channel APIs exist only from O, so below O this method shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = ctx.getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDesc);
            // Creating a channel that already exists does not duplicate it, so this can run on
            // every show.
            notificationManager.createNotificationChannel(channel);

            // 创建通知建造者
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId);
            builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
            builder.setAutoCancel(true);

            builder.setCustomBigContentView(remoteViews);

            Intent intent = UnityPlayerActivity.createIntentFromNtf(ctx, nId, -1,event,instant);
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            builder.setDeleteIntent(NotificationBroadcastReceiver.createDeleteIntent(ctx, nId));
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }
            notificationManager.notify(211, notification);
        }
    }
}
