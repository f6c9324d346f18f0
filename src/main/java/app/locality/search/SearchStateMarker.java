/*
 * Empty interface used only as a type tag; implementers owe no methods.
 */
package app.locality.search;

public interface SearchStateMarker {
}
