// Stand-in for the Firebase topics subscriber, which can't be had here (no push server): a
// subscription is recorded in this device's preferences.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TopicsSubscriber {
    private final Context context;

    TopicsSubscriber(Context context) {
        this.context = context;
    }

    public Task<Void> subscribeToTopic(String topic) {
        context.getSharedPreferences(FirebaseMessaging.PREFS, 0).edit()
                .putBoolean("topic_" + topic, true).apply();
        // The task is already complete, with no server call as in Firebase.
        return Tasks.forResult(null);
    }
}
