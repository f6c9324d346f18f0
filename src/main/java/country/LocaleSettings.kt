package country

import app.common.util.CurrencyHelper
import app.common.util.CurrencyInfo
import app.common.util.LocaleHelper

/** The user's locale settings that prices and texts follow. */
object LocaleSettings {

    /** The currency that prices are shown in. */
    @JvmStatic
    fun currency(): CurrencyInfo = CurrencyHelper.currency

    /** The language of the app's texts. */
    @JvmStatic
    fun language(): String = LocaleHelper.getSelectedLanguage()
}
