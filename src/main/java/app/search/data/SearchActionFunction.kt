/*
 * Serves as one function object for two unrelated callbacks, chosen by mode. Modes 0 and 1 come
 * from the repository constructor and turn the outcome of a remote save into an Observable that
 * runs SaveSearchSubscriber on the search, pushId and count held here. The picker constructor
 * fixes mode 2, where the argument is a lazy list's interval content. There the function may
 * append one interval of picker items in place, writing IntervalList's private size and intervals
 * fields by name through PrivateCalls. The file-level suppressions allow reaching those internal
 * Compose types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(ExperimentalFoundationApi::class)

package app.search.data

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import analytics.client.awaitValue
import app.rx.base.Observable
import app.search.serialization.SearchRepository
import reflectaccess.PrivateCalls
import it.mivenia.android.search.data.entity.Search
import picker.PickerItemsContent

/**
 * payload, extra1 and extra2 change meaning with mode: repository, search and push id for modes 0
 * and 1, and item list, animation state and click callback otherwise.
 */
class SearchActionFunction private constructor(
    private val mode: Int,
    private val payload: Any?,
    private val extra1: Any?,
    private val extra2: Any?,
    private val count: Int
) : Function1<Any?, Any?> {

    constructor(count: Int, animationProgress: MutableState<Float>, data: List<*>, onItemsSelected: Function1<*, *>) :
            this(2, data, animationProgress, onItemsSelected, count)

    constructor(searchRepository: SearchRepository, search: Search, pushId: String?, newAdsCount: Int, mode: Int) :
            this(mode, searchRepository, search, pushId, newAdsCount)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // On success the argument is the notification timestamp, which is saved with
                // status false.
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
                // On failure the throwable is only the trigger; the search is saved with status
                // true and no timestamp, the device-only case of SaveSearchSubscriber.
                val throwable = p1 as Throwable
                val repo = payload as SearchRepository
                val sr = extra1 as Search
                val pushId = extra2 as String?
                return Observable.create(
                    SaveSearchSubscriber(sr, repo, pushId, count, true, null)
                )
            }
            else -> {
                val scope = p1 as LazyListIntervalContent
                val animationProgress = extra1 as MutableState<Float>
                // Nothing is appended while the animation progress is 0 or less.
                if (animationProgress.awaitValue() > 0.0f) {
                    val data = payload as List<*>
                    val size = data.size
                    val expandedContent = PickerItemsContent(
                        selectedIndex = count,
                        widthState = animationProgress,
                        items = data,
                        onItemClick = extra2 as Function1<*, *>
                    )
                    val lambda = composableLambdaInstance(-975864316, true, expandedContent)
                    // No key, and the default content type (null) of LazyListScope.items.
                    val holder = LazyListInterval(null, { _: Int -> null }, asItemContent(lambda))
                    val intervals = scope.intervals
                    require(size >= 0) { "size should be >=0, but was $size".toString() }
                    // An empty list adds nothing. Otherwise the item is built from the old
                    // intervals.size, which then grows by size; for example, 3 with size 4 becomes 7.
                    if (size != 0) {
                        // IntervalList.add is bypassed, so both fields must change together: size
                        // has to stay the sum of all interval sizes for index lookups to land on
                        // the right interval.
                        val item = IntervalList.Interval(intervals.size, size, holder)
                        PrivateCalls.setField(intervals, "size", intervals.size + size)
                        PrivateCalls.field<MutableVector<IntervalList.Interval<LazyListInterval>>>(intervals, "intervals").add(item)
                        return Unit
                    }
                    return Unit
                }
                return Unit
            }
        }
    }

    /**
     * The composable lambda as the item content of a lazy list interval. The lambda takes any
     * scope, index, composer and flags; a plain cast would reject it, as it checks the first
     * function arity that the lambda implements (2) rather than 4.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> asItemContent(lambda: Any): T = lambda as T
}
