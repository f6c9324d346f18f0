package profile.webview

/**
 * What the profile's web page shows: how its save went ([uiState]), whether a save is under way
 * ([isLoading]) and whether the last one failed ([saveFailed]).
 */
data class WebViewProfileState(
    val uiState: WebViewUiState,
    val isLoading: Boolean,
    val saveFailed: Boolean,
)
