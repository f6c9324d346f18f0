/*
 * Holds one saved search as a data model: its server sync fields, view counts, notification
 * settings and filter map, plus display fields that are only carried between screens. Equality and
 * hashing use only the local `_id`, so two copies of the same row compare equal even when their
 * other fields differ. The object is flattened into a Parcel field by field, in a fixed order,
 * with a 0/1 presence flag in front of each nullable number or Boolean. Whatever reads it back
 * through `CREATOR` must read the same fields in the same order. `copy` gives a shallow clone, so
 * the filter map and the dates stay shared with the original.
 */
package it.mivenia.android.search.data.entity

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import app.logging.AppLogger
import app.parcel5.LabelRef
import it.mivenia.android.annotations.minification.KeepDbModel
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.jvm.Transient

@KeepDbModel
class Search(
    @JvmField
    var _id: Long?,
    @JvmField var creation_timestamp: Date?,
    @JvmField var filters_hash_code: String?,
    @JvmField var has_local_changes: Boolean?,
    @JvmField var lastmodification_timestamp: Int?,
    @JvmField var lastview_timestamp: Date?,
    @JvmField var name: String?,
    @JvmField var numviews: Int?,
    @JvmField var remote_id: String?,
    @JvmField var status: Int?,
    @JvmField var version: String?,
    @JvmField var user_id: Long?,

    @JvmField var filters: Map<*, *>?,

    @JvmField var lastReceivedPushTimestamp: Long?,

    @JvmField var lastInteractionPushTimestamp: Long?,

    @JvmField var isPushEnabled: Boolean,

    @JvmField var isEmailEnabled: Boolean,

    @JvmField
    var isImmediatePushEnabled: Boolean,

    @JvmField
    var isDailyPushEnabled: Boolean,

    @JvmField
    var totNewAds: Int,

    @JvmField
    var notificationTimestamps: String?,

    @JvmField
    var isActiveSearchEnabled: Boolean?,

    @JvmField
    var pushIds: String?,

    @Transient
    var isFlagged: Boolean,

    @Transient
    var label: String?,

    @Transient
    var category: String?,

    @Transient
    val sortOrder: Int,

    @Transient
    var sourceId: String?,

    @Transient
    var origin: String?,

    @Transient
    var geoParams: LabelRef?,

    @Transient
    val title: String?,

    @Transient
    val subtitle: String?,

    @Transient
    var description: String?
) : Parcelable, Cloneable {

    /** The label the search is saved under: [geoParams], as the home screen names it. */
    val key: LabelRef?
        get() = geoParams

    /** The fields the sync with the server keeps: its server id, version, last change and pending flag. */
    val syncData: searches.SearchSyncData
        get() = searches.SearchSyncData(remote_id, version, lastmodification_timestamp, has_local_changes)


    /**
     * Builds an unsaved search with push and email enabled, immediate and daily push off, zero
     * counters and no `_id`. It passes fixed strings to `sourceId` and `origin`.
     */
    constructor() : this(
        null, null, null, false, 0, null, null, 0, null,
        0, null, null, null, null, null, true, true, false, false, 0, null, null, null, false,
        null, null, 0, "OF0", "OD0", null, null, null, null
    )

    /**
     * Remote id without its "S_01_" or "R_01_" prefix, or "0" when missing.
     */
    val remoteIdValue: String
        get() {
            val prefix1 = "S_01_"
            val prefix2 = "R_01_"
            // Strips whichever known prefix matches and turns anything else into "0". For example,
            // "S_01_42" gives "42", "R_01_7" gives "7", and "X_42" or a null `remote_id` gives
            // "0".
            val r = if (remote_id != null) {
                val str = remote_id!!
                if (str.startsWith(prefix1)) {
                    str.removePrefix(prefix1)
                } else if (str.startsWith(prefix2)) {
                    str.removePrefix(prefix2)
                } else {
                    "0"
                }
            } else {
                "0"
            }
            return r
        }

    /**
     * Creates a copy of it
     */
    fun copy(): Search? {
        // `Object.clone` copies the fields one by one, so the copy shares the same `filters` map,
        // `Date` objects and `geoParams` as the original. Changing the map through one search
        // changes it for both.
        return try {
            super.clone() as Search
        } catch (ex: CloneNotSupportedException) {
            AppLogger.warn("Search", ex.message)
            null
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Marks the filters of this search as loaded, when they can be modified.
     */
    @Suppress("UNCHECKED_CAST")
    fun markAsLoaded() {
        (filters as? MutableMap<Any?, Any?>)?.let { filt ->
            // The cast passes any map; a read-only one, such as an empty or a single-entry map,
            // refuses the put and is left as it is.
            try {
                filt.put("search_loaded", "1")
            } catch (e: UnsupportedOperationException) {
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val search = other as Search

        // Two searches with a null `_id` count as equal, whatever their names or filters.
        return if (_id != null) _id == search._id else search._id == null
    }

    override fun hashCode(): Int {
        // Returns 0 for a null `_id`, which keeps it consistent with `equals`, since all unsaved
        // searches are equal.
        return if (_id != null) _id!!.hashCode() else 0
    }

    override fun toString(): String {
        return "Search{" +
                "name='" + name + '\'' +
                ", filters=" + filters +
                '}'
    }

    /**
     * Each nullable number is written as a flag int and then its value. For example, a null `_id`
     * writes only 0, while `_id` 5 writes 1 and then the long 5. A nullable Boolean takes two
     * ints, such as 1 and then 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (_id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(_id!!)
        }
        writeSerializable(creation_timestamp)
        writeString(filters_hash_code)
        if (has_local_changes == null){
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (this@Search.has_local_changes!!) 1 else 0)
        }
        if (lastmodification_timestamp == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@Search.lastmodification_timestamp!!)
        }
        this.writeSerializable(this@Search.lastview_timestamp)
        this.writeString(this@Search.name)
        if (this@Search.numviews == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(this@Search.numviews!!)
        }

        this.writeString(this@Search.remote_id)
        if (this@Search.status == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(this@Search.status!!)
        }

        this.writeString(this@Search.version)
        if (this@Search.user_id == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeLong(this@Search.user_id!!)
        }
        if (this@Search.filters == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The map is written as its size followed by alternating keys and values. `writeValue`
            // throws for any key or value type that Parcel cannot marshal.
            writeInt(this@Search.filters!!.size)
            for ((key, v) in this@Search.filters!!) {
                this.writeValue(key)
                this.writeValue(v)
            }
        }
        if (this@Search.lastReceivedPushTimestamp == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeLong(this@Search.lastReceivedPushTimestamp!!)
        }
        if (this@Search.lastInteractionPushTimestamp == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeLong(this@Search.lastInteractionPushTimestamp!!)
        }

        // The non-null Booleans are written as a single int each, 1 for true and 0 for false, with
        // no presence flag.
        this.writeInt(if (this@Search.isPushEnabled) 1 else 0)
        this.writeInt(if (this@Search.isEmailEnabled) 1 else 0)
        this.writeInt(if (this@Search.isImmediatePushEnabled) 1 else 0)
        this.writeInt(if (this@Search.isDailyPushEnabled) 1 else 0)
        this.writeInt(this@Search.totNewAds)
        this.writeString(this@Search.notificationTimestamps)
        if (this@Search.isActiveSearchEnabled == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(if (this@Search.isActiveSearchEnabled!!) 1 else 0)
        }
        this.writeString(this@Search.pushIds)
        this.writeInt(if (this@Search.isFlagged) 1 else 0)
        this.writeString(this@Search.label)
        this.writeString(this@Search.category)
        this.writeInt(this@Search.sortOrder)
        this.writeString(this@Search.sourceId)
        this.writeString(this@Search.origin)
        // `writeParcelable` records a null `geoParams` on its own, so no separate flag is written
        // here.
        this.writeParcelable(this@Search.geoParams, flags)
        this.writeString(this@Search.title)
        this.writeString(this@Search.subtitle)
        this.writeString(this@Search.description)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * The reader that this returns must consume the values in exactly the order
         * `writeToParcel` writes them. Adding, removing or reordering a field on only one side
         * would shift every value read after it.
         */
        @JvmField val CREATOR: Parcelable.Creator<Search> = CreatorDispatcher(17) as Parcelable.Creator<Search>
    }
}
