// Stand-in for the Firebase task type, which can't be had here: every step here completes at
// once, so a task holds its result and tells its listener synchronously.
package com.google.firebase.messaging;

public final class Task<T> {
    private final T result;

    Task(T result) {
        this.result = result;
    }

    public <R> Task<R> o(Continuation<T, R> continuation) {
        return continuation.then(result);
    }

    public void b(OnCompleteListener<T> listener) {
        listener.onComplete(this);
    }
}
