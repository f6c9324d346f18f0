package ui.onboarding

/**
 * Data class representing the state of the pager UI.
 *
 * @property pages List of page identifiers.
 * @property pageIndex The index of the current page.
 * @property countryImageKey The key for the country image.
 * @property languageImageKey The key for the language image.
 * @property isNavigationEnabled Indicates if navigation is enabled.
 */
data class PagerUiState(
    val pages: List<Any?>,
    val pageIndex: Int,
    val countryImageKey: String,
    val languageImageKey: String,
    val isNavigationEnabled: Boolean,
)
