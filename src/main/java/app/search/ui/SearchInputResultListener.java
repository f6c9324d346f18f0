package app.search.ui;

/**
 * Declares no methods; it tags a listener that takes the results sent to a search input.
 */
public interface SearchInputResultListener {
}
