package extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.AppLogger
import it.mivenia.android.domain.AppConfigProvider
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.utils.PhoneCountry
import phones.PhoneCountries

/**
 * Starting other screens and apps, and reading phone numbers, for the screens' state collectors.
 */
object AndroidExtensions {

    /** Starts [intent]; when no app can handle it, the failure is logged and nothing opens. */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException("AndroidExtensions", e)
        }
    }

    /**
     * The country whose dialling prefix starts [phone] (the longest such prefix); without one, the
     * app's default country.
     */
    @JvmStatic
    fun phoneCountryOf(phone: String?): PhoneCountry {
        val countries = PhoneCountries.load(ServiceLocator.getApplication())
        return countries.filter { phone != null && it.prefix.isNotEmpty() && phone.startsWith(it.prefix) }
            .maxByOrNull { it.prefix.length }
            ?: countries.first { it.code == AppConfigProvider.get().getDefaultCountryCode() }
    }

    /** Opens [url] in the app that handles it, such as the browser or the store. */
    @JvmStatic
    fun openExternalLink(activity: Activity, url: String) {
        startActivitySafely(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
