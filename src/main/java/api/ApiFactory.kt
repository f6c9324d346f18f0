package api

import ad.AdRepository
import android.content.Context
import coroutines.CoroutineDispatchers
import providers.AppProviders

/** Builds the ads' repository that the profile, agency and note screens work through. */
object ApiFactory {

    /** The app's ads repository; the caller's [dispatchers] are the ones its view model runs on. */
    @JvmStatic
    fun createClient(context: Context, dispatchers: CoroutineDispatchers): AdRepository = AppProviders.adRepository(context)
}
