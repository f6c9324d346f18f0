package locale

/** Applies the language or country that the user chose to the app. */
interface LocaleManager {

    /** Makes [locale] (a language or a country code) the app's own. */
    fun setLocale(locale: String)

    /** The locale that the app uses for [language]. */
    fun localeFor(language: String): String
}
