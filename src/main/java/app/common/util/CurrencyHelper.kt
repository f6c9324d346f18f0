package app.common.util

import java.util.Currency
import java.util.Locale

/**
 * The currency that prices are shown in. It follows the device's locale until the user's own
 * currency is applied with [updateCurrentLocation].
 */
object CurrencyHelper {

    @JvmStatic
    var currency: CurrencyInfo = currencyInfo(Currency.getInstance(Locale.getDefault()).currencyCode)
        private set

    /**
     * Makes [currencyCode] (an ISO 4217 code such as "EUR") the current currency.
     */
    @JvmStatic
    fun updateCurrentLocation(currencyCode: String) {
        currency = currencyInfo(currencyCode)
    }

    private fun currencyInfo(currencyCode: String): CurrencyInfo =
        CurrencyInfo(currencyCode, Currency.getInstance(currencyCode).getSymbol(Locale.getDefault()))
}
