package di

import android.content.Context
import app.delegating.DelegatingAdapter
import app.helpers.AppUtils
import app.language.LanguageStore
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper
import country.CountryHelper

/** Builds the helpers that the main screen makes for itself. */
object ActivityModule {

    /**
     * The app's flags, as the app-review use case reads them, over [delegate], whose rater keeps the
     * date of the app's first launch, from which the review waits two days: the first start
     * stores it.
     */
    @JvmStatic
    fun flowManager(delegate: DelegatingAdapter): WorkHelper {
        val rater = delegate.target as CountryHelper
        if (!CountryHelper.getRaterPrefs(rater.context).contains(CountryHelper.buildLocaleKey("date_first_launch"))) {
            delegate.saveFirstLaunchDate()
        }
        return AppUtils.createAppFlags(delegate)
    }

    /** The app's preferences over [context]. */
    @JvmStatic
    fun contactManager(context: Context): DelegatingHelper = DelegatingHelper(context)

    /** Where the user's language is kept. */
    @JvmStatic
    fun pushManager(context: Context): LanguageStore = LanguageStore(context)
}
