/*
 * Stores and updates the current user's ads in the local database through adDetailDao, and tells
 * content observers under ImmoContentProvider.adUri when rows change. saveAd is the main path. It
 * finds or builds the AdDetail, copies the Ad's fields onto it and toggles the requested status
 * bit. It then updates or inserts the row, and for state 8 it also writes a Greylist row. Both the
 * update path (through updateDetail) and the insert path then run limitRecentAds, which caps the
 * user's rows that have status bit 2 at 50.
 */
package ad.datasource

import androidx.sqlite.db.SimpleSQLiteQuery
import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import app.ad2.AdManager
import app.content.notifyChange
import app.logging.AppLogger
import app.login.UserManager
import com.google.gson.Gson
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.DomainConfig
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.Greylist
import it.mivenia.android.model.entity.User
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ad.data.model.SavedResult

/**
 * Disk Data Source for the Ad entity
 */
class AdDataSource(
    val adDetailDao: AdDetailDao,
    val userManager: UserManager,
    val gson: Gson,
    private val greylistSource: app.greylist.datasource.disk.GreylistDiskDataSource,
    private val contentResolver: ContentResolver,
    private val contentObserver: ContentObserver?,
) {

    /**
     * Takes no user id, unlike get, so the rows come straight from the DAO without being scoped to
     * the current user here.
     */
    val allAdsWithGreylist: MutableList<AdDetail>
        get() = adDetailDao.allWithGreylist

    /**
     * Passes the current user's id along with adId; the !! calls throw NullPointerException when
     * no user is logged in or the user has no id.
     */
    operator fun get(adId: String): AdDetail? {
        val user = userManager.currentUser!!
        val userId = user.getId()!!
        return adDetailDao.get(adId, userId)
    }

    /**
     * Scoped to the current user the same way as get, with the same NullPointerException when no
     * user or id is set.
     */
    fun findByAdIdOrderedByLastView(adId: String): MutableList<AdDetail> {
        val user = userManager.currentUser!!
        val userId = user.getId()!!
        return adDetailDao.findByAdIdOrderedByLastView(adId, userId)
    }

    /**
     * Keeps at most 50 consulted ads for the current user: the oldest ones beyond that
     * lose the consulted state and are marked as locally changed.
     */
    fun limitRecentAds(): Int {
        val user = userManager.currentUser!!
        val userId = user.getId()!!
        // Counts the user's rows with status bit 2; only above 50 does it load and demote any
        // rows.
        val consultedAdsCount = adDetailDao.countByStatusAndUser(2, userId)
        if (consultedAdsCount > 50) {
            AppLogger.debug("AdDataSource", "limitRecentAds count ads: %d", consultedAdsCount)
            val user2 = userManager.currentUser!!
            // For example, 53 such rows give LIMIT 0, 3, which selects the three with the oldest
            // lastview_timestamp and leaves the 50 most recently viewed.
            val sqlForOldConsultedAds =
                "SELECT * FROM AdDetail WHERE (status & 2) > 0 AND user_id = ${user2.getId()}" +
                    " ORDER BY lastview_timestamp ASC LIMIT 0, ${consultedAdsCount - 50}"
            val query = SimpleSQLiteQuery(sqlForOldConsultedAds)
            // The cursor is closed in finally, so it is released even if readAdDetail throws.
            val cursor = adDetailDao.database.query(query, null)
            val oldConsultedAds: MutableList<AdDetail>
            try {
                oldConsultedAds = mutableListOf()
                while (cursor.moveToNext()) {
                    val adDetail = adDetailDao.readAdDetail(cursor)
                    oldConsultedAds.add(adDetail)
                }
            } finally {
                cursor.close()
            }
            AppLogger.debug("AdDataSource", "limitRecentAds ads to limit: %d", oldConsultedAds.size)
            var updatedRows = 0
            // Each row loses bit 2 and is flagged as changed before it goes to deleteAdDetail; the
            // sum of the returned counts is what callers check to decide whether to notify.
            for (adDetail in oldConsultedAds) {
                AdManager.removeState(2, adDetail)
                adDetail.hasLocalChanges = true
                updatedRows += adDetailDao.deleteAdDetail(adDetail)
            }
            AppLogger.debug("AdDataSource", "limitRecentAds updated Rows: %d", updatedRows)

            return updatedRows
        }
        return 0
    }

    @Throws(RuntimeException::class)
    fun saveAd(ad: Ad, state: Int, hasLocalChanges: Boolean?): SavedResult {
        // Ends true only when this call adds the state bit; toggling an existing bit off, or
        // skipping the change, sets it false. It is returned as isFavoriteOrSecret and picks the
        // greylist status.
        var shouldResult = true
        val adId = ad.id!!
        var adDetail = this[adId]
        // A new row starts with status bit 1, zeroed view and remote fields, and the current time
        // for lastview and note; userId is taken from the current user last.
        if (adDetail == null) {
            val user = userManager.currentUser
            adDetail = AdDetail()
            val now = Calendar.getInstance(Locale.ITALY).time
            adDetail.properties = ""
            adDetail.userId = 0L
            adDetail.adId = ad.id
            adDetail.hasLocalChanges = true
            adDetail.isRemoteDisabled = ad.isRemoteDisabled
            adDetail.lastviewTimestamp = now
            adDetail.note = ""
            adDetail.noteTimestamp = now
            adDetail.resetNumviews()
            adDetail.clearRemotePublishedStatus()
            adDetail.resetRemoteTimestamp()
            adDetail.properties = ad.properties
            adDetail.creationDate = ad.creationDate
            AdManager.addState(1, adDetail)
            adDetail.userId = user?.getId()
        }
        val roomsSelector = DomainConfig.provider.roomsSelector
        // These fields are copied on every save, new or existing, so the stored row follows the
        // latest Ad; setting lastviewTimestamp to now keeps this ad out of the oldest rows that
        // limitRecentAds picks.
        adDetail.properties = ad.properties
        adDetail.isRemoteDisabled = ad.isRemoteDisabled
        adDetail.hasLocalChanges = hasLocalChanges
        adDetail.lastviewTimestamp = Date()
        adDetail.price = ad.price
        adDetail.surface = ad.surface
        adDetail.rooms =
            roomsSelector(ad)?.let { it.toString().toIntOrNull() ?: 9999 } // 9999 when the value isn't a number
                ?: 0
        adDetail.creationDate = ad.creationDate
        val isConsulted = AdManager.hasState(2, adDetail.status)
        // State -1 changes nothing, and state 2 on an ad that already has bit 2 is skipped, so
        // viewing again never clears it. Otherwise the bit is toggled: status with bit 4 and state
        // 4 clears bit 4, while state 8 on status with bit 4 clears 4 and then sets 8.
        if (state != -1 && (!isConsulted || state != 2)) {
            if (AdManager.hasState(state, adDetail.status)) {
                AdManager.removeState(state, adDetail)
                shouldResult = false
            } else {
                when (state) {
                    4 -> AdManager.removeState(8, adDetail)
                    8 -> AdManager.removeState(4, adDetail)
                }
                AdManager.addState(state, adDetail)
            }
        } else {
            shouldResult = false
        }
        var changes = 0
        var rowId = 0L
        // A stored id means the row exists, so it is rewritten through updateDetail and that count
        // becomes changes.
        if (adDetail.id != null) {
            changes += updateDetail(adDetail)
            rowId = adDetail.id!!
        } else {
            //insert
            rowId = adDetailDao.insert(adDetail)
            adDetail.userId!!
            limitRecentAds()
            val baseUri = ImmoContentProvider.adUri
            this.contentResolver.notifyChange(baseUri)
            // notify observers of the inserted AdDetail
            if (adDetail.adId != null) {
                val idUri = Uri.withAppendedPath(baseUri, adDetail.adId)
                val stateUri = Uri.withAppendedPath(idUri, adDetail.status.toString())
                this.contentResolver.notifyChange(stateUri, contentObserver)
            }
            adDetail.id = rowId
            changes = 0
        }
        // Only state 8 with local changes writes a greylist row, keyed by rowId. Status 1 means
        // the bit was just added; 0 means it was toggled off or left unchanged. A failed persist
        // is only logged, and the save still returns.
        if (state == 8 && adDetail.hasLocalChanges == true) {
            var managedGreylist = greylistSource[rowId].valueOrNull
            if (managedGreylist == null) {
                if (adDetail.id == null) {
                    throw RuntimeException("AdDetail doesn't have a valid id.")
                }
                managedGreylist = Greylist(
                    id = null,
                    adDbId = adDetail.id,
                    status = -1
                )
            }
            managedGreylist = managedGreylist.copy(status = if (shouldResult) 1 else 0)
            if (greylistSource.persist(managedGreylist) == null) {
                AppLogger.logError("AdDiskDataSource", "Greylist persist() failed", null)
            }
        }
        // With state -1 the result always carries adStatus -1; otherwise the real status is
        // returned when the row changed or has a positive id.
        return if (state != -1 && (changes > 0 || rowId > 0)) {
            SavedResult(
                rowId = rowId,
                resultCount = changes,
                adStatus = adDetail.status!!,
                isFavoriteOrSecret = shouldResult,
                note = adDetail.note
            )
        } else {
            SavedResult(
                rowId = rowId,
                resultCount = changes,
                adStatus = -1,
                isFavoriteOrSecret = shouldResult,
                note = adDetail.note
            )
        }
    }

    /**
     * Passes the row to deleteAdDetail and treats its count as the number of updated rows. A
     * positive count notifies base/adId/status, which needs a non-null adId. Any rows that
     * limitRecentAds demotes notify the base URI as well.
     */
    fun updateDetail(adDetail: AdDetail): Int {
        val resultCount = adDetailDao.deleteAdDetail(adDetail)

        // notify observers of the updated AdDetail
        if (resultCount > 0) {
            val baseUri = ImmoContentProvider.adUri
            val idUri = Uri.withAppendedPath(baseUri, adDetail.adId!!)
            val stateUri = Uri.withAppendedPath(idUri, adDetail.status.toString())
            this.contentResolver.notifyChange(stateUri, contentObserver)
        }

        // notify observers when older consulted ads were limited
        val currentUser = userManager.currentUser!!
        val userId = currentUser.getId()!!
        if (limitRecentAds() > 0) {
            val baseUri = ImmoContentProvider.adUri
            this.contentResolver.notifyChange(baseUri, contentObserver)
        }
        return resultCount
    }

    /** The same as [updateDetail], as the description translation calls it. */
    fun update(adDetail: AdDetail): Int = updateDetail(adDetail)

    fun findByAdIds(adIds: ArrayList<String>, currentUser: User): ArrayList<AdDetail> {
        return adDetailDao.findByAdIds(adIds, currentUser.getId()!!)
    }

    /**
     * Updates the note of the given [AdDetail] and marks it as locally changed
     * (then queues the user's sync, which sends the changed ads to the server)
     *
     * @param adDetail detail to modify
     * @param body new note's body
     * @return updated AdDetail or null if no row was updated
     */
    fun updateNote(adDetail: AdDetail, body: String?): AdDetail? {
        // The fields are set on the passed object before updateDetail runs, so they stay changed
        // even when null is returned; sync is scheduled only when a row was reported.
        adDetail.noteTimestamp = Date()
        adDetail.note = body
        adDetail.hasLocalChanges = true
        AppLogger.debug("AdDataSource", "Edited Note, set has_local_changes TRUE")
        val resultCount = updateDetail(adDetail)
        if (resultCount > 0) userManager.scheduleSync()
        return if (resultCount <= 0) {
            null // error
        } else adDetail
    }

    /** The DAO of the stored ads. */
    val dao: AdDetailDao get() = adDetailDao

    fun findAllWithGreylist(): MutableList<AdDetail> = allAdsWithGreylist

    /** The stored ad [adId] of the current user, if any. */
    fun findByAdId(adId: String): AdDetail? = this[adId]

    /** The stored ad [adId] of the current user; null without an id or a stored ad. */
    fun findAdDetail(adId: String?): AdDetail? = adId?.let { this[it] }

    /** Deletes the ads of [userId] that are in no list any more; returns how many went. */
    fun clearAdList(userId: Long): Int {
        // Observers on the base URI are notified only when at least one row was deleted.
        val deleted = adDetailDao.deleteUnlistedByUserId(userId)
        if (deleted > 0) {
            contentResolver.notifyChange(ImmoContentProvider.adUri, contentObserver)
        }
        return deleted
    }

    /** Marks the ads of [userId] as sent to the services; returns how many changed. */
    fun executeForUser(userId: Long): Int = adDetailDao.markSyncedByUserId(userId)
}
