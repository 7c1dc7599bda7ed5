/*
 * A WorkManager worker that posts a one-off "timer finished" notification with sound and vibration
 * and then reports success. On API 26 and later it first creates the high-importance channel
 * "timer_finished_channel_id" and then builds the notification on that channel. Tapping the
 * notification opens MainActivity with from_widget set. Every run posts under the same id 2001, so
 * a new run replaces an earlier notification still shown rather than adding another.
 */
package com.zalvavo.bellahealth.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.main.MainActivity

class NotificationWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        Log.e("work", "called")

        val context = applicationContext

// Target Intent
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra("from_widget", true)

        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
        // this intent's extras; FLAG_IMMUTABLE keeps the receiver from altering it.
        val pendingIntent = PendingIntent.getActivity(
            context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This uses its own channel id, separate from the foreground timer notification, so the
        // silent settings of that channel do not apply here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = "BellaHealthTimerService"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Recreating a channel with an existing id keeps its original sound, vibration and
            // importance, so edits here reach only devices that have not created it yet.
            val mChannel = NotificationChannel("timer_finished_channel_id", name, importance)

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            mChannel.enableVibration(true)
            mChannel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                audioAttributes
            )
            mChannel.lightColor = Color.BLUE

            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(mChannel)
        }
        val builder = NotificationCompat.Builder(context, "timer_finished_channel_id")

        val notificationIcon = if ("qVue" == "quidel" || "quidel" == "qVueInternal")
            R.drawable.qvue_notification_icon
        else
            R.drawable.bh_icon
        builder.setSmallIcon(notificationIcon)
        builder.setContentTitle(context.resources.getString(R.string.timer_finished_title))
        builder.setContentText(context.resources.getString(R.string.timer_finished_content))
        builder.setCategory("reminder")
        // DEFAULT_ALL enables the default sound, vibration and lights on versions before channels.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        val notification = builder.build()
        notificationManager.notify(
            2001,
            notification
        )
        // Always reports success, so WorkManager never retries this work.
        return Result.success()
    }
}
