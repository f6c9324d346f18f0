package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import app.common.util.LocaleHelper
import app.helpers.AppUtils as CountryUtils
import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.utils.PhoneCountry

/** What the forms read from a context: theme colours, drawables, the network and phone prefixes. */
object ContextUtils {

    @JvmStatic
    fun getThemeAttrOutline(context: Context): Int = with(AppUtils) { context.getThemeAttrOutline() }

    @JvmStatic
    fun getThemeAttrOnPrimary(context: Context): Int = with(AppUtils) { context.getThemeAttrOnPrimary() }

    @JvmStatic
    fun getDrawableOrNull(context: Context, @DrawableRes resId: Int): Drawable? = AppUtils.getDrawableOrNull(context, resId)

    @JvmStatic
    fun isOnline(context: Context): Boolean = AppUtils.isOnline(context)

    /**
     * The country whose prefix [phone] starts with, the longest one when several do; without a
     * match, the country of the app's locale, else the first country known.
     */
    @JvmStatic
    fun phoneCountryFromNumber(phone: String?): PhoneCountry {
        val countries = CountryUtils.loadCountries(ServiceLocator.application)
        return phone?.let { number -> countries.filter { number.startsWith(it.value) }.maxByOrNull { it.value.length } }
            ?: countries.firstOrNull { it.isoCode.equals(LocaleHelper.getCountryCode(), ignoreCase = true) }
            ?: countries.first()
    }
}
