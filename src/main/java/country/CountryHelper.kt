/*
 * Reads and changes the app's country through CountryCodes. It maps a language key to a country
 * code, gives the name of the current country, and switches the current country, rejecting unknown
 * codes with IllegalArgumentException. The companion opens the app_rater_pref preferences and
 * builds keys suffixed with part of the configured app version.
 */
package country

import android.content.Context
import android.content.SharedPreferences
import app.logging.AppLogger
import app.common.util.CountryCodes
import it.mivenia.android.domain.ServiceLocator
import language.LanguageCountryMatcher
import java.util.Locale
import kotlin.jvm.internal.Ref

class CountryHelper(val context: Context, variant: Int) {

    companion object {

        @JvmStatic
        fun getRaterPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_rater_pref", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun buildLocaleKey(key: String): String {
            val languageCode = ServiceLocator.config.appVersion
            // Keeps the first two dot-separated parts joined by an underscore. For example,
            // appVersion "5.12.3" gives "5_12", so key "x" becomes "x_5_12", while "5" with no dot
            // gives "x_5".
            val countryCode = languageCode.split(".").let { if (it.size > 1) it.subList(0, 2).joinToString("_") else languageCode }
            return key + "_" + countryCode
        }
    }

    fun countryForLanguage(languageKey: String): String {
        val languageCountries = CountryCodes.languageCountries
        val lowercaseKey = languageKey.lowercase(Locale.ROOT)
        val matchedCountry = Ref.ObjectRef<String>()
        // Each entry goes to the matcher with the lowercase key, and the result is whatever the
        // matcher stores in matchedCountry.
        languageCountries.forEach(LanguageCountryMatcher(1, lowercaseKey, matchedCountry)::invoke)
        // When no entry sets a country, "GR" is returned.
        return matchedCountry.element ?: "GR"
    }

    fun getCountryName(): String {
        val countryCode: String = CountryCodes.countryCode()

        val countryData = CountryCodes.countryData
        // A code missing from countryData, or one with a null name, falls through to the throw.
        countryData[countryCode]?.name?.let {
            return it
        }
        throw IllegalArgumentException("Invalid country $countryCode")

    }

    fun updateCountry(countryKey: String) {
        AppLogger.debug("CountryHelper", "Updating country: %s", countryKey)
        val validCountries = CountryCodes.codes()
        // Checked first, so an unknown key never reaches applyCountryCode.
        if (countryKey !in validCountries) throw IllegalArgumentException("Invalid country $countryKey")
        CountryCodes.applyCountryCode(countryKey)
    }

}
