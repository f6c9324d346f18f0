package locale

import app.common.util.CountryCodes
import language.LocaleConfig

/** Applies the language or country that the user chose to the app. */
interface LocaleManager {

    /** Makes [locale] (a language or a country code) the app's own. */
    fun setLocale(locale: String)

    /** The locale that the app uses for [language]. */
    fun localeFor(language: String): String
}

/**
 * The app's locale as the onboarding sets it, by its country: [setLocale] keeps a country code
 * (such as "GR") as the user's country, which the market's configuration is built for
 * (CountryCodes), and [localeFor] gives the country that goes with a language (LocaleConfig).
 */
object CountryLocaleManager : LocaleManager {

    override fun setLocale(locale: String) = CountryCodes.applyCountryCode(locale)

    override fun localeFor(language: String): String = LocaleConfig.countryForLanguage(language)
}
