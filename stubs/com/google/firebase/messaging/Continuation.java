// Stand-in for the Firebase task continuation type, which can't be had here.
package com.google.firebase.messaging;

public interface Continuation<T, R> {
    Task<R> then(T result);
}
