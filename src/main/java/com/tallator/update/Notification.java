/*
 * Posts a single notification that opens MainActivity with the static action string as its
 * "action" extra. Callers set textContent and action, and optionally title and drawable, before
 * calling createNotification, because the builder reads those statics at call time. On Android 8.0
 * and later the channel is registered before posting.
 */
package com.tallator.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.privenex.polarisoffice6.R;
import com.tallator.view.activity.MainActivity;

public class Notification {
    private static final String CHANNEL_ID = "Channel-1";
    public static int drawable = R.mipmap.ic_launcher; // biểu tượng của thông báo
    public static String title = "Document Manager"; // title của thông báo
    public static String textContent; // nội dung của thông báo
    public static String action; // action gửi kèm cho MainActivity khi bấm vào thông báo

    public static void createNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", action);
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and clears
        // activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent and
        // overwrites its extras with the latest action.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(drawable)
                        .setContentTitle(title)
                        .setContentText(textContent)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationChannel channel = null;
        // notification channels are required from Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID,
                    "ChannelName",
                    NotificationManager.IMPORTANCE_DEFAULT);
        }

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again keeps the existing channel, so this can
            // safely run on every call.
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each call replace the previous notification rather than add
        // another.
        notificationManager.notify(0, mBuilder.build());
    }
}
