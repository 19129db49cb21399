package app.frametiming

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

/**
 * Creates Handlers for a Looper, preferring asynchronous ones
 */
object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any failure into null, so a reflection error cannot break class loading.
     */
    init {
        // Built once when the class loads; the result is not kept
        val mainDispatcher: MainDispatcher? = runCatching {
            HandlerDispatcher(createMainHandler(Looper.getMainLooper()))
        }.getOrNull()
    }
    
    /**
     * Create an asynchronous handler for the looper where the platform allows it
     */
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // On API 28 and up, Handler.createAsync is looked up by reflection. Any failure there
        // reaches the caller.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createAsyncHandlerApi28(looper)
        } else {
            createLegacyHandler(looper)
        }
    }
    
    private fun createAsyncHandlerApi28(looper: Looper): Handler {
        return Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }
    
    private fun createLegacyHandler(looper: Looper): Handler {
        // Use the hidden async constructor, or a regular Handler when it is missing
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the hidden constructor the handler is synchronous, not async.
            return Handler(looper)
        }
        // The arguments are the looper, no callback, and async set to true.
        return constructor.newInstance(looper, null, true)
    }
}
