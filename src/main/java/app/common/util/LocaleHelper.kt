package app.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import app.utils2.AppUtils
import java.util.Locale

/**
 * Global locale configuration for app.
 *
 * Holds the default language and country code and the current selection, and
 * provides locale resolution and context application for runtime language switching.
 */
object LocaleHelper {
    /**
     * Default language code, e.g. "en", "el".
     */
    lateinit var defaultLanguage: String

    /**
     * Default country code, e.g. "US", "GR".
     */
    lateinit var defaultCountryCode: String

    /** App context wrapper. */
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: AppContextWrapper

    /** Mapping of language codes to preferred country codes. */
    var countryByLanguage: Map<String, String> = emptyMap()

    /** Country code mapped to the currently selected language, if there is one. */
    var cachedCountry: String? = null

    /**
     * Currently selected language code.
     */
    @JvmField
    var selectedLanguage: String? = null

    /**
     * Returns the cached country code, or the country of the app context's first configured locale.
     */
    fun getCountryCode(): String {
        // The var is copied to a local so that the null check and the return see the same value,
        // which allows the smart cast.
        val currentCachedCountry = cachedCountry
        if (currentCachedCountry != null) {
            return currentCachedCountry
        }
        // Nothing is cached on this path, so the context configuration is queried on every call
        // while cachedCountry is null. appContext must be set first, or the lateinit access
        // throws.
        val defaultCountryCode = with(AppUtils) { appContext.getConfiguration2() }.locales[0].country
        return defaultCountryCode
    }

    /**
     * Returns the currently selected language.
     * Defaults to [defaultLanguage] if nothing was selected.
     */
    fun getSelectedLanguage(): String = selectedLanguage ?: defaultLanguage

    /** The same as [getSelectedLanguage]. */
    fun getLanguage(): String = getSelectedLanguage()

    /**
     * Returns the display value mapped to the currently selected language,
     * or the language itself when no value is mapped.
     */
    fun getLocalizedValue(context: Context): String {
        val localeValues = AppUtils.getStringArrayRes(context, R.array.language_locale_values)
        val displayValues = AppUtils.getStringArrayRes(context, R.array.language_display_values)
        // zip stops at the shorter array, so unpaired entries are dropped. Keys are lowercased for
        // a case-insensitive lookup, and a duplicate key keeps the last display value.
        val displayMap = localeValues.zip(displayValues)
            .associate { (locale, display) -> locale.lowercase() to display }
        return displayMap[getSelectedLanguage().lowercase()] ?: getSelectedLanguage()
    }

    /**
     * Wraps a context with the locale of the currently selected language.
     */
    fun wrapWithDefaultLocale(context: Context): Context {
        return createLocalizedContext(context, getSelectedLanguage())
    }

    /**
     * Creates a localized context with the specified language.
     * Country code is looked up from [countryByLanguage], falling back to [defaultCountryCode].
     */
    fun createLocalizedContext(context: Context, language: String): Context {
        val mappedCountry = LocaleHelper.countryByLanguage[language]
        // defaultCountryCode must be initialized before an unmapped language is used, or the
        // lateinit access throws.
        val localizedCountry = mappedCountry ?: LocaleHelper.defaultCountryCode
        // Locale uppercases the country again, so "GR" ends up as "GR" either way.
        val _countryLower = localizedCountry.lowercase(Locale.getDefault())
        val baseLocale = Locale(language.lowercase(Locale.getDefault()), _countryLower)
        // Fall back to a language-only locale when no available locale has this language
        val validLocale = Locale.getAvailableLocales().any { it.language == baseLocale.language }
        val locale = if (validLocale) baseLocale else Locale(baseLocale.language)
        // This changes the JVM-wide default, which affects formatting and every later
        // lowercase(Locale.getDefault()) call.
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        // Stored exactly as passed, without lowercasing.
        selectedLanguage = language
        // Stays null when the language is unmapped. getCountryCode then reads the context
        // configuration, not defaultCountryCode.
        cachedCountry = mappedCountry
        return context.createConfigurationContext(config)
    }
}
