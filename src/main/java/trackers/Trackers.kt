package trackers

import android.content.Context
import api.PrimaryApi
import api.SecondaryApi
import config.AppConfig
import app.util2.CommonUtils
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainModule
import it.mivenia.android.domain.ServiceLocator
import network.RetrofitProvider
import remote.RemoteDataSource

/** The server side that a deep link's URL is resolved on. */
object Trackers {

    /**
     * The listings servers of [context]'s app with the session, the tracking and the service
     * client that their requests carry, as the ads data source (CommonUtils.createDataSource)
     * puts them together, with the app's config.
     */
    @JvmStatic
    fun create(context: Context): RemoteDataSource {
        val gson = DomainModule.gson()
        return RemoteDataSource(
            RetrofitProvider.primary().create(PrimaryApi::class.java),
            RetrofitProvider.secondary().create(SecondaryApi::class.java),
            gson,
            CommonUtils.createSessionStore(context),
            c_2(gson, CommonUtils.createTracker(context)),
            ServiceLocator.analytics(context),
            ServiceLocator.serviceClient(context),
            AppConfig(),
        )
    }
}
