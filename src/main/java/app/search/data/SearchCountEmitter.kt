/*
 * Runs one of two queries on the current user's saved searches as a Single, picked by tag. Tag 0
 * deletes them all and emits the number of rows deleted; any other tag emits the sum of their
 * notification counts. Both load the current user from searchRepository's cache and fail with
 * UserCurrentNotFoundException when there is none.
 */
package app.search.data

import android.annotation.SuppressLint
import app.rx.dispatch.Dispatcher
import app.rx.single.SingleEmitter
import rx.SingleSubscriber
import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.UserCurrentNotFoundException

@SuppressLint("CheckResult")
class SearchCountEmitter(
    val searchRepository: SearchRepository,
    val tag: Int
) : Dispatcher<Any> {

    override fun call(emitter: SingleSubscriber<in Any>) {
        when (tag) {
            0 -> {
                val currentUser = searchRepository.searchCache.loadCurrentUser()
                val tot: Int
                if (currentUser != null) {
                    val idUser = currentUser.getId()!!
                    // The DAO's return value, the deleted-row count, is what subscribers receive,
                    // not the searches left.
                    tot = (searchRepository.dataSource as RoomSearchDataSource).searchDao.deleteByUserId(idUser)
                    (emitter as SingleEmitter<Int>).onSuccess(tot)
                } else {
                    (emitter as SingleEmitter<Int>).onError(UserCurrentNotFoundException("User not found"))
                }
            }
            else -> {

                val currentUser = searchRepository.searchCache.loadCurrentUser()
                val tot: Int
                if (currentUser != null) {
                    val idUser = currentUser.getId()!!
                    tot = (searchRepository.dataSource as RoomSearchDataSource).searchDao.getSumSearchNotificationCount(
                        idUser
                    )
                    (emitter as SingleEmitter<Int>).onSuccess(tot)
                } else {
                    (emitter as SingleEmitter<Int>).onError(UserCurrentNotFoundException("User not found"))
                }

            }
        }
    }

}
