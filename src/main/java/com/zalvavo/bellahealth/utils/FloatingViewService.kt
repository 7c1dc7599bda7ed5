/*
 * Runs a foreground countdown for a test timer and, on request, a final submit timer. It restores
 * saved values from shared preferences so that a recreated service resumes the timer instead of
 * starting over. A start command with action "timer_started" or "final_timer_started" posts the
 * ongoing notification once and works out the remaining time and end timestamp. It hands these to
 * ServiceCountDownTimer. Any other action, including a null intent, leaves the foreground state
 * and stops the service.
 */
package com.zalvavo.bellahealth.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import io.AppLogger
import prefs.PreferenceStore
import kotlin.jvm.internal.Ref
import app.timer.ServiceCountDownTimer

class FloatingViewService() : Service() {

    /**
     * Guards the notification setup so startForeground runs only on the first start command of
     * this instance; cleared again when stopping or in onDestroy.
     */
    var foregroundStarted: Boolean = false
    var countDownTimer: CountDownTimer? = null
    /**
     * Filled from the saved "progress" or "finalprogress" value when a running timer is resumed.
     */
    var progress: Int = 0

    /**
     * Never set back to false in this class, so once a final timer has started, later
     * "timer_started" commands also take the final-timer branch below.
     */
    var finalTimerStarted = false
    /**
     * Tick period in milliseconds passed to ServiceCountDownTimer.
     */
    val tickInterval = 1000L

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.message("onStartCommand>>").log(TAG)

        if (intent?.action == "final_timer_started") {
            finalTimerStarted = true
        }
        if (intent?.action == "timer_started" || intent?.action == "final_timer_started") {
                if (!foregroundStarted) {
                    foregroundStarted = true
                    // Tapping the notification opens MainActivity with action "timer_started" and
                    // the from_widget extra.
                    val intent_ = Intent(applicationContext, MainActivity::class.java)
                    intent_.action = "timer_started"
                    intent_.putExtra("from_widget", true)
                    val pendingIntent = PendingIntent.getActivity(this, 0, intent_, PendingIntent.FLAG_IMMUTABLE)
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Channels exist only from API 26; IMPORTANCE_NONE gives this channel the
                    // lowest importance.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val name = "BellaHealthTimerService"

                        val importance = NotificationManager.IMPORTANCE_NONE
                        val mChannel = NotificationChannel("timer_channel_id", name, importance)

                        mChannel.lightColor = Color.BLUE
                        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

                        notificationManager.createNotificationChannel(mChannel)
                    }
                    val builder = NotificationCompat.Builder(this, "timer_channel_id")

                    builder.setOngoing(true)
                    val notificationIcon = if ("qVue" == "quidel" || "quidel" == "qVueInternal")
                        R.drawable.qvue_notification_icon
                    else
                        R.drawable.bh_icon
                    builder.setSmallIcon(notificationIcon)
                    builder.setContentTitle(resources.getString(R.string.timer_notification_content))
                    builder.setCategory("service")
                    builder.setPriority(4)
                    builder.setContentIntent(pendingIntent)
                    builder.setTicker(resources.getString(R.string.app_name))

                    val notification = builder.build()
                    startForeground(1001, notification)
                }

                // The interval is in seconds: a test_interval of 900 gives 900000 ms, and a
                // missing response or field falls back to 600000 ms.
                val duration: Long =
                    (AppController.organizationCodeResp?.timers_intervals?.test_interval?.times(1000L)
                        ?: 600000L)

                // Boxes handed to ServiceCountDownTimer, so the timer and this method share one
                // holder each for the end time and the remaining time.
                val endTime = Ref.LongRef()
                endTime.element = System.currentTimeMillis() + duration

                val millisLeft = Ref.LongRef()
                millisLeft.element = duration

            // Same conversion for the submit window, defaulting to 300000 ms.
            val submitDuration: Long =
                (AppController.organizationCodeResp?.timers_intervals?.submit_max_interval?.times(
                    1000L
                )
                    ?: 300000L)

                // A final timer starts from the full submit window unless a saved finalendTime
                // above 0 shows one was already running, in which case its saved values are
                // restored.
                if (finalTimerStarted) {
                    millisLeft.element = submitDuration
                    if (PreferenceStore.SharedPrefs.getLong(
                            "finalendTime",
                            0
                        ) > 0
                    ) {
                        progress = PreferenceStore.SharedPrefs.getInt("finalprogress")
                        endTime.element =
                            PreferenceStore.SharedPrefs.getLong("finalendTime", 0L)
                        // With no saved millisLeft, a COMPLETED state yields 0 so a finished timer
                        // does not rerun; otherwise it falls back to the full window, for example
                        // 300000 ms.
                        millisLeft.element = PreferenceStore.SharedPrefs.getLong(
                            "finalmillisLeft",
                            if (PreferenceStore.SharedPrefs.getString("FINAL_TIMER_STATE") == TimerStatus.COMPLETED.value)
                                0L else submitDuration
                        )
                    }
                } else {
                    // Same restore logic for the test timer, using the keys without the "final"
                    // prefix.
                    if (PreferenceStore.SharedPrefs.getLong(
                            "endTime",
                            0
                        ) > 0
                    ) {
                        progress = PreferenceStore.SharedPrefs.getInt("progress")
                        endTime.element =
                            PreferenceStore.SharedPrefs.getLong("endTime", 0L)
                        millisLeft.element = PreferenceStore.SharedPrefs.getLong(
                            "millisLeft",
                            if (PreferenceStore.SharedPrefs.getString("TIMER_STATE") == TimerStatus.COMPLETED.value)
                                0L else duration
                        )
                    }
                }

                // A new timer is created on every start command; any earlier one is cancelled and
                // its reference replaced.
                countDownTimer?.cancel()
                // CountDownTimer.start returns the timer itself, so the field holds the running
                // instance that onDestroy cancels.
                countDownTimer =
                    ServiceCountDownTimer(
                        millisLeft,
                        this@FloatingViewService,
                        endTime,
                        tickInterval
                    ).start()
        } else {
            // Removes the notification and ends the service; this also covers a null intent
            // delivered after a sticky restart.
            stopForeground(true)
            stopSelf()
            foregroundStarted = false
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        AppLogger.message("onCreate>>").log(TAG)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progress == 0) {
            PreferenceStore.SharedPrefs.getString("TIMER_STATE")
        }
        foregroundStarted = false
        // Stops ticking once the service is gone.
        countDownTimer?.cancel()
    }

    companion object {
        private const val TAG = "FloatingViewService"
    }
}
