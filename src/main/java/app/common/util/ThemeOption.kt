package app.common.util

import androidx.annotation.StringRes
import it.mivenia.android.R

/**
 * A choice of the appearance picker: its key [mode], the label shown for it and the appearance it
 * sets.
 */
sealed class ThemeOption(val mode: String, @StringRes val labelRes: Int, val appearance: AppearanceMode) {

    /** The key of the option, as the picker gives it back. */
    val name: String get() = mode

    companion object {
        /** No option to pick: the app's config forces the dark theme, and the menu hides the picker. */
        @JvmField
        val NONE: ThemeOption = ForcedDarkThemeOption
    }
}

/** The appearance follows the system's. */
data object SystemThemeOption : ThemeOption("system", R.string.theme_option_system, AppearanceMode.SYSTEM)

/** Always light. */
data object LightThemeOption : ThemeOption("light", R.string.theme_option_light, AppearanceMode.LIGHT)

/** Always dark. */
data object DarkThemeOption : ThemeOption("dark", R.string.theme_option_dark, AppearanceMode.DARK)

/** Dark, forced by the app's config whatever the user picked. */
data object ForcedDarkThemeOption : ThemeOption("forced_dark", R.string.theme_option_dark, AppearanceMode.DARK)
