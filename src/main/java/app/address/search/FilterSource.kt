package app.address.search

/**
 * The activity that hosts the location pickers on the map: the same type as
 * [mapdraw.SearchLocationOnMapHost].
 */
typealias FilterSource = mapdraw.SearchLocationOnMapHost
