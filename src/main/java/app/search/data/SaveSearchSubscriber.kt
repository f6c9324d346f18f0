package app.search.data

import android.annotation.SuppressLint
import app.logging.AppLogger
import app.rx.base.ActionCallback
import app.rx.base.Emitter
import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.entity.Search

@SuppressLint("CheckResult")
class SaveSearchSubscriber(
    private val search: Search,
    private val searchRepository: SearchRepository,
    private val pushId: String?,
    private val newAdsCount: Int,
    private val status: Boolean,
    private val notificationTimestamp: String?
) : ActionCallback, (Any?) -> Unit {

    /**
     * The step that keeps on the device a search whose remote save ended: [kind] 0 after the save
     * succeeded, with the remote id it answered, and 1 after it failed, the search then being
     * flagged as changed on the device only.
     */
    constructor(searchRepository: SearchRepository, search: Search, searchName: String?, saveMode: Int, kind: Int) :
        this(search, searchRepository, searchName, saveMode, kind == 1, null)

    /**
     * Saves the search on the device once its remote save ended with [result]: the remote id that
     * a save answers; a deletion answers the search itself, which carries no new remote id.
     */
    override fun invoke(result: Any?) {
        searchRepository.saveSearch(search, pushId, newAdsCount, status, if (status) null else result as? String)
    }

    /**
     * Emits the saved search once and then completes. Any failure, including a missing user, is
     * logged and sent to onError, so there is never more than one terminal event.
     */
    override fun call(emitter: Any?) {
        try {
            //onStart
            (emitter as Emitter<Any?>).onStart()

            // Throws when no user is cached. The catch below turns that into onError, and nothing
            // is saved.
            val currentUser = searchRepository.searchCache.getCurrentUser()!!
            search.user_id = currentUser.getId()

            //save filter
            searchRepository.saveSearch(
                search,
                pushId,
                newAdsCount,
                status,
                notificationTimestamp
            )
            emitter.onNext(search)
            emitter.onComplete()

        } catch (e: Throwable) {
            AppLogger.logException("SearchRepository", e)
            (emitter as Emitter<*>).onError(e)
        }

    }
}
