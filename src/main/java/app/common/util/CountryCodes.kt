package app.common.util

import android.content.Context
import android.content.SharedPreferences
import it.mivenia.android.domain.ServiceLocator
import java.util.Locale

/**
 * The countries that the app serves and the one that the user chose. The choice is kept in the
 * app's preferences; until one is made, [defaultCountry] stands.
 */
object CountryCodes {

    /** A served country, as the country picker lists it. */
    class CountryInfo(val name: String)

    /** The country of this build, also given to users stored before the country was kept. */
    const val defaultCountry = "GR"

    private const val PREFERENCES = "country_prefs"
    private const val KEY_COUNTRY = "country_code"

    /** Each served country by its code, named in the device's language. */
    @JvmStatic
    val countryData: Map<String, CountryInfo>
        get() = codes().associateWith { CountryInfo(Locale("", it).displayCountry) }

    /** The codes of the served countries. */
    @JvmStatic
    fun codes(): List<String> = listOf(defaultCountry)

    /** The languages spoken in each served country, by its code, as the device's locales list them. */
    @JvmStatic
    val languageCountries: Map<String, List<String>>
        get() = codes().associateWith { code ->
            Locale.getAvailableLocales().filter { it.country == code }.map { it.language }.distinct()
        }

    private fun preferences(): SharedPreferences =
        ServiceLocator.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The country that the user chose, or null before any choice. */
    @JvmStatic
    fun getSelectedCountry(): String? = preferences().getString(KEY_COUNTRY, null)

    /** Keeps [code] as the user's country. */
    @JvmStatic
    fun applyCountryCode(code: String) {
        preferences().edit().putString(KEY_COUNTRY, code).apply()
    }

    /** The country in use: the chosen one, else [defaultCountry]. */
    @JvmStatic
    fun countryCode(): String = getSelectedCountry() ?: defaultCountry

    /** The suffix of the environment keys for the country in use, e.g. "GR" for "prodGR". */
    @JvmStatic
    fun countrySuffix(): String = countryCode().uppercase(Locale.ROOT)

    /** The flag drawable shown for [language] ("immo_language_" and the language), or 0. */
    @JvmStatic
    fun getFlagResourceByBrowserLanguage(language: String): Int {
        val context = ServiceLocator.getApplication()
        return context.resources.getIdentifier(
            "immo_language_" + language.lowercase(Locale.ROOT), "drawable", context.packageName
        )
    }
}
