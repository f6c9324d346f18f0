package profile.webview

/** The profile was saved. */
data object CheckboxGroupViewModelState : WebViewUiState
