package binding

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Binds the column values of a synced row to the insert or update statement of its table, in the
 * order of the statement's placeholders (1-based). A null value binds SQL NULL and a Boolean binds
 * 1 or 0.
 */
object CollectionUtils {

    /**
     * Binds a Search row; remote_id and user_id come last, where both the insert and the update
     * (in its WHERE clause) place them.
     */
    @JvmStatic
    fun bindSearch(
        statement: SupportSQLiteStatement,
        name: String?,
        filtersHashCode: String?,
        creationTimestamp: String?,
        hasLocalChanges: Boolean?,
        lastModificationTimestamp: String?,
        lastViewTimestamp: String?,
        numViews: Int?,
        status: Int?,
        version: String?,
        filters: String?,
        lastReceivedPushTimestamp: Long?,
        lastInteractionPushTimestamp: Long?,
        isPushEnabled: Boolean?,
        isEmailEnabled: Boolean?,
        isImmediatePushEnabled: Boolean?,
        isDailyPushEnabled: Boolean?,
        totNewAds: Int?,
        notificationTimestamps: String?,
        pushIds: String?,
        isActiveSearchEnabled: Boolean?,
        remoteId: String?,
        userId: Long?
    ) {
        bindAll(
            statement,
            name, filtersHashCode, creationTimestamp, hasLocalChanges, lastModificationTimestamp,
            lastViewTimestamp, numViews, status, version, filters, lastReceivedPushTimestamp,
            lastInteractionPushTimestamp, isPushEnabled, isEmailEnabled, isImmediatePushEnabled,
            isDailyPushEnabled, totNewAds, notificationTimestamps, pushIds, isActiveSearchEnabled,
            remoteId, userId
        )
    }

    /**
     * Binds an AdDetail row; ad_id and user_id come last, where both the insert and the update (in
     * its WHERE clause) place them.
     */
    @JvmStatic
    fun bindAdDetail(
        statement: SupportSQLiteStatement,
        hasLocalChanges: Boolean?,
        isRemoteDisabled: Boolean?,
        lastViewTimestamp: Long?,
        note: String?,
        noteTimestamp: Long?,
        numViews: Int,
        remoteTimestamp: Int?,
        status: Int?,
        remotePublishedStatus: String?,
        properties: String?,
        price: Int?,
        surface: Int?,
        rooms: Int,
        pubTypeId: Int?,
        expiredDate: Long?,
        pendingTransaction: String?,
        creationDate: Long?,
        adId: String?,
        userId: Long?
    ) {
        bindAll(
            statement,
            hasLocalChanges, isRemoteDisabled, lastViewTimestamp, note, noteTimestamp, numViews,
            remoteTimestamp, status, remotePublishedStatus, properties, price, surface, rooms,
            pubTypeId, expiredDate, pendingTransaction, creationDate, adId, userId
        )
    }

    private fun bindAll(statement: SupportSQLiteStatement, vararg values: Any?) {
        values.forEachIndexed { i, value ->
            val index = i + 1
            when (value) {
                null -> statement.bindNull(index)
                is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
                is Int -> statement.bindLong(index, value.toLong())
                is Long -> statement.bindLong(index, value)
                else -> statement.bindString(index, value.toString())
            }
        }
    }
}
