/*
 * Interface with no methods, usable only as a type.
 */
package app.search;

public interface SearchMarker {
}
