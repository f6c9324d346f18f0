package app.main.events

/**
 * The edited search was deleted.
 * @param searchId Id of the deleted search, 0 when it had none.
 */
data class SearchDeletedEvent(val searchId: Long) : UiEvent
