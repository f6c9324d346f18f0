package phonecountries

import android.content.Context
import app.helpers.AppUtils
import it.mivenia.android.utils.PhoneCountry

/** The countries whose phone prefixes the forms offer. */
object PhoneCountries {

    /** The countries with their prefixes, as the app ships them. */
    @JvmStatic
    fun list(context: Context): List<PhoneCountry> = AppUtils.loadCountries(context)
}
