// Stand-in for the Firebase Cloud Messaging SDK, which can't be had here (no push server): the
// auto-init setting and topic subscriptions are kept in this device's preferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import app.events.EventCallback;
import app.firebase.CoreApp;

public final class FirebaseMessaging {
    static final String PREFS = "com.google.firebase.messaging";
    private static FirebaseMessaging instance;
    public final CoreApp a;
    public final a_2 g;
    public final Task<TopicsSubscriber> h;

    private FirebaseMessaging(CoreApp app) {
        a = app;
        g = new a_2(app);
        h = new Task<>(new TopicsSubscriber(app.applicationContext));
    }

    public static synchronized FirebaseMessaging getInstance() {
        CoreApp app = CoreApp.getInstance();
        if (instance == null || instance.a != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    public void g() {
        // Syncing the token needs the push server, which isn't here.
    }

    public static final class a_2 {
        private final CoreApp app;
        public final EventSubscriber a = new EventSubscriber();
        public EventCallback c;
        public Boolean d;

        a_2(CoreApp app) {
            this.app = app;
        }

        public synchronized void a() {
            SharedPreferences prefs = app.applicationContext.getSharedPreferences(PREFS, 0);
            if (prefs.contains("auto_init")) {
                d = prefs.getBoolean("auto_init", false);
            } else {
                // Without a stored setting it follows the host's default, which never changes here.
                c = event -> { };
                a.subscribe(c);
            }
        }
    }
}
