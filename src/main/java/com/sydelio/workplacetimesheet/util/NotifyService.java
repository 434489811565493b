/*
 * On any broadcast it receives, posts a notification whose tap opens the entries list; the
 * contents of the incoming intent are not read.
 */
package com.sydelio.workplacetimesheet.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;

/**
 * Shows a notification that opens the entries list.
 */
public class NotifyService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent launchListIntent = new Intent(context, EntriesListActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated broadcasts reuse one
        // PendingIntent and update it, rather than creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchListIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_action_logo)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text));
        notificationBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.getNotification();

        // The fixed id 1 means each new broadcast replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(1, notification);
    }
}
