package di

import android.content.Context
import app.auth.SessionManager
import app.login.UserManager
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper
import it.mivenia.android.domain.ServiceLocator

/** Hands the app's shared services to the screens that build their own presenters. */
object Injector {

    /** The app's remote flags, as the application provides them. */
    @JvmStatic
    fun appFlagsProvider(context: Context): DelegatingHelper = ServiceLocator.appFlagsProvider

    /** The users of the device, whose session the calls carry. */
    @JvmStatic
    fun sessionManager(context: Context): UserManager = SessionManager.from(context)

    /** The feature toggles of the country that [source] holds, over the app's remote flags. */
    @JvmStatic
    fun featureToggles(source: WorkHelper): WorkHelper = WorkHelper(source.secondary, ServiceLocator.appFlagsProvider, true)
}
