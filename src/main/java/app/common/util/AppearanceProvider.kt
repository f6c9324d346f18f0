package app.common.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import it.mivenia.android.domain.ServiceLocator

/**
 * The appearance the user picked for the app, kept in the app's preferences and applied to
 * AppCompat's night mode.
 */
object AppearanceProvider {

    private const val PREFERENCES = "appearance"
    private const val KEY_MODE = "mode"

    /** The options of the appearance picker, in the order it shows them. */
    val states: List<ThemeOption> = listOf(SystemThemeOption, LightThemeOption, DarkThemeOption)

    private val preferences
        get() = ServiceLocator.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The option picked last, or the system's appearance when none was picked. */
    @JvmStatic
    fun currentValue(): ThemeOption {
        val mode = preferences.getString(KEY_MODE, null)
        return states.firstOrNull { it.mode == mode } ?: SystemThemeOption
    }

    /** The option picked last, as the profile menu shows it. */
    @JvmStatic
    fun current(): ThemeOption = currentValue()

    /** The appearance picked last. */
    @JvmStatic
    fun getAppearanceState(): AppearanceMode = currentValue().appearance

    /** Keeps [option] and applies its appearance to the app. */
    @JvmStatic
    fun apply(option: ThemeOption) {
        preferences.edit().putString(KEY_MODE, option.mode).apply()
        AppCompatDelegate.setDefaultNightMode(option.appearance.value)
    }
}
