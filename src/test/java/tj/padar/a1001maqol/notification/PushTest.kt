/*
 * Robolectric tests of the push path: SplashActivity applying the stored theme and subscribing
 * once to the "hikmatli_sozlar" topic, and MyFirebaseMessagingService turning data messages into
 * notifications. Each message carries type, title, message, app_url and image strings, and the
 * type decides what tapping the notification opens. message() feeds data straight to
 * onMessageReceived, while one test goes through the service's start command with the messaging
 * intent. target() reads the intent held by the notification posted with id 0.
 */
package tj.padar.a1001maqol.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tj.padar.a1001maqol.activities.MainActivity
import tj.padar.a1001maqol.activities.SplashActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    private fun data(vararg kv: Pair<String, String>) = Bundle().apply { kv.forEach { putString(it.first, it.second) } }
    /**
     * Creates the service and calls onMessageReceived directly, skipping onStartCommand; the
     * message data is the given pairs.
     */
    private fun message(vararg kv: Pair<String, String>) = Robolectric.buildService(MyFirebaseMessagingService::class.java)
        .create().get().onMessageReceived(RemoteMessage(data(*kv)))
    /**
     * The intent saved inside the content PendingIntent of the notification posted with id 0.
     */
    private fun target() = shadowOf(shadowOf(manager).getNotification(0).contentIntent).savedIntent

    @Test
    fun splashAppliesThemeAndSubscribesTopicOnce() {
        // ThemeNo 1 in "Themes" must turn on night mode; bit 1024 must also be set in the splash
        // window's flags.
        prefs("Themes").edit().putInt("ThemeNo", 1).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(1024, splash.window.attributes.flags and 1024)
        // The messaging preferences must hold auto_init true and the topic record, and "auth" a
        // flag saying the subscription was made.
        val push = prefs("com.google.firebase.messaging")
        assertTrue(push.getBoolean("auto_init", false))
        assertTrue(push.getBoolean("topic_hikmatli_sozlar", false))
        assertTrue(prefs("auth").getBoolean("hikmatli_sozlar", false))
        // Only the topic record is removed and the "auth" flag is kept, so a second splash that
        // stays away from the topic shows that flag gates the subscription.
        push.edit().remove("topic_hikmatli_sozlar").commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertFalse(push.contains("topic_hikmatli_sozlar"))
    }

    @Test
    fun urlMessageFromHostPostsNotificationWithServedImage() {
        // A real 2x2 PNG is served so the large icon has to be downloaded and decoded.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, read back from server.address; backlog 0 takes
        // the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/i.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
        server.start()
        try {
            val extras = data("type" to "url", "title" to "T", "message" to "M", "app_url" to "https://example.org/x",
                "image" to "http://127.0.0.1:${server.address.port}/i.png")
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras)
            // Goes through onStartCommand with the messaging action, with flags 0 and start id 1.
            Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        } finally {
            // The server stops as soon as startCommand returns, so the large-icon check below
            // passes only if the image was fetched during that call.
            server.stop(0)
        }
        val posted = shadowOf(manager).getNotification(0)
        assertEquals("channel_id_a1001maqol", posted.channelId)
        assertNotNull(manager.getNotificationChannel("channel_id_a1001maqol"))
        assertEquals("T", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("M", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(posted.getLargeIcon())
        // Type "url" opens app_url with ACTION_VIEW through an immutable PendingIntent.
        assertEquals(Intent.ACTION_VIEW, target().action)
        assertEquals(Uri.parse("https://example.org/x"), target().data)
        assertTrue(shadowOf(posted.contentIntent).isImmutable)
    }

    @Test
    fun packageOpensMarketAndOtherTypesMainActivity() {
        message("type" to "package", "title" to "T", "message" to "M", "app_url" to "a.b", "image" to "")
        assertEquals(Uri.parse("market://details?id=a.b"), target().data)
        // Any other type, here "news", opens MainActivity; target() reads id 0 again, so the
        // second post must reuse that id.
        message("type" to "news", "title" to "T", "message" to "M", "app_url" to "a.b", "image" to "")
        assertEquals(MainActivity::class.java.name, target().component?.className)
    }

    @Test
    fun messageWithoutTitleIsStoredAndPostsNothing() {
        // Without a title nothing is posted; the fields that did come are stored under their own
        // keys in the "app" preferences.
        message("type" to "url", "message" to "M", "app_url" to "u", "image" to "i")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        val stored = prefs("app")
        assertEquals("url", stored.getString("type", null))
        assertEquals("M", stored.getString("message", null))
        assertFalse(stored.contains("title"))
    }
}
