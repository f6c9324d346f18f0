package app.locality.search

import app.parcel2.ItemType

/**
 * The search modes offered on the search-mode screen.
 */
interface ResultState

/** The modes to show, in order. */
data class ResultsLoaded(val items: List<ItemType>) : ResultState

/** No modes are known yet: whatever is shown stays. */
object ResultsEmpty : ResultState
