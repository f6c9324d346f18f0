/*
 * Callback told of a removed search through a single int argument.
 */
package app.search;

public interface SearchRemovedListener {
    void onSearchRemoved(int i);
}
