/*
 * A marker interface that adds no members beyond extending Cloneable.
 */
package app.http.body;

public interface Copyable extends Cloneable {
}
