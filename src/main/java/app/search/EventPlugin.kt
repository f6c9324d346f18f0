package app.search

/**
 * What [SearchesListFragment] does when the content behind one of its provider URIs changes.
 */
typealias EventPlugin = FilterPickerCallback
