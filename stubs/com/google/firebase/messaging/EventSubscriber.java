// Stand-in for the Firebase event subscriber, which can't be had here.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

import app.events.EventCallback;

public final class EventSubscriber {
    private final Set<EventCallback> handlers = new HashSet<>();

    synchronized void subscribe(EventCallback handler) {
        handlers.add(handler);
    }

    public synchronized void a(EventCallback handler) {
        handlers.remove(handler);
    }
}
