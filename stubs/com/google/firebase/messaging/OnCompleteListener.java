// Stand-in for the Firebase task completion listener type, which can't be had here.
package com.google.firebase.messaging;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
