package format

import java.util.Currency
import java.util.Locale

/** Formats currencies for display. */
object CurrencyFormatter {

    /**
     * The symbol of the currency [code] (ISO 4217, such as "EUR") in the device's locale, for
     * example "€"; a code that is not a currency is returned as it is.
     */
    @JvmStatic
    fun symbolOf(code: String): String = try {
        Currency.getInstance(code).getSymbol(Locale.getDefault())
    } catch (e: IllegalArgumentException) {
        code
    }
}
