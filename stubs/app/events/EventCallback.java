// Stand-in for the Firebase event handler type, which can't be had here.
package app.events;

public interface EventCallback {
    void handle(Object event);
}
