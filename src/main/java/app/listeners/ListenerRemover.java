/*
 * Removes each listener in a raw list from a registry, one remove call per element, duplicates
 * included.
 */
package app.listeners;

import java.util.ArrayList;

import app.registry.Listener;
import app.registry.ListenerRegistry;

public final class ListenerRemover{
    public static final void removeAll(ListenerRegistry src, ArrayList listeners){
        for(Listener listener : (ArrayList<Listener>) listeners)
            src.remove(listener);
    }
}
