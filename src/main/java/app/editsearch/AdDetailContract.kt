package app.editsearch

/**
 * What the locality card of the edit search screen shows: the saved search's area on a map
 * ([ActiveUiState]) or nothing ([InactiveUiState]).
 */
sealed interface AdDetailContract

/**
 * No area to show: the locality card stays hidden.
 */
object InactiveUiState : AdDetailContract
