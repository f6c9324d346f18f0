package app.filters.ui

/**
 * State of the filters' result count shown on the search button: a count ([DataState]), a
 * request that was accepted ([AcceptedState]), or none yet.
 */
interface FilterStatus
