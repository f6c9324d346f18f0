package profile.webview

/** How the save of the profile's web page went. */
sealed interface WebViewUiState
