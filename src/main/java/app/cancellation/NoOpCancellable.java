/*
 * Cancellable implementation whose cancel method has no effect at all.
 */
package app.cancellation;

import app.concurrent.Cancellable;

public final class NoOpCancellable implements Cancellable {
    @Override public final void cancel() {
        // no-op
    }
}
