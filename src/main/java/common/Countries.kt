package common

import android.content.Context
import app.helpers.AppUtils
import it.mivenia.android.utils.PhoneCountry

/** The phone countries of the app's assets, as AppUtils.loadCountries reads them. */
fun Context.loadCountries(): List<PhoneCountry> = AppUtils.loadCountries(this)
