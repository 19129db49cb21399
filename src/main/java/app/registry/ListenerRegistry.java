/*
 * One method removing a Listener; Kotlin can supply it as a lambda.
 */
package app.registry;

public interface ListenerRegistry {
    void remove(Listener listener);
}
