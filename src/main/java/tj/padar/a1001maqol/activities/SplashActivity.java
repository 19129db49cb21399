/*
 * Launch screen that runs entirely in onCreate, in this order: it applies the saved night-mode
 * choice, shows the splash layout and enables messaging auto-init. It then subscribes to a
 * messaging topic unless a stored flag says this was done, goes fullscreen, and after a delay
 * hands off to OpenMainScreen. The only instance state is themeNo, read from the "Themes"
 * preferences.
 */
package tj.padar.a1001maqol.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import tj.padar.a1001maqol.R;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_THEME=0;
    public int themeNo;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences theme = getSharedPreferences("Themes", Context.MODE_PRIVATE);
        // A missing key gives DEFAULT_THEME 0; then 0 follows the system, 1 forces night, and any
        // other value, such as 2, forces day.
        themeNo = theme.getInt("ThemeNo", DEFAULT_THEME);
        int mode;
        switch(themeNo){
            case 0:
                mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
            case 1:
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
        SharedPreferences.Editor edit=getSharedPreferences("Themes", Context.MODE_PRIVATE).edit();
        // Writes the value just read back, so after the first launch the key holds 0 explicitly.
        edit.putInt("ThemeNo", themeNo).apply();
        
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // Both views are only checked for existence; a missing one throws NullPointerException
        // naming the resource before anything is shown.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.SplashScreenImage) == null) {
            String resourceName = view.getResources().getResourceName(R.id.SplashScreenImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        if ((TextView) ViewBindings.findChildViewById(view, R.id.tvAppNameSplash) == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvAppNameSplash);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // This cast requires the inflated root of activity_splash to be a ConstraintLayout.
        this.setContentView((ConstraintLayout) view);
        
        FirebaseMessaging instance = FirebaseMessaging.getInstance();
        // Turns on messaging auto-init and stores the setting
        FirebaseMessaging.AutoInit autoInit = instance.autoInit;
        // All auto-init changes happen while the autoInit lock is held, so other holders of that
        // lock see the handler removal, the saved flag and the enabled state change as one step.
        synchronized (autoInit) {
            autoInit.initialize();
            EventHandler handler = autoInit.dataCollectionHandler;
            if (handler != null) {
                // After unsubscribing, the subscriber no longer delivers events to this handler,
                // and the cleared field keeps it from being removed twice.
                autoInit.subscriber.unsubscribe(handler);
                autoInit.dataCollectionHandler = null;
            }
            FirebaseApp firebaseApp = instance.firebaseApp;
            // Ensures the app is not deleted before its application context is used.
            firebaseApp.checkNotDeleted();
            SharedPreferences.Editor messagingEdit = firebaseApp.applicationContext
                    .getSharedPreferences("com.google.firebase.messaging", 0).edit();
            messagingEdit.putBoolean("auto_init", true);
            messagingEdit.apply();
            instance.startSyncIfNecessary();
            // Set last, only after the preference is saved and sync has been started.
            autoInit.autoInitEnabled = Boolean.TRUE;
        }
        // addOnCompleteListener fires on success and on failure alike, so a failed subscription
        // still sets the flag; commit writes it synchronously.
        SharedPreferences preferences = this.getSharedPreferences("auth", Context.MODE_PRIVATE);
        // The flag is only written from the completion listener. Until that listener runs, the
        // topic subscription is attempted again on every launch.
        if(!preferences.getBoolean("hikmatli_sozlar", false))
            instance.topicsSubscriberTask.onSuccessTask(subscriber -> subscriber.subscribeToTopic("hikmatli_sozlar"))
                    .addOnCompleteListener(task -> preferences.edit().putBoolean("hikmatli_sozlar", true).commit());
          
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A Handler built with no arguments binds to this thread's Looper, so OpenMainScreen runs
        // on the main thread 3000 ms later.
        new Handler().postDelayed(new OpenMainScreen(this), 3000L);
    }
}
