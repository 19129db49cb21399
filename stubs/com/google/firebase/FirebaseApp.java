// Stand-in for the Firebase core app, which can't be had here: it holds the application context
// the app hands over in onCreate.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    public final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Each call replaces the app here; Firebase returns the existing default app instead.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        return instance = new FirebaseApp(context);
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("FirebaseApp is not initialized in this process");
        return instance;
    }

    public void checkNotDeleted() {
        // Nothing deletes this stand-in's app.
    }
}
