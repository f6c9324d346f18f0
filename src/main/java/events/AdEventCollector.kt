package events

import ad.detail.ui.ActionDispatcher
import app.advertiser.call.CallAdvertiserPresenter
import rx.Observable
import rx.functions.Func1

/**
 * The stream steps of the ads repository that [ActionDispatcher] runs, by [kind]: 10 turns an
 * error of the services into the error of the ad, 11 reads the ads of a multiple-ads answer and
 * 12 searches the services for the stored ads of a query. Each step gives the stream that goes on.
 */
class AdEventCollector(private val kind: Int, private val target: Any?, private val extra: Any?) :
    Func1<Any?, Observable<Any?>> {

    /**
     * Kind 10: the failure of a request of [source] for the ad [adId] with [params], as the ad's
     * error; as in ActionDispatcher, the source is not kept.
     */
    constructor(source: CallAdvertiserPresenter, adId: String, params: Map<String, Any>) :
        this(10, adId, params.mapValues { it.value.toString() })

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?): Observable<Any?> =
        ActionDispatcher(kind, target, extra).invoke(value) as Observable<Any?>
}
