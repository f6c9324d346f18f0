package di

import android.content.Context
import app.environment.AppConfig
import app.log.AppHelpers
import app.tracking.TrackingDelegate

/** Builds the stores the ad detail keeps the user's visits and preferences in. */
object RepositoryFactory {

    /** The store of the user's session and preferences that the visits to an ad are logged with. */
    @JvmStatic
    fun adRepository(context: Context, config: AppConfig): TrackingDelegate = AppHelpers.createSearchStore(context)
}
