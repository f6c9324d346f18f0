package app.ad.data

import ad.AdRepository
import android.content.Context
import config.AppConfig
import di.RepositoryProvider

/** Makes the app's repositories of ads. */
object AdRepositories {

    /** The repository of the ads, with [config], over the app's data that [context] leads to. */
    @JvmStatic
    fun create(context: Context, config: AppConfig): AdRepository = RepositoryProvider.provideAdRepository(context, config)
}
