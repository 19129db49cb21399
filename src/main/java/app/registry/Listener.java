/*
 * A marker interface with no members; a ListenerRegistry removes these.
 */
package app.registry;

public interface Listener {
}
