/*
 * Keeps, for each table named at construction, the observers told when that table is written;
 * notifyWrite calls them on the writer's thread. Observer sets are copy-on-write, so observers may
 * join or leave during a notification.
 */
package app.handlers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TableTracker {
    public interface Observer {
        void onWrite();
    }

    private final Map<String, Set<Observer>> observers = new HashMap<>();

    public TableTracker(BaseDatabase database, Map shadowTables, Map viewTables, String... tables) {
        for (String table : tables)
            observers.put(table, new CopyOnWriteArraySet<Observer>());
    }

    public void addObserver(String table, Observer observer) {
        // A table not named at construction has no set, so this throws NullPointerException.
        observers.get(table).add(observer);
    }

    public void removeObserver(String table, Observer observer) {
        observers.get(table).remove(observer);
    }

    public void notifyWrite(String table) {
        for (Observer observer : observers.get(table))
            observer.onWrite();
    }
}
