package app.main.events

/**
 * Nobody asked for the drawn area, so the filters open with it: the same event as
 * [FiltersWithLocation].
 */
typealias LocationFallbackEvent = FiltersWithLocation

/** Opening the filters with the area, as the around-position screen's collector names it. */
typealias OpenFiltersEvent = FiltersWithLocation
