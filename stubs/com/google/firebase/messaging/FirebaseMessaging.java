// Stand-in for the Firebase Cloud Messaging SDK, which can't be had here (no push server): the
// auto-init setting and topic subscriptions are kept in this device's preferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

public final class FirebaseMessaging {
    static final String PREFS = "com.google.firebase.messaging";
    private static FirebaseMessaging instance;
    public final FirebaseApp firebaseApp;
    public final AutoInit autoInit;
    public final Task<TopicsSubscriber> topicsSubscriberTask;

    private FirebaseMessaging(FirebaseApp app) {
        firebaseApp = app;
        autoInit = new AutoInit(app);
        topicsSubscriberTask = Tasks.forResult(new TopicsSubscriber(app.applicationContext));
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.firebaseApp != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    public void startSyncIfNecessary() {
        // Syncing the token needs the push server, which isn't here.
    }

    public static final class AutoInit {
        private final FirebaseApp app;
        public final Subscriber subscriber = new Subscriber();
        public EventHandler dataCollectionHandler;
        public Boolean autoInitEnabled;

        AutoInit(FirebaseApp app) {
            this.app = app;
        }

        /**
         * Firebase initializes once; here every call rereads the setting and, without one,
         * subscribes another handler.
         */
        public synchronized void initialize() {
            SharedPreferences prefs = app.applicationContext.getSharedPreferences(PREFS, 0);
            if (prefs.contains("auto_init")) {
                autoInitEnabled = prefs.getBoolean("auto_init", false);
            } else {
                // Without a stored setting it follows the host's default, which never changes here.
                dataCollectionHandler = event -> { };
                subscriber.subscribe(dataCollectionHandler);
            }
        }
    }
}
