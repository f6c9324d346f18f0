/*
 * Callback with separate notifications for a deleted search and a saved search.
 */
package app.search;

public interface SearchActionListener {
    void onSearchDeleted();

    void onSearchSaved();
}
