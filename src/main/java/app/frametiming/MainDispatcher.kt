/*
 * An abstract coroutine dispatcher with nothing added; HandlerDispatcher extends it.
 */
package app.frametiming

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainDispatcher : CoroutineDispatcher()
