package app.filters.ui

import ad.data.model.AdResultsCountResponse

/**
 * Builds the state of the filters' result count.
 */
object FiltersState {

    /**
     * A request in flight gives [AcceptedState]; otherwise a count response gives [DataState]
     * with its count, and no response gives [NoneState].
     */
    @JvmStatic
    fun of(isLoading: Boolean, response: AdResultsCountResponse?): FilterStatus =
        if (isLoading) AcceptedState else response?.let { DataState(it.count) } ?: NoneState
}
