/*
 * Adapts a stored no-argument action to an androidx lifecycle observer, invoking it on every
 * onStart call and doing nothing for the other five callbacks.
 */
package tj.padar.a1001maqol.ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ForegroundAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only onStart runs the stored action. All other callbacks are ignored.
 */
public final class DefaultProcessLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * The constructor stores a ForegroundAction here, so that type must be assignable to
     * Function0<Unit>; the value returned by invoke is discarded.
     */
    public final Function0<Unit> onForegroundAction;
    
    public DefaultProcessLifecycleObserver(ForegroundAction onForegroundAction) {
        this.onForegroundAction=onForegroundAction;
    }
    
    @Override public final void onStart(LifecycleOwner owner) {
        this.onForegroundAction.invoke();
    }
    
    @Override public final void onCreate(LifecycleOwner owner) {
    // ignore
    }
    
    @Override public final void onResume(LifecycleOwner owner) {
    // ignore
    }
    
    @Override public final void onPause(LifecycleOwner owner) {
    // ignore
    }
    
    @Override public final void onStop(LifecycleOwner owner) {
    // ignore
    }
    
    @Override public final void onDestroy(LifecycleOwner owner) {
    // ignore
    }
}
