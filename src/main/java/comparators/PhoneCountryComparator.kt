package comparators

import it.mivenia.android.utils.PhoneCountry

/**
 * Orders the phone countries; [kind] selects the key. Kind 3 orders them by their ISO code and
 * kind 4 by their name, as localized for the user, so that sorting by 3 and then by 4 lists the
 * countries by name, with countries of the same name in the order of their codes.
 */
class PhoneCountryComparator(private val kind: Int) : Comparator<PhoneCountry> {

    override fun compare(a: PhoneCountry, b: PhoneCountry): Int = when (kind) {
        3 -> compareValues(a.isoCode, b.isoCode)
        4 -> compareValues(a.label, b.label)
        else -> throw IllegalStateException("Unknown phone country comparator $kind")
    }
}
