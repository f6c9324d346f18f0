package di

import ad.AdRepository
import android.content.Context
import app.util5.DispatchHolder
import config.AppConfig
import providers.Providers

/** Builds the repositories of the ad detail. */
object RepositoryModule {

    /** The repository the ad detail loads the ad and its similar ads from, with [config]. */
    @JvmStatic
    fun adDetailRepository(context: Context, config: AppConfig): AdRepository =
        RepositoryProvider.provideAdRepository(context, config)

    /**
     * The holder of the search service that the page of the search an ad was opened from is asked
     * of, with what the saved-search service reads beside it (as a push's search reads it).
     */
    @JvmStatic
    fun messagingRepository(context: Context): DispatchHolder = Providers.menuRepository(context)
}
