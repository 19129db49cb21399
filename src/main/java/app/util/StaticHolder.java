/*
 * Class whose constructor always throws NullPointerException, so instances cannot be built.
 */
package app.util;

public final class StaticHolder {
  public StaticHolder() {
    throw null;
  }
}
