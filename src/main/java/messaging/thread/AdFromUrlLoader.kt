/*
 * Opens an ad's detail view from a link inside a thread. The ad URL is resolved through the
 * presenter's UrlResolver, the resolved query becomes an Ad model, and the presenter flags the ad
 * as sent and dispatches AdDetailSelected. Resolution errors are only logged.
 */
package messaging.thread

import analytics.client.await
import app.net.transform.UrlResolver
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.io.Serializable
import messaging2.AdInfo
import app.logging.AppLogger
import app.main.events.AdDetailSelected

class AdFromUrlLoader(
    private val presenter: ThreadDetailPresenter,
    private val ad: AdInfo
) {
    suspend fun load() {
        val urlResolver = presenter.resourceProvider.delegate as UrlResolver
        when (val result = urlResolver.resolve(ad.url, true).await()) {
            is SuccessResult -> {
                // The success payload is read as a map, and its "webservices_query" entry is the
                // only data carried into the Ad.
                val webserviceQuery = (result.data as Map<*, *>)["webservices_query"] as MutableMap<String, Any>
                val adModel = Ad(webServicesQuery = webserviceQuery as Serializable)
                // The flag is raised before the selection event is dispatched.
                presenter.adSentFlag.value = true
                presenter.dispatch(AdDetailSelected(adModel))
            }
            is ErrorResult -> AppLogger.logException("MessagingThreadDetailPresenter", result.exception)
        }


    }
}
