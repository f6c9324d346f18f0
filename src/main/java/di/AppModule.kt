package di

import android.content.Context
import app.log.AppHelpers
import dispatchers.DispatcherProvider

/** Builds the app's shared dependencies for the screens that make their own. */
object AppModule {

    /** The controller of the searches, over the search API. */
    @JvmStatic
    fun provideApiService(context: Context, dispatchers: DispatcherProvider) =
        AppHelpers.createSearchController(context, dispatchers)

    /** The session the account's searches are stored under. */
    @JvmStatic
    fun provideAccountSession(context: Context) = AppHelpers.createSearchStore(context)

    /** The source of the polygons of the searches' areas. */
    @JvmStatic
    fun provideSearchDataSource(context: Context, dispatchers: DispatcherProvider) =
        AppHelpers.getSharedClient(context, dispatchers)

    /** The storage the searches are kept in. */
    @JvmStatic
    fun provideStorage(context: Context) = AppHelpers.createProvider(context)
}
