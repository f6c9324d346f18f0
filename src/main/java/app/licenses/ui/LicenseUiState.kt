package app.licenses.ui

/**
 * A data class representing UI state for the [LicensesActivity] screen.
 *
 * @property licenseList List of [LicenseLibrary] to be displayed on the screen.
 * @property error The [Throwable] if there was an error.
 */
internal data class LicenseUiState(
    val licenseList: List<LicenseLibrary>,
    val error: Throwable?,
)
