// Stand-in for the Firebase event handler type, which can't be had here.
package com.google.firebase.events;

public interface EventHandler {
    void handle(Object event);
}
