/*
 * Interface with no methods, so it can serve only as a type.
 */
package app.map;

public interface MapLayer {
}
