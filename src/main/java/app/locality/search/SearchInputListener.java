/*
 * Empty marker interface; SearchClearResultListener implements it without adding any method.
 */
package app.locality.search;

public interface SearchInputListener {
}
