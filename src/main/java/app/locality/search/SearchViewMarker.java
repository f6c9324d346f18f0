/*
 * Declares nothing, so any class may implement it as a tag.
 */
package app.locality.search;

public interface SearchViewMarker {
}
