package app.common.util

import it.mivenia.android.domain.ServiceLocator
import java.util.Currency
import java.util.Locale

/**
 * The currencies that prices can be shown in: the ones the user can pick, the one in use (see
 * [CurrencyHelper]) and the default of the app's country.
 */
object DownloadViewModelHolder {

    /** Every currency that the platform knows, by code, for the currency picker. */
    @JvmStatic
    val currencies: List<CurrencyInfo>
        get() = Currency.getAvailableCurrencies()
            .sortedBy { it.currencyCode }
            .map { CurrencyInfo(it.currencyCode, it.getSymbol(Locale.getDefault())) }

    /** The code (ISO 4217) of the currency in use, which the requests carry. */
    @JvmStatic
    fun getCurrency(): String = CurrencyHelper.currency.code

    /** The code of the currency that the picker starts on: the one in use. */
    @JvmStatic
    fun getSelectedCurrency(): String = getCurrency()

    /** The code of the currency of the app's country, such as "EUR". */
    @JvmStatic
    fun defaultCurrency(): String =
        Currency.getInstance(Locale("", ServiceLocator.config.countryCode)).currencyCode
}
