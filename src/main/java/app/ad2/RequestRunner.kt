/*
 * Runs an AdLoadAction for the repository and response on the IO dispatcher, suspending the caller
 * until it finishes and returning its result.
 */
package app.ad2

import ad.AdLoadAction
import ad.AdRepository
import ad.data.model.AdResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface RequestRunner {
    companion object {
        @JvmStatic
        suspend fun load(repository: AdRepository, adResponse: AdResponse): Any? =
            withContext(Dispatchers.IO, AdLoadAction(repository, adResponse, true, null) as suspend CoroutineScope.() -> Any?)
    }
}
