/*
 * Runs each coroutine block by posting it to the given Handler, whatever the context.
 */
package app.frametiming

import android.os.Handler
import kotlin.coroutines.CoroutineContext

class HandlerDispatcher(val handler: Handler) : MainDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
