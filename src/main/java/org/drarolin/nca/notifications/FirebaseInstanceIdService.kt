/*
 * Handles Firebase Cloud Messaging callbacks. A new token is written to two private preference
 * files. An incoming message is parsed into a title, text, timestamp and Gson-mapped Payload, and
 * only payloads whose branch is "master" are acted on. For those, a foreground process gets an
 * IndexedCallback posted to the main looper, and otherwise showNotification builds a system
 * notification. showNotification reads the timestamp field that onMessageReceived sets, so it must
 * run after that assignment.
 */
package org.drarolin.nca.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.IndexedCallback
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import helpers.NotificationHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import org.drarolin.nca.R
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import app.job.payload.Payload
import util.ViewInflater
import token.PushToken

class FirebaseInstanceIdService : FirebaseMessagingService() {
    /**
     * Holds the latest message handed to onMessageReceived.
     */
    var remoteMessage: RemoteMessage? = null
    /**
     * Set by onMessageReceived before it calls showNotification. showNotification does nothing
     * while this is null.
     */
    var timestamp: String? = null
    override fun onNewToken(token: String) {
        val context = applicationContext
        val myRef2 = context.getSharedPreferences("drarolin_client_shared",
                Context.MODE_PRIVATE)
        // The token is wrapped in PushToken and stored as JSON. commit() writes synchronously, and
        // its boolean result is ignored.
        myRef2.edit().putString("DRAROLIN_CLIENT_FIREBASE_DATA_KEY", ViewInflater.createGson().toJson(PushToken(token))).commit()
        // the SDK's chats register the token from their own preferences (ChatInvocationOptions)
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putString("ibc_push_notification_token", token).commit()
    }

    @SuppressLint("WrongThread")
    override fun onMessageReceived(message: RemoteMessage) {
        remoteMessage = message
        Log.e(TAG, "onMessageReceived: ")
        message.notification
        val jobPayload: Payload
        try {
            // The data map is parsed from its string form. It must hold an object under "data"
            // with string fields title, message and timestamp and an object payload. If any is
            // missing, a JSONException is caught and nothing is shown or posted.
            val json = JSONObject(remoteMessage?.data.toString())
            val nt = json.getJSONObject("data")
            val title = nt.getString("title")
            val nv = nt.getString("message")
            // Stored in the field rather than passed along, because showNotification reads it from
            // there.
            timestamp = nt.getString("timestamp")
            val jobPayloadData = nt.getJSONObject("payload")
            jobPayload = Gson().fromJson(jobPayloadData.toString(), Payload::class.java)
            // Payloads whose branch is anything other than "master" are dropped without a log.
            if (jobPayload.branch == "master") {
                // In the foreground the message is handled on the main thread, otherwise a system notification is shown
                val lifecycle = ProcessLifecycleOwner.get().lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    Handler(Looper.getMainLooper()).post(IndexedCallback(jobPayload, title, nv, 1))
                } else {
                    showNotification(title, nv, jobPayload)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns without effect if timestamp is null or nv is empty. Otherwise it picks a target
     * screen from clientAppAction: "job_group" opens the request details screen only when the
     * notification is tapped. Any other value opens the scheduled screen at once and also posts a
     * notification.
     */
    fun showNotification(title: String, nv: String, jobPayload: Payload) {
        if (timestamp != null) {
            val context: Context = this.applicationContext;
            // This local TAG shadows the companion constant, so logs from this method carry
            // NotificationHelper's simple name.
            val TAG = NotificationHelper::class.java.simpleName
            if (!TextUtils.isEmpty(nv)) {
                val notificationBuilder = NotificationCompat.Builder(context)
                Log.e(TAG, "showSmallNotification: ")
                // Channels exist only from API 26. Creating a channel whose id already exists does
                // not change its importance, so calling this on every message is harmless.
                if (Build.VERSION.SDK_INT >= 26) {
                    val channelId = "org.drarolin.nca.NOTIFICATIONS"
                    val alarmSound = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val mNotificationChannel = NotificationChannel(channelId, "NCA CHANNEL", NotificationManager.IMPORTANCE_HIGH)
                    notificationManager.createNotificationChannel(mNotificationChannel)
                }
                if (jobPayload.clientAppAction == "job_group") {
                    val resultIntent = Intent(context, MyNaqlasRequestDetailsActivity::class.java)
                    resultIntent.putExtra("PushNotification", "job_group")
                    resultIntent.putExtra("job_group_id", jobPayload.jobGroupId)
                    resultIntent.putExtra("job_code", jobPayload.jobCode)
                    resultIntent.putExtra("job_type_name", jobPayload.jobTypeNamespace)
                    val details_screen_type: Int
                    // chosenType must be non-null, because !! throws otherwise. It becomes an int
                    // screen type: for example, "request" gives 1 and "tender" gives 0.
                    details_screen_type = if (jobPayload.clientAppAction == "job") {
                        when (jobPayload.chosenType!!) {
                            "request" -> 1
                            "scheduled" -> 2
                            "in_progress" -> 3
                            "finished" -> 4
                            "canceled" -> 4
                            else -> 0
                        }
                    } else {
                        if (jobPayload.chosenType!! == "tender") {
                            0
                        } else {
                            when (jobPayload.chosenType) {
                                "request" -> 1
                                else -> 0
                            }
                        }
                    }
                    resultIntent.putExtra("chosenType", details_screen_type)

                    resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    resultIntent.action = Intent.ACTION_MAIN
                    // With CLEAR_TOP plus SINGLE_TOP, an instance already on top of the task
                    // receives the intent instead of a new one being created.
                    resultIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // FLAG_ONE_SHOT lets this pending intent be sent only once. Each notification
                    // gets its own time-based request code.
                    val resultPendingIntent = PendingIntent.getActivity(
                            context, System.currentTimeMillis().toInt(), resultIntent,
                            PendingIntent.FLAG_ONE_SHOT)
                    // The channel id must match the one created above, or nothing is shown on API
                    // 26 and later.
                    val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "org.drarolin.nca.NOTIFICATIONS")
                    mBuilder.setAutoCancel(true)
                    mBuilder.setTicker(title)
                    mBuilder.setContentIntent(resultPendingIntent)
                    mBuilder.setContentTitle(title)
                    mBuilder.setContentText(nv)
                    // The pattern is parsed in the device's default time zone. If parsing fails,
                    // mDate stays null and the notification time falls back to 0L, the epoch.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var mDate: Date? = null
                    try {
                        mDate = simpleDateFormat.parse(timestamp)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    mBuilder.setWhen(mDate?.time ?: 0L)
                    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    mBuilder.setSmallIcon(R.drawable.ic_not_drarolin)
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND)
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    // The values alternate between delay and vibrate, in milliseconds: wait 1 s,
                    // buzz 1 s, and so on. From API 26 the channel's settings take precedence.
                    mBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    mBuilder.setChannelId("org.drarolin.nca.NOTIFICATIONS")
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    // The id is random, so notifications usually stack instead of replacing one
                    // another. nextInt spans the whole int range, so adding 200 can wrap to a
                    // negative id.
                    val notification: Notification = mBuilder.build()
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(Random().nextInt() + 200, notification)
                } else {
                    // Any clientAppAction other than "job_group", including null, leads to the
                    // scheduled screen.
                    val resultIntent = Intent(context, MyNaqlasScheduledActivity::class.java)
                    resultIntent.putExtra("job_group_id", jobPayload.jobGroupId)
                    resultIntent.putExtra("job_code", jobPayload.jobCode)

                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                    // service context, not an activity.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    resultIntent.action = Intent.ACTION_MAIN
                    // The screen is launched right away, regardless of whether the user taps the
                    // notification built below.
                    context.startActivity(resultIntent)
                    // The same intent, with its flags, also becomes the notification's tap target.
                    val resultPendingIntent = PendingIntent.getActivity(
                            context, System.currentTimeMillis().toInt(), resultIntent,
                            PendingIntent.FLAG_ONE_SHOT)
                    val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "org.drarolin.nca.NOTIFICATIONS")
                    mBuilder.setAutoCancel(true)
                    mBuilder.setTicker(title)
                    mBuilder.setContentIntent(resultPendingIntent)
                    mBuilder.setContentTitle(title)
                    mBuilder.setContentText(nv)
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var mDate: Date? = null
                    try {
                        mDate = simpleDateFormat.parse(timestamp)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    mBuilder.setWhen(mDate?.time ?: 0L)
                    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    mBuilder.setSmallIcon(R.drawable.ic_not_drarolin)
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND)
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    mBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    mBuilder.setChannelId("org.drarolin.nca.NOTIFICATIONS")
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    val notification: Notification = mBuilder.build()
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(Random().nextInt() + 200, notification)
                }
            }
        }
    }

    /**
     * TAG is used by onMessageReceived. showNotification logs under its own local TAG.
     */
    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
