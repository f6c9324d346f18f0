/*
 * Empty interface that declares no methods or constants; it only names a type.
 */
package app.search.ui;

public interface ListingMarker {
}
