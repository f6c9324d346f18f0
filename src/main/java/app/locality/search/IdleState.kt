/*
 * Carries the list of SearchSpecs modes as a ResultState, with no other data.
 */
package app.locality.search

data class Idle(val modes: List<SearchSpecs>) : ResultState
