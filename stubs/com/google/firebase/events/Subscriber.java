// Stand-in for the Firebase event subscriber, which can't be had here.
package com.google.firebase.events;

import java.util.HashSet;
import java.util.Set;

public final class Subscriber {
    private final Set<EventHandler> handlers = new HashSet<>();

    public synchronized void subscribe(EventHandler handler) {
        handlers.add(handler);
    }

    public synchronized void unsubscribe(EventHandler handler) {
        handlers.remove(handler);
    }
}
