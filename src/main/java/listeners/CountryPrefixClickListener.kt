package listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.helpers2.CommonUtils
import it.mivenia.android.utils.PhoneCountry
import phones.PhoneCountries

/**
 * Kind 11: a tap on the phone prefix of a form on [fragment] opens the picker of the countries'
 * prefixes, with [country] selected.
 */
class CountryPrefixClickListener(
    private val kind: Int,
    private val fragment: Fragment,
    private val country: PhoneCountry,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            11 -> {
                val context = fragment.requireContext()
                fragment.startActivity(
                    CommonUtils.createPhonePrefixPickerIntent(context, PhoneCountries.load(context), country.isoCode)
                )
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
