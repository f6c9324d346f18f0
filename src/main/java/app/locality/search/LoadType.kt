package app.locality.search

/**
 * Search state with no recent searches to show: the recent searches section is hidden.
 */
object LoadType : SearchStateMarker
