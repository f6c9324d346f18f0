package picker

import android.content.Context
import android.content.Intent
import app.helpers2.CommonUtils
import it.mivenia.android.utils.PhoneCountry

/** The intents that open the app's pickers. */
object PickerIntents {

    /** The picker of a phone prefix among [countries], with the country [isoCode] chosen. */
    @JvmStatic
    fun create(context: Context, countries: List<PhoneCountry>, isoCode: String): Intent =
        CommonUtils.createPhonePrefixPickerIntent(context, countries, isoCode)
}
