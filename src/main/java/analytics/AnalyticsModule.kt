package analytics

import android.content.Context
import android.database.ContentObserver
import app.util2.CommonUtils
import dispatchers.DispatcherProvider

/** Builds the data and tracking dependencies for the screens that make their own. */
object AnalyticsModule {

    /** The app's data source. */
    @JvmStatic
    fun provideEventStore(context: Context, dispatchers: DispatcherProvider) =
        CommonUtils.createDataSource(context, dispatchers)

    /** The sync of the app's content, told of issues through [issuesObserver]. */
    @JvmStatic
    fun provideConsentManager(context: Context, issuesObserver: ContentObserver?) =
        CommonUtils.createContentSync(context, issuesObserver)

    /** The store of the user's session. */
    @JvmStatic
    fun provideSettings(context: Context) = CommonUtils.createSessionStore(context)
}
