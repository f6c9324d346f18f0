package di

import ad.AdRepository
import android.content.Context
import app.util2.CommonUtils
import config.AppConfig

/** Hands out the app's repositories to the screens and jobs that build their own. */
object RepositoryProvider {

    /**
     * The ads repository with its parts (local and remote sources, favourites cache, start-up
     * settings, sync state, tracker, settings store) as CommonUtils.createDataSource puts it
     * together, on [config].
     */
    @JvmStatic
    fun provideAdRepository(context: Context, config: AppConfig): AdRepository =
        CommonUtils.createDataSource(context, config)
}
