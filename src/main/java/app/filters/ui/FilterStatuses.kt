package app.filters.ui

/** The filters' result count is known: [count] listings match. */
data class DataState(val count: Int) : FilterStatus

/** A count request was accepted and its answer is awaited. */
object AcceptedState : FilterStatus

/** No count has been asked for yet. */
object NoneState : FilterStatus
