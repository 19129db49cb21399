/*
 * Handles incoming Firebase Cloud Messaging data messages by saving their fields to the "app"
 * shared preferences and posting a notification. Tapping the notification opens a link, a store
 * page or the main screen. onMessageReceived reads six data keys and stores them, then returns
 * early when a required key is missing. Otherwise it builds the tap intent from type and downloads
 * the image for the large icon synchronously. It creates the channel on Android O and later, then
 * posts the notification. onNewToken only logs the token.
 */
package tj.padar.a1001maqol.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import androidx.core.content.ContextCompat

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import androidx.core.app.NotificationCompat

import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.activities.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d("fcm", "data is not null")

        val type = remoteMessage.data["type"]
        val title = remoteMessage.data["title"]
        val message = remoteMessage.data["message"]
        val appUrl = remoteMessage.data["app_url"]
        val image = remoteMessage.data["image"]
        val bottomTitle = remoteMessage.data["bottom_title"]

        // All six values are saved on every message, and a null value removes that key, so fields
        // from an earlier message do not linger.
        val sharedPref: SharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("type", type)
        editor.putString("title", title)
        editor.putString("message", message)
        editor.putString("app_url", appUrl)
        editor.putString("image", image)
        editor.putString("bottom_title", bottomTitle)
        // An empty type blanks the stored title, though the notification below still shows the
        // received title and opens MainActivity.
        if (type == "") {
            editor.putString("title", "")
        }
        editor.apply()

        // These checks run after the preferences are saved, so a message missing any of these keys
        // is still stored, then posts no notification. bottom_title is not required.
        if (message == null || title == null || appUrl == null || image == null || type == null) return

        val intent: Intent = if (type == "url") {
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(appUrl))
        } else if (type == "package") {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appUrl")
            )
        } else {
            Intent(this, MainActivity::class.java)
        }

        // Request code 0 is reused for every message. Below Android S, FLAG_UPDATE_CURRENT lets a
        // matching earlier PendingIntent take on this intent's contents.
        val uniqueInt = 0

        val pendingIntent = PendingIntent.getActivity(
            this,
            uniqueInt,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val CHANNEL_ID = "channel_id_a1001maqol"

        val soundUri = RingtoneManager.getDefaultUri(
            RingtoneManager.TYPE_NOTIFICATION
        )

        // The channel id must match the one registered below for the notification to show on
        // Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setVibrate(longArrayOf())
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(soundUri)
        notificationBuilder.setChannelId(CHANNEL_ID)
        notificationBuilder.setSmallIcon(R.drawable.ic_main_round)
        notificationBuilder.setColorized(true)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_main_round))

        var bmp: Bitmap? = null

        // A malformed URL is also an IOException. bmp stays null, and the icon above stays, when the
        // download fails or the bytes are not a decodable image.
        try {
            // The download holds up onMessageReceived until the server answers or fails. No
            // timeout is set here, so the connection's defaults apply.
            val url = URL(image)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                input.use { bmp = BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
        }
        if (bmp != null) notificationBuilder.setLargeIcon(bmp)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Re-creating an existing channel leaves its
        // importance, lights and vibration as first registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "FCM Channel a1001maqol"
            val mChannel: NotificationChannel = NotificationChannel(
                CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.enableVibration(true)
            mChannel.enableLights(true)
            mChannel.lightColor = ContextCompat.getColor(applicationContext, R.color.purple_500)
            notificationManager.createNotificationChannel(mChannel)
        }
        val notification: Notification = notificationBuilder.build()
        // The notification id is always 0, so each new message replaces the previous notification
        // instead of stacking.
        notificationManager.notify(0, notification)
    }

    /**
     * Called when FCM issues a new registration token, which is only written to the log here.
     */
    override fun onNewToken(token: String) {
        Log.d("fcm", "Refreshed token: $token")
        Log.d("fcm", "send the token to server: $token")
    }
}
