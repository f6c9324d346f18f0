package currency

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import app.common.util.CurrencyHelper
import format.CurrencyFormatter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The setting where the user picks the currency that prices are shown in; the picker's choice goes
 * to [currencyViewModel].
 */
class CurrencyPickerFragment : Fragment() {

    val currencyViewModel: CurrencyViewModel by viewModels()
}

/** Keeps the chosen currency and the symbol that the setting shows for it. */
class CurrencyViewModel(application: Application) : AndroidViewModel(application) {

    val currencyStore = CurrencyStore(application)

    val state = MutableStateFlow(CurrencyState(CurrencyFormatter.symbolOf(currencyStore.currentCurrency())))
}

/**
 * The currency that the user chose, kept in the default shared preferences under "currency" and
 * applied to the prices shown.
 */
class CurrencyStore(private val application: Application) {

    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(application)

    /** The chosen currency's code, or the one the prices are shown in when none was chosen. */
    fun currentCurrency(): String = preferences.getString("currency", null) ?: CurrencyHelper.currency.code

    /** Makes [code] the chosen currency and shows prices in it. */
    fun setCurrency(code: String) {
        preferences.edit().putString("currency", code).apply()
        CurrencyHelper.updateCurrentLocation(code)
    }
}
