// Stand-in for the Firebase core app, which can't be had here: it holds the application context
// the app hands over in onCreate.
package app.firebase;

import android.content.Context;

public final class CoreApp {
    private static CoreApp instance;
    public final Context applicationContext;

    private CoreApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized CoreApp initializeApp(Context context) {
        return instance = new CoreApp(context);
    }

    public static synchronized CoreApp getInstance() {
        if (instance == null) throw new IllegalStateException("CoreApp is not initialized in this process");
        return instance;
    }

    public void checkNotDeleted() {
        // Nothing deletes this stand-in's app.
    }
}
