/*
 * Has no members; SearchClearResultListener implements it purely as a type tag.
 */
package app.locality.search;

public interface SearchResultListener {
}
