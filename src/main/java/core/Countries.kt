package core

import app.common.util.CountryCodes

/** The countries that the app serves, and the one chosen: [CountryCodes]. */
object Countries {

    /** The codes of the countries that the user can pick. */
    fun available(): List<String> = CountryCodes.codes()

    /** The code of the chosen country, or of the default one. */
    fun currentCode(): String = CountryCodes.countryCode()
}
