/*
 * Holds the suspended state of GeoHashProximityIterator.loadAdsForSearch across a suspension and
 * resumes it. The fields keep values and a step label between calls, and resuming stores the
 * result before calling the function again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.geo

import app.search.proximity.GeoHashProximityIterator
import areas.GeoHashArea
import it.mivenia.android.search.data.entity.Search
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SearchContinuation(
    val owner: GeoHashProximityIterator,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    var `L$0`: GeoHashProximityIterator? = null
    var `L$1`: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label marks the next call as a resumption of the same suspended
        // run.
        label = label or Integer.MIN_VALUE
        return (GeoHashProximityIterator::loadAdsForSearch as Function4<GeoHashProximityIterator, Search?, GeoHashArea?, Continuation<Any?>, Any?>)(owner, null, null, this)
    }
}
