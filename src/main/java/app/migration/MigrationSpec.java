/*
 * A marker interface with no members; BaseDatabase subclasses report a set of its implementations.
 */
package app.migration;

public interface MigrationSpec {
}
