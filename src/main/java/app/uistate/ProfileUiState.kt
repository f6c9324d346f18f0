package app.uistate

/**
 * What the profile menu shows: its rows, the state of a pending country change, whether the
 * profile is being reloaded, saved or refreshed.
 */
data class ProfileUiState(
    val content: ProfileData,
    val saveState: SaveState,
    val loadState: LoadState,
    val isSaving: Boolean,
    val isRefreshing: Boolean,
)

/** The rows of the profile menu. */
sealed interface ProfileData

/** No menu rows yet. */
data object ProfileDataEmpty : ProfileData

/** The menu rows above and below the settings. */
data class ProfileDataLoaded(val top: List<Any?>, val bottom: List<Any?>) : ProfileData

/** Whether the user's profile is being reloaded from the server. */
sealed interface LoadState

data object Loading : LoadState

data object CountLoaded : LoadState

data object CountFailed : LoadState

/** The state of a change that the user must confirm, such as a new country. */
sealed interface SaveState

data object SaveIdle : SaveState

data object SaveSuccess : SaveState
