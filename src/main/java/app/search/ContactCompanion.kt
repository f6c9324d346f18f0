package app.search

/**
 * State of a selection of items, such as [WithFilters].
 */
interface ContactCompanion
