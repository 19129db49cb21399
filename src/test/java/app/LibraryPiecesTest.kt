/*
 * Unit tests for ListenerRemover, AnalyticsProxy over a MeasurementClient, the asynchronous main
 * handler with HandlerDispatcher and FrameCallbackRemover, the foreground lifecycle observer, and
 * Tasbih's parcel round trip. The second class runs under Robolectric for Bundle, Handler, Looper
 * and Parcel.
 */
package app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.analytics.AnalyticsProxy
import app.callbacks.ForegroundAction
import app.frametiming.FrameCallbackRemover
import app.frametiming.HandlerDispatcher
import app.frametiming.HandlerFactory
import app.listeners.ListenerRemover
import app.registry.Listener
import app.registry.ListenerRegistry
import com.google.android.gms.internal.measurement.MeasurementClient
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.padar.a1001maqol.ads.DefaultProcessLifecycleObserver
import tj.padar.a1001maqol.model.Tasbih

class ListenerRemoverTest {
    @Test fun removesEachListenerAndStopsAtANonListener() {
        val removed = mutableListOf<Listener>()
        // The registry is a lambda that records each removal in order.
        val registry = ListenerRegistry { removed += it }
        val a = object : Listener {}
        val b = object : Listener {}
        ListenerRemover.removeAll(registry, arrayListOf(a, b))
        assertEquals(listOf(a, b), removed)
        removed.clear()
        // For (a, "x", b): a is removed, the cast of "x" throws, and b is never reached, so only a
        // is recorded.
        assertThrows(ClassCastException::class.java) { ListenerRemover.removeAll(registry, arrayListOf(a, "x", b)) }
        assertEquals(listOf(a), removed)
    }
}

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with a fresh proxy and
     * client.
     */
    private val proxy = AnalyticsProxy(MeasurementClient("1:42:android:ab"))

    @Test fun analyticsGivesBackWhatWasSet() {
        assertEquals("1:42:android:ab", proxy.gmpAppId)
        proxy.setUserId("u7")
        // The user ID comes back among the user properties under "_id".
        assertEquals("u7", proxy.getUserProperties(null, null, true)["_id"])
        proxy.setConditionalUserProperty("level", "5", Bundle())
        assertEquals("5", (proxy.getConditionalUserProperties("level", null).single() as Bundle).getString("value"))
        proxy.clearConditionalUserProperty("level")
        assertTrue(proxy.getConditionalUserProperties(null, null).isEmpty())
        proxy.setDefaultEventParameters(Bundle().apply { putString("screen_class", "Main") })
        proxy.logEvent("screen_view", "screen", Bundle().apply { putString("screen_name", "Home") })
        // The screen name comes from the logged event's bundle, and the screen class from the
        // default parameters set before it.
        assertEquals("Home", proxy.currentScreenName)
        assertEquals("Main", proxy.currentScreenClass)
        assertEquals(proxy.sessionId, proxy.sessionId)
    }

    @Test fun analyticsFallsBackWhenClientAnswersNothing() {
        // With nothing set on a fresh client, the limit falls back to 25 and each session ID read
        // is a new fallback; the two reads below count as 2.
        assertEquals(25, proxy.getMaxUserProperties("app"))
        assertNotEquals(proxy.sessionId, proxy.sessionId)
        assertEquals(2L, proxy.measurement.sessionIdFallbacks)
    }

    @Test fun userPropertiesKeepOnlyDoubleLongAndString() {
        val extras = Bundle().apply { putDouble("d", 1.5); putLong("l", 2L); putInt("i", 3); putBoolean("b", true) }
        proxy.setConditionalUserProperty("p", "v", extras)
        // Of the four extras only the Double and Long survive; the Int and Boolean are dropped,
        // and the property's name and value join as "name" and "value".
        assertEquals(mapOf("d" to 1.5, "l" to 2L, "name" to "p", "value" to "v"), proxy.getUserProperties(null, null, false))
    }

    @Test fun mainHandlerIsAsyncAndRemoverTakesCallbackOff() {
        val handler = HandlerFactory.createMainHandler(Looper.getMainLooper())
        // Reads Handler's private mAsynchronous flag by reflection to check that the handler was
        // made asynchronous.
        val async = Handler::class.java.getDeclaredField("mAsynchronous").apply { isAccessible = true }
        assertTrue(async.getBoolean(handler))
        val dispatcher = HandlerDispatcher(handler)
        val callback = Runnable {}
        // The dispatcher posts the callback to the handler; the remover, given the same dispatcher
        // and callback and invoked with null, takes it off again.
        dispatcher.dispatch(EmptyCoroutineContext, callback)
        assertTrue(handler.hasCallbacks(callback))
        FrameCallbackRemover(dispatcher, callback).invoke(null)
        assertFalse(handler.hasCallbacks(callback))
    }

    @Test fun foregroundActionRunsAtEachStartOnly() {
        var runs = 0
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        owner.registry.addObserver(DefaultProcessLifecycleObserver(object : ForegroundAction {
            override fun invoke() { runs++ }
        }))
        val events = listOf(ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_START, ON_STOP, ON_DESTROY)
        // Runs are counted after each event: only the two ON_START events raise it, to 1 and then
        // 2; resume, pause, stop and destroy leave it.
        assertEquals(listOf(0, 1, 1, 1, 1, 2, 2, 2), events.map { owner.registry.handleLifecycleEvent(it); runs })
    }

    @Test fun tasbihSurvivesParcelWithAnyFavorite() {
        // Covers favorite left to its default, true and false.
        val all = listOf(Tasbih(1, "q", "a"), Tasbih(2, "q2", "a2", true), Tasbih(3, "q3", "a3", false))
        val parcel = Parcel.obtain()
        all.forEach { it.writeToParcel(parcel, 0) }
        parcel.setDataPosition(0)
        // Written in order, rewound, then read back in the same order; each must equal its
        // original.
        assertEquals(all, all.map { Tasbih.createFromParcel(parcel) })
        parcel.recycle()
    }
}
