package app.common.util

import androidx.appcompat.app.AppCompatDelegate

/** The appearance that the user picked for the app; [value] is AppCompat's night mode for it. */
enum class AppearanceMode(val value: Int) {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
