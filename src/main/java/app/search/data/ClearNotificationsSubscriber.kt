/*
 * Clears the notification state of one saved search, found by its remote id for the current user,
 * and writes it back through the Room data source. When a timestamp and a push id are both given
 * and the stored lists hold more than exactly those values, only that entry is cut from each list
 * and totNewAds drops by count. Otherwise both lists are nulled and totNewAds is reset to zero. In
 * order, the emitter gets onStart, then one onNext with the update result (or 0 when no search
 * matches), then onComplete.
 */
package app.search.data

import android.annotation.SuppressLint
import app.rx.base.ActionCallback
import app.rx.base.Emitter
import app.search.serialization.SearchRepository
import it.mivenia.android.model.entity.User
import java.util.Date

@SuppressLint("CheckResult")
internal class ClearNotificationsSubscriber(
    private val searchRepository: SearchRepository,
    private val currentUser: User?,
    private val searchRemoteId: String?,
    private val timestamp: Long?,
    private val pushId: String?,
    private val count: Int
) : ActionCallback {

    override fun call(emitter: Any?) {

        //on start
        (emitter as Emitter<Any?>).onStart()

        //load search
        val search = (searchRepository.dataSource as RoomSearchDataSource).getSearchByRemoteId(currentUser, searchRemoteId)
        if (search != null) {
            // A stored string equal to this one timestamp means it is the only entry, so the else
            // branches wipe everything instead of editing the list.
            if (timestamp != null && search.notificationTimestamps != timestamp.toString()) {
                if (pushId != null && search.pushIds != pushId) {
                    //remove this timestamp
                    if (search.notificationTimestamps != null) {
                        // Timestamps are one string of digit runs split by a non-digit. This
                        // removes the entry with the separator after it, or else the one before
                        // it: 200 in "100,200,300" gives "100,300", and 300 gives "100,200".
                        if ((timestamp.toString() + "[^0-9]").toRegex().containsMatchIn(search.notificationTimestamps!!)) {
                            search.notificationTimestamps = search.notificationTimestamps?.replace(
                                (timestamp.toString() + "[^0-9]").toRegex(),
                                ""
                            )
                        } else {
                            search.notificationTimestamps = search.notificationTimestamps?.replace(
                                ("[^0-9]" + timestamp.toString()).toRegex(),
                                ""
                            )
                        }
                    } else {
                        search.notificationTimestamps = null
                    }
                    //remove this pushId
                    if (search.pushIds != null) {
                        // Push ids are edited the same way with a literal comma, first the id
                        // followed by a comma, else a comma followed by the id.
                        if (search.pushIds!!.contains("$pushId,")) {
                            search.pushIds = search.pushIds?.replace("$pushId,", "")
                        } else {
                            search.pushIds = search.pushIds?.replace(",$pushId", "")
                        }
                    } else {
                        search.pushIds = null
                    }

                    //update count of search
                    search.totNewAds = search.totNewAds - count
                } else {
                    //remove all timestamp
                    search.notificationTimestamps = null

                    //remove all pushIds
                    search.pushIds = null
                    search.totNewAds = 0
                }
            } else {
                //remove all timestamp
                search.notificationTimestamps = null

                //remove all pushIds
                search.pushIds = null
                search.totNewAds = 0
            }
            //update date
            search.lastInteractionPushTimestamp = Date().time

            //save result
            emitter.onNext((searchRepository.dataSource as RoomSearchDataSource).updateSearch(search))
        } else {
            emitter.onNext(0)
        }
        emitter.onComplete()
    }
}
