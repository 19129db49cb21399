package tj.padar.a1001maqol.ads;

import androidx.lifecycle.e_2;
import androidx.lifecycle.o_2;

import app.callbacks.ForegroundAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only g runs the stored action. All other callbacks are ignored.
 */
public final class DefaultProcessLifecycleObserver implements e_2 {
    public final Function0<Unit> onForegroundAction;
    
    public DefaultProcessLifecycleObserver(ForegroundAction onForegroundAction) {
        this.onForegroundAction=onForegroundAction;
    }
    
    /**
     * The action runs again on every call, not just the first.
     */
    @Override public final void g(o_2 owner) {
        this.onForegroundAction.invoke();
    }
    
    @Override public final void a(o_2 owner) {
    // ignore
    }
    
    @Override public final void b(o_2 owner) {
    // ignore
    }
    
    @Override public final void d(o_2 owner) {
    // ignore
    }
    
    @Override public final void f(o_2 owner) {
    // ignore
    }
    
    @Override public final void e(o_2 owner) {
    // ignore
    }
}
