package phones

import android.content.Context
import it.mivenia.android.utils.PhoneCountry

/** The countries whose phone prefixes the forms offer: [phonecountries.PhoneCountries]. */
object PhoneCountries {

    @JvmStatic
    fun load(context: Context): List<PhoneCountry> = phonecountries.PhoneCountries.list(context)
}
