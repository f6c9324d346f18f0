/*
 * Runs one of four reactive actions chosen by kind, each reporting through the Emitter passed to
 * accept: signing the user out, building share content for an ad, loading a user's ad details from
 * the AdDetail table, or saving a search. Every branch calls onStart first and, on its normal
 * paths, ends with onCompleted or onError. The three constructor values are untyped and each
 * branch casts them to what it needs, so a kind paired with the wrong argument set fails with a
 * ClassCastException.
 */
package app.account

import ad.AdRepository2
import android.database.Cursor
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.auth.callbacks.ResultObserver
import app.contacts.ContactDao
import app.logging.AppLogger
import app.login.UserManager
import app.search.serialization.SearchRepository
import app.util.AppUtils
import com.google.android.gms.internal.measurement.I1_2 as MapStyleHandle
import app.data.adapter.AnalyticsUtils as DateConverters
import com.facebook.login.LoginManager
import functions.Actions
import io.sentry.internal.debugmeta.c_2 as ComponentDelegate
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import androidx.room.util.appendPlaceholders
import reactive.ActionCallback
import reactive.Emitter
import rx.Observable
import app.account.UserSyncSource
import share.ContactTracker
import app.ad.ObjectHolder as ShareModelBuilder
import androidx.room.RoomSQLiteQuery
import app.search.data.RoomSearchDataSource
import tasks.ReleaseTask
import util.CollectionUtils
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Kind 0 expects (Observable, UserSyncSource, Long?), kind 1 expects (AdRepository2, ad id, share
 * text), kind 2 expects (AdRepository2, User, list of ad id strings), and any other kind expects
 * (search name, Search, SearchRepository).
 */
class ActionRunner(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : ActionCallback {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val emitter = o as Emitter
                emitter.onStart()
                (first as Observable<*>).subscribe(ResultObserver(Actions.EMPTY))

                // The logout steps below run in a fixed order: UI release, analytics reset,
                // sync-end notice, social logout, session switch, contact removal, data notices,
                // then listeners.
                val useCase = second as UserSyncSource
                // When a holder is present, its ReleaseTask is posted to the UI thread of
                // holder.primary, which must be a FragmentActivity; without a holder this step is
                // skipped.
                val activityHolder = useCase.preferences
                if (activityHolder != null) {
                    (activityHolder.primary as FragmentActivity).runOnUiThread(ReleaseTask(activityHolder, 22))
                }
                useCase.analytics.reset()
                val resolver = useCase.contentResolver
                // Observers of the sync-end URI are told before the session state below changes.
                resolver.notifyChange(ImmoContentProvider.syncEndUri, null)

                // The Facebook session is closed only when an app id is configured; an empty id
                // skips it.
                if (useCase.repository.facebookAppId.length > 0) {
                    AppLogger.debug("UserLogoutUseCase", "Closing facebook active session")
                    // Facebook logout: clear the current tokens and profile
                    LoginManager.getInstance().logOut()
                }

                val userManager = useCase.userSession
                // The cached user is evicted before the swap, so the switch to the anonymous user
                // follows a cleared cache.
                userManager.evictUserCache()
                userManager.swapToAnonymousUser()

                // A null contact id skips contact removal entirely.
                val contactId = third as Long?
                if (contactId != null) {
                    val contactsHolder = useCase.cache.debugMetaApi
                    try {
                        (contactsHolder.a_7 as ContactDao).deleteById(contactId)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so it still aborts the caller; every other
                        // failure while deleting the contact is swallowed and logout continues.
                        throw e
                    } catch (e: Throwable) {
                        // failures while removing the contact are ignored
                    }
                }

                // These notifications come after the switch to the anonymous user, so observers
                // that re-query user, ad and search data see the post-logout state.
                resolver.notifyChange(ImmoContentProvider.userUri, null)
                resolver.notifyChange(ImmoContentProvider.adUri, null)
                resolver.notifyChange(ImmoContentProvider.searchUri, null)

                // The main callback is told before each favorites listener, which are called in
                // list order.
                useCase.callback.onLogout()
                for (listener in useCase.favorites) {
                    listener.onLogout()
                }

                emitter.onCompleted()
            }
            1 -> {
                val repository = first as AdRepository2
                val adId = second as String?
                val shareText = third as String?
                val emitter = o as Emitter
                emitter.onStart()

                // shareModel is null when no ad detail is found for adId or when the lookup or
                // model build throws IllegalArgumentException; other exceptions propagate out of
                // accept.
                val shareModel = try {
                    val detail = repository.apiService.findAdDetail(adId)
                    if (detail != null) {
                        val localStore = repository.localStore
                        ShareModelBuilder(localStore.delegate as MapStyleHandle).getShareModel(detail, shareText.orEmpty())
                    } else {
                        null
                    }
                } catch (e: IllegalArgumentException) {
                    null
                }

                val shareTextBody = if (shareModel != null) {
                    // Title and URL are joined by a newline, skipping any entry that is missing or
                    // not a String: title "Flat" and url "u" give "Flat" and "u" on two lines,
                    // only a url gives "u", and neither gives an empty string, which is rejected
                    // below.
                    listOfNotNull(shareModel["full_title"] as? String, shareModel["url"] as? String).joinToString("\n")
                } else {
                    null
                }
                val imageUrl = shareModel?.get("image") as String?

                if (shareModel == null) {
                    // Checks run in order: missing model, then empty text body, then empty image
                    // URL, each failing with its own message.
                    emitter.onError(NullPointerException("AdShareModel is null"))
                } else if (!shareTextBody.isNullOrEmpty()) {
                    if (!imageUrl.isNullOrEmpty()) {
                        // An image URL must be present even when the config shares without an
                        // image; in that case only the text is emitted.
                        if (ServiceLocator.getConfig().shareWithoutImage()) {
                            emitter.onNext(ContactTracker(shareTextBody, null, 0))
                            emitter.onCompleted()
                        } else {
                            try {
                                val bitmap: Bitmap? = ComponentDelegate.t(repository.debugMetaStore, imageUrl, true)
                                // A null bitmap yields no file, and the text is still shared.
                                val file: File? = if (bitmap != null) repository.preferences.saveBitmap(bitmap) else null
                                emitter.onNext(ContactTracker(shareTextBody, file, 0))
                                emitter.onCompleted()
                            } catch (e: IOException) {
                                // An IOException while getting or saving the image degrades to a
                                // text-only share; any other exception is reported through
                                // onError.
                                emitter.onNext(
                                    ContactTracker(
                                        shareTextBody,
                                        null,
                                        0
                                    )
                                )
                                emitter.onCompleted()
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        }
                    } else {
                        emitter.onError(IllegalStateException("AdShareModel[\"image\"] is null or empty"))
                    }
                } else {
                    emitter.onError(IllegalStateException("ShareTextBody is null or empty"))
                }
            }
            2 -> {
                val emitter = o as Emitter
                emitter.onStart()
                val adDetailStore = (first as AdRepository2).apiService
                val user = second as User
                val adIds = third as List<*>
                // The user must have an id; a null id throws before any query runs.
                val userId: Long = user.getId()!!
                val dao = adDetailStore.adDetailDao

                // With three ids the SQL becomes "... WHERE ad_id IN (?,?,?) AND user_id = ?", so
                // argCount is 4: the ids bind to positions 1 to 3 and the user id to position 4,
                // the last slot.
                val builder = StringBuilder("SELECT * FROM AdDetail WHERE ad_id IN (")
                val size = adIds.size
                appendPlaceholders(builder, size)
                val sql = builder.append(") AND user_id = ").append("?").toString()
                val argCount = size + 1
                val query = RoomSQLiteQuery.acquire(sql, argCount)
                // Bind positions start at 1, matching SQLite parameter numbering.
                var index = 1
                for (adId in adIds as List<String>) {
                    query.bindString(index, adId)
                    index++
                }
                query.bindLong(argCount, userId)

                val database = dao.database
                // Room's assertNotSuspendingTransaction forbids this blocking read from inside a
                // suspending transaction.
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = CollectionUtils.query(database, query, false)
                val details = try {
                    // Column indices are resolved once by name before the loop; a missing column
                    // throws, and the finally block still closes the cursor and releases the
                    // query.
                    val idColumn = AppUtils.getColumnIndexOrThrow(cursor, "_id")
                    val adIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "ad_id")
                    val localChangesColumn = AppUtils.getColumnIndexOrThrow(cursor, "has_local_changes")
                    val remoteDisabledColumn = AppUtils.getColumnIndexOrThrow(cursor, "is_remote_disabled")
                    val lastViewColumn = AppUtils.getColumnIndexOrThrow(cursor, "lastview_timestamp")
                    val noteColumn = AppUtils.getColumnIndexOrThrow(cursor, "note")
                    val noteTimestampColumn = AppUtils.getColumnIndexOrThrow(cursor, "note_timestamp")
                    val viewsColumn = AppUtils.getColumnIndexOrThrow(cursor, "numviews")
                    val remoteTimestampColumn = AppUtils.getColumnIndexOrThrow(cursor, "remote_timestamp")
                    val statusColumn = AppUtils.getColumnIndexOrThrow(cursor, "status")
                    val publishedStatusColumn = AppUtils.getColumnIndexOrThrow(cursor, "remote_published_status")
                    val pubTypeColumn = AppUtils.getColumnIndexOrThrow(cursor, "pubtypeid")
                    val expiredDateColumn = AppUtils.getColumnIndexOrThrow(cursor, "expireddate")
                    val propertiesColumn = AppUtils.getColumnIndexOrThrow(cursor, "properties")
                    val userIdColumn = AppUtils.getColumnIndexOrThrow(cursor, "user_id")
                    val priceColumn = AppUtils.getColumnIndexOrThrow(cursor, "price")
                    val surfaceColumn = AppUtils.getColumnIndexOrThrow(cursor, "surface")
                    val roomsColumn = AppUtils.getColumnIndexOrThrow(cursor, "rooms")
                    val pendingTransactionColumn = AppUtils.getColumnIndexOrThrow(cursor, "pending_transaction")
                    val creationDateColumn = AppUtils.getColumnIndexOrThrow(cursor, "creation_date")

                    val result = ArrayList<AdDetail>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Every column is read as null when the stored value is SQL NULL, so each
                        // AdDetail field may be null.
                        val id = if (cursor.isNull(idColumn)) null else cursor.getLong(idColumn)
                        val adId = if (cursor.isNull(adIdColumn)) null else cursor.getString(adIdColumn)
                        val localChangesValue = if (cursor.isNull(localChangesColumn)) null else cursor.getInt(localChangesColumn)
                        // Integer flags become Booleans: 0 is false, any other value is true, and
                        // NULL stays null.
                        val hasLocalChanges = if (localChangesValue != null) localChangesValue != 0 else null
                        val remoteDisabledValue = if (cursor.isNull(remoteDisabledColumn)) null else cursor.getInt(remoteDisabledColumn)
                        val isRemoteDisabled = if (remoteDisabledValue != null) remoteDisabledValue != 0 else null
                        // Timestamp columns are read as Long and passed to DateConverters.toDate.
                        val lastView = DateConverters.toDate(if (cursor.isNull(lastViewColumn)) null else cursor.getLong(lastViewColumn))
                        val note = if (cursor.isNull(noteColumn)) null else cursor.getString(noteColumn)
                        val noteTimestamp = DateConverters.toDate(if (cursor.isNull(noteTimestampColumn)) null else cursor.getLong(noteTimestampColumn))
                        val views = if (cursor.isNull(viewsColumn)) null else cursor.getInt(viewsColumn)
                        val remoteTimestamp = if (cursor.isNull(remoteTimestampColumn)) null else cursor.getInt(remoteTimestampColumn)
                        val status = if (cursor.isNull(statusColumn)) null else cursor.getInt(statusColumn)
                        val publishedStatus = if (cursor.isNull(publishedStatusColumn)) null else cursor.getString(publishedStatusColumn)
                        val pubTypeId = if (cursor.isNull(pubTypeColumn)) null else cursor.getInt(pubTypeColumn)
                        val expiredDate = if (cursor.isNull(expiredDateColumn)) null else cursor.getLong(expiredDateColumn)
                        val properties = if (cursor.isNull(propertiesColumn)) null else cursor.getString(propertiesColumn)
                        val rowUserId = if (cursor.isNull(userIdColumn)) null else cursor.getLong(userIdColumn)
                        val price = if (cursor.isNull(priceColumn)) null else cursor.getLong(priceColumn)
                        val surface = if (cursor.isNull(surfaceColumn)) null else cursor.getInt(surfaceColumn)
                        val rooms = if (cursor.isNull(roomsColumn)) null else cursor.getInt(roomsColumn)
                        val pendingTransaction = if (cursor.isNull(pendingTransactionColumn)) null else cursor.getString(pendingTransactionColumn)
                        val creationDate = DateConverters.toDate(if (cursor.isNull(creationDateColumn)) null else cursor.getLong(creationDateColumn))
                        result.add(
                            AdDetail(
                                id, adId, hasLocalChanges, isRemoteDisabled, lastView, note, noteTimestamp, views,
                                remoteTimestamp, status, publishedStatus, pubTypeId, expiredDate, properties, rowUserId,
                                price, surface, rooms, pendingTransaction, creationDate
                            )
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    // The query goes back to Room's shared pool once the cursor is closed, so it
                    // must not be touched after this.
                    query.release()
                }

                // Rows are emitted only after the cursor is closed, one onNext per row in cursor
                // order; when nothing matches, only onCompleted is sent.
                for (detail in details) {
                    emitter.onNext(detail)
                }
                emitter.onCompleted()
            }
            else -> {
                val subscriber = o as Emitter
                subscriber.onStart()
                val name = first as String?
                val search = second as Search
                // A null or empty name keeps the search's existing name.
                if (name != null && name.length != 0) {
                    search.name = name
                }
                val userId = search.user_id
                val searchSaver = third as SearchRepository
                // A search with no user_id is assigned to the current user; with no current user
                // the !! throws.
                if (userId == null) {
                    val user = (searchSaver.mainlist as UserManager).getCurrentUser()
                    search.user_id = user!!.getId()
                }
                // Every save marks the search as locally changed and stamps its last view with the
                // current time.
                search.has_local_changes = true
                search.lastview_timestamp = Date()
                (searchSaver.dataSource as RoomSearchDataSource).saveSearch(search, true)

                // Only delivery is guarded: a failure thrown while emitting becomes onError, while
                // a failure in saveSearch propagates out of accept.
                try {
                    subscriber.onNext(search)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    subscriber.onError(e)
                }
            }
        }
    }
}
