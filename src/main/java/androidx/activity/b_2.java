package androidx.activity;

import android.content.Intent;

import tj.padar.a1001maqol.activities.MainActivity;
import tj.padar.a1001maqol.activities.SplashActivity;

/**
 * The splash's delayed step: opens the main screen and closes the splash. The first argument is
 * the caller's step number and is not read.
 */
public final class b_2 implements Runnable {
    private final SplashActivity splash;

    public b_2(int step, SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
