package di

import ad.AdRepository
import android.content.Context
import app.common.util.NetworkUtils
import app.search.api.SearchApi
import app.util5.DispatchHolder
import config.AppConfig

/** Builds the repositories of the ad detail. */
object RepositoryModule {

    /** The repository the ad detail loads the ad and its similar ads from, with [config]. */
    @JvmStatic
    fun adDetailRepository(context: Context, config: AppConfig): AdRepository =
        RepositoryProvider.provideAdRepository(context, config)

    /** The holder of the search service that the page of the search an ad was opened from is asked of. */
    @JvmStatic
    fun messagingRepository(context: Context): DispatchHolder =
        DispatchHolder(NetworkUtils.getMainRetrofit().create(SearchApi::class.java))
}
