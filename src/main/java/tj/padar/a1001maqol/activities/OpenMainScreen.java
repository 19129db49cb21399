/*
 * AppStartTest sees this run three seconds after launch; finishing the splash means back on the
 * main screen does not return to it.
 */
package tj.padar.a1001maqol.activities;

import android.content.Intent;

/**
 * The splash's delayed step: opens the main screen and closes the splash.
 */
public final class OpenMainScreen implements Runnable {
    private final SplashActivity splash;

    public OpenMainScreen(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
