package app.messaging3

import app.search3.SearchSyncTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

/**
 * The start of a sync for the user [userId] that has no page token yet: it loads all the pages of
 * [task]'s store for that user and gives the thread of its contact about the task's ad. A failure
 * goes to the subscriber.
 */
class UserSyncCallback(private val task: SearchSyncTask, private val userId: Long) : Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        try {
            subscriber.onSuccess(runBlocking(Dispatchers.IO) { LoadAllPagesAction(task, userId).invoke() })
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
