/*
 * Removes the stored Runnable from the dispatcher's handler when invoked; the throwable argument
 * is ignored.
 */
package app.frametiming

class FrameCallbackRemover(
    val dispatcher: HandlerDispatcher,
    val callback: Runnable
) : Function1<Throwable?, Unit> {
    
    override fun invoke(throwable: Throwable?) {
        dispatcher.handler.removeCallbacks(callback)
    }
}
