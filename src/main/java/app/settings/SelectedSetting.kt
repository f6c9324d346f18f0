package app.settings

/** The setting the user selected, or null when none is stored. */
data class SelectedSetting(val value: String?)
