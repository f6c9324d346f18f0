/*
 * Writes an existing AdDetail or Search record over the row that has the same `_id`. Room compiles
 * the SQL from createQuery once and runs bind for each record it updates. Each statement sets
 * every column, in the same order and with the same conversions as the insert statements, and then
 * adds one final placeholder for the `_id` that the WHERE clause matches. Because of this, the key
 * is bound twice: once as a new column value and once as the row to find.
 */
package ad.datasource

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.adapter.AnalyticsUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.search.data.entity.Search
import search.SearchDao

// Shared update adapter: kind 0 = AdDetail, anything else = Search.
class UpdateAdapter(
  database: RoomDatabase,
  @JvmField val owner: Any,
  @JvmField val kind: Int
) : EntityDeletionOrUpdateAdapter<Any?>(database) {
  /**
   * With OR ABORT, a constraint violation stops this statement and undoes only its own changes. A
   * WHERE clause that matches no row updates nothing and raises no error.
   */
  public override fun createQuery(): String {
    when (kind) {
      0 -> {
        return "UPDATE OR ABORT `AdDetail` SET `_id` = ?,`ad_id` = ?,`has_local_changes` = ?,`is_remote_disabled` = ?,`lastview_timestamp` = ?,`note` = ?,`note_timestamp` = ?,`numviews` = ?,`remote_timestamp` = ?,`status` = ?,`remote_published_status` = ?,`pubtypeid` = ?,`expireddate` = ?,`properties` = ?,`user_id` = ?,`price` = ?,`surface` = ?,`rooms` = ?,`pending_transaction` = ?,`creation_date` = ? WHERE `_id` = ?"
      }
      else -> {
        // The Search statement has 23 SET placeholders plus 1 in the WHERE clause, 24 in all. The
        // AdDetail statement has 20 plus 1, 21 in all.
        return "UPDATE OR ABORT `Search` SET `_id` = ?,`creation_timestamp` = ?,`filters_hash_code` = ?,`has_local_changes` = ?,`lastmodification_timestamp` = ?,`lastview_timestamp` = ?,`name` = ?,`numviews` = ?,`remote_id` = ?,`status` = ?,`version` = ?,`user_id` = ?,`filters` = ?,`lastReceivedPushTimestamp` = ?,`lastInteractionPushTimestamp` = ?,`isPushEnabled` = ?,`isEmailEnabled` = ?,`isImmediatePushEnabled` = ?,`isDailyPushEnabled` = ?,`totNewAds` = ?,`notificationTimestamps` = ?,`isActiveSearchEnabled` = ?,`pushIds` = ? WHERE `_id` = ?"
      }
    }
  }

  /**
   * Indexes 1 to 20 for AdDetail, and 1 to 23 for Search, bind the same fields in the same order
   * as the insert adapter. The last index then repeats the key for the WHERE clause.
   */
  public override fun bind(statement: SupportSQLiteStatement, `value`: Any?) {
    when (kind) {
      0 -> {
        // value must be an AdDetail when kind is 0; any other object makes the cast throw before
        // anything is bound.
        value as AdDetail
        if (value.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, value.id!!.toLong())
        }
        if (value.adId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.adId)
        }
        val _tmp: Int?
        val _tmp_1 = value.hasLocalChanges
        _tmp = if (_tmp_1 == null) null else if (_tmp_1) 1 else 0
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmp_2: Int?
        val _tmp_3 = value.isRemoteDisabled
        _tmp_2 = if (_tmp_3 == null) null else if (_tmp_3) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_2.toLong())
        }
        val _tmp_4 = value.lastviewTimestamp
        // The owner must be an AdDetailDao for kind 0; otherwise the cast throws partway through
        // binding, after column 4.
        val _tmp_5 = (owner as AdDetailDao).converters
        val _tmp_6 = AnalyticsUtils.toTimestamp(_tmp_4)
        if (_tmp_6 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_6)
        }
        if (value.note == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, value.note)
        }
        // Timestamps become a nullable Long through toTimestamp, and null is bound as NULL.
        val _tmp_7 = AnalyticsUtils.toTimestamp(value.noteTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_7)
        }
        if (value.numviews == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, value.numviews.toLong())
        }
        if (value.remoteTimestamp == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, value.remoteTimestamp.toLong())
        }
        if (value.status == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, value.status.toLong())
        }
        if (value.remotePublishedStatus == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, value.remotePublishedStatus)
        }
        if (value.pubtypeid == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, value.pubtypeid.toLong())
        }
        if (value.expireddate == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, value.expireddate)
        }
        if (value.properties == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, value.properties)
        }
        if (value.userId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, value.userId!!.toLong())
        }
        if (value.price == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, value.price!!.toLong())
        }
        if (value.surface == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, value.surface!!.toLong())
        }
        if (value.rooms == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, value.rooms!!.toLong())
        }
        if (value.pendingTransaction == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, value.pendingTransaction)
        }
        // creationDate fills the last SET column, index 20; the WHERE key still follows at index
        // 21.
        val _tmp_8 = AnalyticsUtils.toTimestamp(value.creationDate)
        if (_tmp_8 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_8)
        }
        // The key is bound a second time for the WHERE clause. For example, id 7 binds 7 at
        // indexes 1 and 21 and updates the row whose `_id` is 7. A null id binds NULL, and since
        // `_id` = NULL is never true in SQL, no row is updated.
        if (value.id == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, value.id!!.toLong())
        }
      }
      else -> {
        // Any kind other than 0 reaches this branch, so value must be a Search and owner must be a
        // SearchDao.
        value as Search
        if (value._id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, value._id.toLong())
        }
        val _tmp_9 = value.creation_timestamp
        // The owner cast throws if the owner is not a SearchDao, after only column 1 has been
        // bound.
        val _tmp_10 = (owner as SearchDao).cache
        val _tmp_11 = AnalyticsUtils.toTimestamp(_tmp_9)
        if (_tmp_11 == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp_11)
        }
        if (value.filters_hash_code == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.filters_hash_code)
        }
        val _tmp_12: Int?
        val _tmp_13 = value.has_local_changes
        _tmp_12 = if (_tmp_13 == null) null else if (_tmp_13) 1 else 0
        if (_tmp_12 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_12.toLong())
        }
        if (value.lastmodification_timestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, value.lastmodification_timestamp.toLong())
        }
        val _tmp_14 = AnalyticsUtils.toTimestamp(value.lastview_timestamp)
        if (_tmp_14 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_14)
        }
        if (value.name == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, value.name)
        }
        if (value.numviews == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, value.numviews.toLong())
        }
        if (value.remote_id == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, value.remote_id)
        }
        if (value.status == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, value.status.toLong())
        }
        if (value.version == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, value.version)
        }
        if (value.user_id == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, value.user_id!!.toLong())
        }
        val _tmp_15 = value.filters
        // filters is written as JSON text from getGson; a null result leaves column 13 NULL.
        val __json = ServiceLocator.getGson().toJson(_tmp_15)
        if (__json == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, __json)
        }
        if (value.lastReceivedPushTimestamp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, value.lastReceivedPushTimestamp)
        }
        if (value.lastInteractionPushTimestamp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, value.lastInteractionPushTimestamp)
        }
        // The four push and email flags are non-null, so columns 16 to 19 always get 0 or 1.
        val _tmp_16 = if (value.isPushEnabled) 1 else 0
        statement.bindLong(16, _tmp_16.toLong())
        val _tmp_17 = if (value.isEmailEnabled) 1 else 0
        statement.bindLong(17, _tmp_17.toLong())
        val _tmp_18 = if (value.isImmediatePushEnabled) 1 else 0
        statement.bindLong(18, _tmp_18.toLong())
        val _tmp_19 = if (value.isDailyPushEnabled) 1 else 0
        statement.bindLong(19, _tmp_19.toLong())
        statement.bindLong(20, value.totNewAds.toLong())
        if (value.notificationTimestamps == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, value.notificationTimestamps)
        }
        val _tmp_20: Int?
        val _tmp_21 = value.isActiveSearchEnabled
        // true, false and null bind 1, 0 and NULL, the same mapping the insert path uses.
        _tmp_20 = if (_tmp_21 == null) null else if (_tmp_21) 1 else 0
        if (_tmp_20 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmp_20.toLong())
        }
        if (value.pushIds == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, value.pushIds)
        }
        // Index 24 is the WHERE key. A null `_id` matches no row, so a Search that was never
        // stored cannot be updated this way.
        if (value._id == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, value._id.toLong())
        }
      }
    }
  }
}
