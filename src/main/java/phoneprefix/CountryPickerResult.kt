package phoneprefix

import it.mivenia.android.utils.PhoneCountry

/** What the phone prefix picker gives back: the country picked, or null when none was. */
data class CountryPickerResult(val country: PhoneCountry?)
