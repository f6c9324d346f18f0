/*
 * Implements ActionCallback.accept as three jobs chosen by number, each reporting to the Emitter
 * passed in as subscriber. Case 0 decides whether to offer an app rating prompt from a
 * remote-config flag and two rater preferences, emitting one AppReviewInfo or completing empty.
 * Case 1 queries Room for the current user's most recently viewed search, maps the row to a
 * Search, filters it through hasSearchDetail, and emits it or an error. Every other number emits
 * the contact form model held by a BlockedUsersUseCase. The type of result must match the case, or
 * the casts throw ClassCastException.
 */
package app.rater

import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import app.common.ComponentHolder
import app.map.search2.DelegatingHelper
import app.map.search2.RemoteConfigProvider
import app.map.search2.WorkHelper
import app.data.adapter.AnalyticsUtils
import search.SearchDao
import app.advertiser.call.DataWrapper
import app.search.data.RoomSearchDataSource
import app.delegating.DelegatingAdapter
import app.contact2.ContactFormModel
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import country.CountryHelper
import reactive.ActionCallback
import reactive.Emitter
import app.search.serialization.SearchRepository
import app.review.AppReviewInfo
import app.coroutines2.BlockedUsersUseCase

/**
 * result carries the object each case casts (WorkHelper, SearchRepository or BlockedUsersUseCase);
 * number selects the case, and nothing but those casts ties the two together.
 */
class SearchSubscriber(val result: Any?, val number: Int) : ActionCallback {
    /**
     * subscriber must be an Emitter in every case. Cases 0 and 1 call onStart first and end with
     * one onCompleted or onError; the default case only calls onNext or onError.
     */
    override fun accept(subscriber: Any?) {

        when (number) {

            0 -> {

                val emitter = subscriber as Emitter
                emitter.onStart()

                val wrapper = result as WorkHelper
                // Two branches of this holder lead to the inputs: secondary leads to the remote
                // config, primary to the CountryHelper whose context opens the rater preferences.
                val dispatcher = wrapper.primary as ComponentHolder

                val containerComp: DelegatingHelper = dispatcher.secondary as DelegatingHelper

                val remoteConfig: RemoteConfigProvider = containerComp.second as RemoteConfigProvider
                // A true flag from remote config turns the prompt off before any preference is
                // read.
                if (remoteConfig.isAndroidDisableRatingRequest(null)) {
                    emitter.onCompleted()
                    return
                }

                val remoteHolder = dispatcher.primary as DelegatingAdapter
                val userProvider = remoteHolder.target as CountryHelper

                // Once dont_show_again is stored as true under the locale-built key, this case
                // completes empty from then on; a missing key reads as false.
                if (CountryHelper.getRaterPrefs(userProvider.context)
                        .getBoolean(CountryHelper.buildLocaleKey("dont_show_again"), false)
                ) {
                    emitter.onCompleted()
                    return
                }

                // A missing date_first_launch reads as 0, so the two-day check below passes at
                // once. Example: a first launch stored at 1000000000000 becomes eligible from
                // 1000172800000.
                val timestamp = CountryHelper.getRaterPrefs(userProvider.context).getLong(
                    CountryHelper.buildLocaleKey("date_first_launch"),
                    0L
                )
                // 172800000 ms = two days after the first launch
                if (System.currentTimeMillis() >= timestamp + 172800000) {
                    emitter.onNext(AppReviewInfo())
                    emitter.onCompleted()
                    return
                }

                // Less than two days have passed since first launch, so the case completes without
                // emitting and the subscriber sees an empty result.
                emitter.onCompleted()
            }

            1 -> {

                val emitter = subscriber as Emitter
                emitter.onStart()
                val repository = result as SearchRepository

                val roomSearchDataSource = repository.dataSource as RoomSearchDataSource

                // Both !! throw NullPointerException when there is no current user or the user has
                // no id; the exception leaves accept, and this case does not turn it into onError.
                val user: User = roomSearchDataSource.userProvider.currentUser()!!
                val userId: Long = user.getId()!!
                val searchDao: SearchDao = roomSearchDataSource.searchDao
                // Selects at most one row: the user's search whose status is not 1 and whose
                // lastview_timestamp is the greatest. The single ? is bound to userId below, which
                // matches the argument count of 1 given to acquire.
                val searchParameter =
                    "SELECT * FROM Search WHERE status <> 1 AND user_id = ? ORDER BY lastview_timestamp DESC LIMIT 1"
                val roomSql = RoomSQLiteQuery.acquire(searchParameter, 1)
                roomSql.bindLong(1, userId)
                val database = searchDao.db
                // Room throws here when called on the main thread unless the database allows
                // main-thread queries, so this case must run on a background thread.
                database.assertNotMainThread()

                var searchNullable: Search? = null

                val cursor: Cursor = I3.d_2.o(database, roomSql, false)
                try {
                    // Each columnN holds the index that the mapping below passes to cursor.isNull
                    // and the typed getters for the named field.
                    val column = H2.u_2.l(cursor, "_id")
                    val column1 = H2.u_2.l(cursor, "creation_timestamp")
                    val column2 = H2.u_2.l(cursor, "filters_hash_code")
                    val column3 = H2.u_2.l(cursor, "has_local_changes")
                    val column4 = H2.u_2.l(cursor, "lastmodification_timestamp")
                    val column5 = H2.u_2.l(cursor, "lastview_timestamp")
                    val column6 = H2.u_2.l(cursor, "name")
                    val column7 = H2.u_2.l(cursor, "numviews")
                    val column8 = H2.u_2.l(cursor, "remote_id")
                    val column9 = H2.u_2.l(cursor, "status")
                    val column10 = H2.u_2.l(cursor, "version")
                    val column11 = H2.u_2.l(cursor, "user_id")
                    val column12 = H2.u_2.l(cursor, "filters")
                    val column13 = H2.u_2.l(cursor, "lastReceivedPushTimestamp")
                    val column14 = H2.u_2.l(cursor, "lastInteractionPushTimestamp")
                    val column15 = H2.u_2.l(cursor, "isPushEnabled")
                    val column16 = H2.u_2.l(cursor, "isEmailEnabled")
                    val column17 = H2.u_2.l(cursor, "isImmediatePushEnabled")
                    val column18 = H2.u_2.l(cursor, "isDailyPushEnabled")
                    val column19 = H2.u_2.l(cursor, "totNewAds")
                    val column20 = H2.u_2.l(cursor, "notificationTimestamps")
                    val column21 = H2.u_2.l(cursor, "isActiveSearchEnabled")
                    val column22 = H2.u_2.l(cursor, "pushIds")
                    // Only the first row is mapped, and LIMIT 1 means there is at most one. With
                    // no row, searchNullable stays null and ends in the error below.
                    if (cursor.moveToFirst()) {
                        searchNullable = Search()
                        val s = searchNullable
                        // Nullable columns map SQL NULL to null before conversion. Timestamps go
                        // through AnalyticsUtils.toDate and filters through
                        // AnalyticsUtils.parseMap.
                        s!!._id = if (cursor.isNull(column)) null else cursor.getLong(column)
                        s.creation_timestamp = AnalyticsUtils.toDate(
                            if (cursor.isNull(column1)) {
                                null
                            } else {
                                cursor.getLong(column1)
                            }
                        )
                        s.filters_hash_code =
                            if (cursor.isNull(column2)) null else cursor.getString(column2)
                        val tmpNullable0 = if (cursor.isNull(column3)) {
                            null
                        } else {
                            cursor.getInt(column3)
                        }
                        // A stored 0 gives false, any other integer gives true, and NULL stays
                        // null, so all three states are kept.
                        s.has_local_changes = if (tmpNullable0 != null) tmpNullable0 != 0 else null
                        s.lastmodification_timestamp =
                            if (cursor.isNull(column4)) null else cursor.getInt(column4)
                        s.lastview_timestamp = AnalyticsUtils.toDate(
                            if (cursor.isNull(column5)) null else cursor.getLong(
                                column5
                            )
                        )
                        s.name = if (cursor.isNull(column6)) null else cursor.getString(column6)
                        s.numviews =
                            if (cursor.isNull(column7)) null else cursor.getInt(column7)
                        s.remote_id =
                            if (cursor.isNull(column8)) null else cursor.getString(column8)
                        s.status = if (cursor.isNull(column9)) null else cursor.getInt(column9)
                        s.version =
                            if (cursor.isNull(column10)) null else cursor.getString(column10)
                        s.user_id = if (cursor.isNull(column11)) null else cursor.getLong(column11)
                        s.filters = AnalyticsUtils.parseMap(
                            if (cursor.isNull(column12)) {
                                null
                            } else {
                                cursor.getString(column12)
                            }
                        )
                        s.lastReceivedPushTimestamp =
                            if (cursor.isNull(column13)) null else cursor.getLong(column13)
                        s.lastInteractionPushTimestamp =
                            if (cursor.isNull(column14)) null else cursor.getLong(column14)
                        // These four flags and totNewAds are read with no isNull check, unlike the
                        // fields above; any non-zero value counts as true.
                        val compareToValue: Int = cursor.getInt(column15)
                        s.isPushEnabled = compareToValue != 0
                        val compareToValue2: Int = cursor.getInt(column16)
                        s.isEmailEnabled = compareToValue2 != 0
                        val compareToValue3: Int = cursor.getInt(column17)
                        s.isImmediatePushEnabled = compareToValue3 != 0
                        val compareToValue4: Int = cursor.getInt(column18)
                        s.isDailyPushEnabled = compareToValue4 != 0
                        s.totNewAds = cursor.getInt(column19)
                        s.notificationTimestamps =
                            if (cursor.isNull(column20)) null else cursor.getString(
                                column20
                            )
                        val tmpNullable1 = if (cursor.isNull(column21)) {
                            null
                        } else {
                            cursor.getInt(column21)
                        }
                        s.isActiveSearchEnabled =
                            if (tmpNullable1 != null) tmpNullable1 != 0 else null
                        s.pushIds = if (cursor.isNull(column22)) null else cursor.getString(column22)
                    } else {
                        searchNullable = null
                    }
                }
                finally {
                    // Runs even when mapping a row throws, so the cursor is always closed and
                    // roomSql.release() always runs.
                    cursor.close()
                    roomSql.release()
                }

                // A found search is still dropped when hasSearchDetail returns false for it with
                // the repository's save delegate, so it ends in the same error as a missing row.
                if (searchNullable != null && !app.util.AppUtils.hasSearchDetail(searchNullable,
                        repository.saveDelegate as DataWrapper)
                ) searchNullable = null

                val search = searchNullable
                // On success the search is emitted and the emitter completes; otherwise onError
                // gets the fixed message and onCompleted is not called.
                if (search != null) {
                    emitter.onNext(search)
                    emitter.onCompleted()
                } else {
                    emitter.onError(Throwable("There is no last search"))
                }
            }

            else -> {
                val emitter = subscriber as Emitter
                // This branch calls no onStart and, on success, no onCompleted. It emits the form
                // model, or an IllegalArgumentException when the use case holds none.
                val form: ContactFormModel? = (result as BlockedUsersUseCase).formModel

                if (form == null) {
                    emitter.onError(IllegalArgumentException("Form model cannot be null!"))
                } else {
                    emitter.onNext(form)
                }
            }
        }
    }
}
