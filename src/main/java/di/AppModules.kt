package di

import android.content.Context
import android.content.Intent
import app.log.AppHelpers
import app.tracking.TrackingDelegate
import app.environment.AppConfig

/** The app-wide pieces that the main screen reaches. */
object AppModules {

    /** Handles an intent that opened or reached the main screen. */
    fun interface IntentHandler {
        fun handle(intent: Intent)
    }

    /** The handlers that every intent of the main screen goes through, in the order added. */
    @JvmStatic
    val intentHandlers: MutableList<IntentHandler> = mutableListOf()

    /** The repository of the user's profile over [context]. */
    @JvmStatic
    fun historySearchesManager(context: Context, config: AppConfig): TrackingDelegate =
        AppHelpers.createSearchStore(context)
}
