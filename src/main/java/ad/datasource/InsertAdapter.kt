/*
 * Maps each record to one row of a Room table by writing its fields into a prepared SQLite
 * statement. Room compiles the SQL string from createQuery once and then calls bind for every
 * record it inserts, so for each value of kind the two methods must agree. The placeholder count,
 * and the order of the columns named in the SQL, must match the 1-based indexes used in bind.
 * Nullable fields become SQL NULL, Booleans become 0 or 1, and timestamps and filters are turned
 * into Long and JSON text before they are bound.
 */
package ad.datasource

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.contacts.ContactDao
import app.contacts.entity.ContactEntity
import app.data.adapter.AnalyticsUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.search.data.entity.Search
import search.SearchDao

// Shared insertion adapter: kind 0 = AdDetail, 1 = contacts, anything else = Search.
class InsertAdapter(
  database: RoomDatabase,
  @JvmField val owner: Any,
  @JvmField val kind: Int
) : EntityInsertionAdapter<Any?>(database) {
  /**
   * Each statement has as many `?` placeholders as it names columns: 20 for AdDetail, 4 for
   * contacts and 23 for Search. With OR REPLACE, a new row whose key or unique column clashes with
   * an existing row replaces that row instead of failing.
   */
  public override fun createQuery(): String {
    when (kind) {
      0 -> {
        return "INSERT OR REPLACE INTO `AdDetail` (`_id`,`ad_id`,`has_local_changes`,`is_remote_disabled`,`lastview_timestamp`,`note`,`note_timestamp`,`numviews`,`remote_timestamp`,`status`,`remote_published_status`,`pubtypeid`,`expireddate`,`properties`,`user_id`,`price`,`surface`,`rooms`,`pending_transaction`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }
      1 -> {
        // Every kind other than 0 or 1 goes to the Search branch, so an unexpected kind silently
        // writes to `Search` rather than failing here.
        return "INSERT OR REPLACE INTO `contacts` (`ad_id`,`thread_id`,`start_chat_date`,`user_id`) VALUES (?,?,?,?)"
      }
      else -> {
        return "INSERT OR REPLACE INTO `Search` (`_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`,`notificationTimestamps`,`isActiveSearchEnabled`,`pushIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }
    }
  }

  /**
   * Placeholder indexes start at 1 and follow the column list of the matching createQuery string.
   * For example, index 5 here is `lastview_timestamp` for AdDetail but
   * `lastmodification_timestamp` for Search.
   */
  public override fun bind(statement: SupportSQLiteStatement, `value`: Any?) {
    when (kind) {
      0 -> {
        // The cast assumes value is an AdDetail whenever kind is 0; any other object makes it
        // throw ClassCastException before anything is bound.
        value as AdDetail
        // A null id is bound as NULL rather than 0, so the stored key is not 0 unless the record
        // carries 0.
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
        // A nullable Boolean has three states. True binds 1, false binds 0 and null binds NULL, so
        // a reader can still tell unset apart from false.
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
        // The owner must be an AdDetailDao when kind is 0. Otherwise the cast throws after columns
        // 1 to 4 are already bound.
        val _tmp_5 = (owner as AdDetailDao).converters
        // toTimestamp gives a nullable Long, and a null result is bound as NULL in the same way as
        // the other optional columns.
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
          // expireddate is bound as is, with no conversion, unlike the date fields that pass
          // through toTimestamp.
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
        // Column 20 is the last one in the AdDetail statement, so all 20 placeholders are now set.
        val _tmp_8 = AnalyticsUtils.toTimestamp(value.creationDate)
        if (_tmp_8 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_8)
        }
      }
      1 -> {
        value as ContactEntity
        // adId is bound with no null check, so it is always a real number here; the same holds for
        // userId at index 4.
        statement.bindLong(1, value.adId)
        if (value.threadId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.threadId)
        }
        val _tmp_9 = value.startChatDate
        // For kind 1 the owner must be a ContactDao; if it is not, the cast throws after only the
        // ad id has been bound.
        val _tmp_10 = (owner as ContactDao).converters
        val _tmp_11 = AnalyticsUtils.toTimestamp(_tmp_9)
        if (_tmp_11 == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp_11)
        }
        // userId fills the fourth and last placeholder of the contacts statement.
        statement.bindLong(4, value.userId)
      }
      else -> {
        // Every kind other than 0 or 1 reaches this branch, so value must be a Search and owner
        // must be a SearchDao.
        value as Search
        if (value._id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, value._id.toLong())
        }
        val _tmp_12 = value.creation_timestamp
        val _tmp_13 = (owner as SearchDao).cache
        val _tmp_14 = AnalyticsUtils.toTimestamp(_tmp_12)
        if (_tmp_14 == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp_14)
        }
        if (value.filters_hash_code == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.filters_hash_code)
        }
        val _tmp_15: Int?
        val _tmp_16 = value.has_local_changes
        _tmp_15 = if (_tmp_16 == null) null else if (_tmp_16) 1 else 0
        if (_tmp_15 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_15.toLong())
        }
        if (value.lastmodification_timestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, value.lastmodification_timestamp.toLong())
        }
        val _tmp_17 = AnalyticsUtils.toTimestamp(value.lastview_timestamp)
        if (_tmp_17 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_17)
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
        val _tmp_18 = value.filters
        // The filters object is stored as JSON text from getGson, and a null result is bound as
        // NULL in column 13.
        val __json = ServiceLocator.getGson().toJson(_tmp_18)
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
        // These four flags are non-null Booleans, so columns 16 to 19 always get 0 or 1 and never
        // NULL.
        val _tmp_19 = if (value.isPushEnabled) 1 else 0
        statement.bindLong(16, _tmp_19.toLong())
        val _tmp_20 = if (value.isEmailEnabled) 1 else 0
        statement.bindLong(17, _tmp_20.toLong())
        val _tmp_21 = if (value.isImmediatePushEnabled) 1 else 0
        statement.bindLong(18, _tmp_21.toLong())
        val _tmp_22 = if (value.isDailyPushEnabled) 1 else 0
        statement.bindLong(19, _tmp_22.toLong())
        // totNewAds is bound without a null check, so column 20 always holds a number.
        statement.bindLong(20, value.totNewAds.toLong())
        if (value.notificationTimestamps == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, value.notificationTimestamps)
        }
        val _tmp_23: Int?
        val _tmp_24 = value.isActiveSearchEnabled
        // isActiveSearchEnabled can be null, so it keeps the same three states as
        // has_local_changes: 1, 0 or NULL.
        _tmp_23 = if (_tmp_24 == null) null else if (_tmp_24) 1 else 0
        if (_tmp_23 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmp_23.toLong())
        }
        if (value.pushIds == null) {
          statement.bindNull(23)
        } else {
          // pushIds fills the 23rd and last placeholder of the Search statement.
          statement.bindString(23, value.pushIds)
        }
      }
    }
  }
}
