package app.search.data

import H.f_2
import H.o_2
import I.h_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import analytics.client.awaitValue
import app.rx.base.Observable
import app.search.serialization.SearchRepository
import app.util5.ObjectHolder
import it.mivenia.android.search.data.entity.Search
import picker.PickerItemsContent

/**
 * A single function with three behaviours chosen by mode. payload, extra1 and extra2 mean
 * different things per mode, so they must match what the matching constructor stores.
 */
class SearchActionFunction private constructor(
    private val mode: Int,
    private val payload: Any?,
    private val extra1: Any?,
    private val extra2: Any?,
    private val count: Int
) : Function1<Any?, Any?> {

    /**
     * For mode 2, payload is the list, extra1 the animation progress and extra2 the selection
     * callback. count is passed on as successText.
     */
    constructor(count: Int, animationProgress: MutableState<Float>, data: List<*>, onItemsSelected: Function1<*, *>) :
            this(2, data, animationProgress, onItemsSelected, count)

    /**
     * For modes 0 and 1, payload is the repository, extra1 the search and extra2 the pushId. count
     * is newAdsCount.
     */
    constructor(searchRepository: SearchRepository, search: Search, pushId: String?, newAdsCount: Int, mode: Int) :
            this(mode, searchRepository, search, pushId, newAdsCount)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 receives the notification timestamp and saves with status false.
                val notificationTimestamp = p1 as String
                val repo = payload as SearchRepository
                val sr = extra1 as Search
                val pushId = extra2 as String?
                return Observable.create(
                    SaveSearchSubscriber(
                        sr, repo, pushId, count, false, notificationTimestamp
                    )
                )
            }
            1 -> {
                // Mode 1 is the error path. The throwable is unused, and it saves with status true
                // and no timestamp.
                val throwable = p1 as Throwable
                val repo = payload as SearchRepository
                val sr = extra1 as Search
                val pushId = extra2 as String?
                return Observable.create(
                    SaveSearchSubscriber(sr, repo, pushId, count, true, null)
                )
            }
            else -> {
                val scope = p1 as f_2
                val animationProgress = extra1 as MutableState<Float>
                // Nothing is added while the animation progress is zero or below.
                if (animationProgress.awaitValue() > 0.0f) {
                    val data = payload as List<*>
                    val size = data.size
                    val expandedContent = PickerItemsContent(
                        successText = count,
                        animationProgress = animationProgress,
                        data = data,
                        onItemsSelected = extra2 as Function1<*, *>
                    )
                    val lambda = composableLambdaInstance(-975864316, true, expandedContent)
                    val holder = ObjectHolder(null, o_2.e, lambda, 2)
                    val intervals = scope.a
                    require(size >= 0) { "size should be >=0, but was $size".toString() }
                    // An empty list adds nothing. Otherwise the item is built from the old
                    // intervals.b, which then grows by size; for example, 3 with size 4 becomes 7.
                    if (size != 0) {
                        val item = h_2(intervals.b, size, holder)
                        intervals.b += size
                        intervals.c.b(item)
                        return Unit
                    }
                    return Unit
                }
                return Unit
            }
        }
    }
}
