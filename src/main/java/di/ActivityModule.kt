package di

import android.content.Context
import app.delegating.DelegatingAdapter
import app.helpers.AppUtils
import app.language.LanguageStore
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper

/** Builds the helpers that the main screen makes for itself. */
object ActivityModule {

    /** The app's flags, as the app-review use case reads them, over [delegate]. */
    @JvmStatic
    fun flowManager(delegate: DelegatingAdapter): WorkHelper = AppUtils.createAppFlags(delegate)

    /** The app's preferences over [context]. */
    @JvmStatic
    fun contactManager(context: Context): DelegatingHelper = DelegatingHelper(context)

    /** Where the user's language is kept. */
    @JvmStatic
    fun pushManager(context: Context): LanguageStore = LanguageStore(context)
}
