package country

import app.common.util.LocaleHelper
import it.mivenia.android.domain.ServiceLocator

/** The countries that the app serves, and which one the user is in. */
object CountryRepository {

    /** The data of one country: the [endpoint] of its remote features. */
    class CountryData(val endpoint: String?)

    /** The code of the user's country, such as "GR". */
    @JvmStatic
    fun currentCountryCode(): String = LocaleHelper.getCountryCode()

    /** The data of each country that the app's environment serves, by country code. */
    @JvmStatic
    val countryData: Map<String, CountryData>
        get() = ServiceLocator.config.let { mapOf(it.countryCode to CountryData(it.featuresUrl)) }
}
