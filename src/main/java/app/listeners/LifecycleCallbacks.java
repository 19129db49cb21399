/*
 * Declares six no-argument lifecycle callbacks that any implementer must provide.
 */
package app.listeners;

public interface LifecycleCallbacks {
    void onCreate();
    void onResume();
    void onPause();
    void onDestroy();
    void onStart();
    void onStop();
}
