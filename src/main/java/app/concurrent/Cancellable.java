/*
 * One operation, cancel, for work that can be stopped before it ends.
 */
package app.concurrent;

public interface Cancellable {
    void cancel();
}
