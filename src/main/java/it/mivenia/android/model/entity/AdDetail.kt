package it.mivenia.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import apimodel.WebServicesQuery
import app.util2.CommonUtils.toUnixSeconds
import it.mivenia.android.annotations.minification.KeepDbModel
import jsonconfig.JsonHolder
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import parcelables.AdDetailCompanion
import app.session.interceptor2.AnyValueSerializer
import it.mivenia.android.domain.ServiceLocator
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Locally stored ad entry. Equality and hash use only ad_id, so two rows with the same ad_id but
 * different _id are equal.
 */
@KeepDbModel
class AdDetail(
    var _id: Long? = null,
    var ad_id: String? = null,
    var has_local_changes: Boolean? = false,
    var is_remote_disabled: Boolean? = false,
    var lastview_timestamp: Date? = null,
    var note: String? = null,
    var note_timestamp: Date? = null,
    var numviews: Int? = 0,
    var remote_timestamp: Int? = 0,
    var status: Int? = 0,
    var remote_published_status: String? = null,
    val pubtypeid: Int? = 0,
    val expireddate: Long? = 0L,
    var properties: String? = null,
    var user_id: Long? = null,
    var price: Long? = 0L,
    var surface: Int? = 0,
    var rooms: Int? = 0,
    val pending_transaction: String? = null,
    var creation_date: Date? = null
) : Parcelable {

    /**
     * Returns Unix seconds as text, falling back to the current time when no view time is set.
     */
    fun getFormattedLastview() =
        (lastview_timestamp?.toUnixSeconds()
            ?: Calendar.getInstance(Locale.ITALY).time.toUnixSeconds()).toString()

    /**
     * Falls back to the current time when the note has no timestamp.
     */
    fun getFormattedNoteTimestamp() =
        (note_timestamp?.toUnixSeconds()
            ?: Calendar.getInstance(Locale.ITALY).time.toUnixSeconds()).toString()

    /**
     * JSON with a "topology" object goes through kotlinx.serialization. Other JSON goes through
     * Gson.
     */
    fun getPropertiesMap(): Map<*, *> {
        // hasTopology() is true only when properties is non-null, so the !! below holds.
        return if (hasTopology()) {
            HashMap<String, Any?>().apply {
                putAll(
                    JsonHolder.json.decodeFromString(
                        MapSerializer(
                            String.serializer(),
                            AnyValueSerializer
                        ),
                        properties!!
                    )
                )
            }
        } else {
            ServiceLocator.getGson().fromJson(properties, HashMap::class.java)!!
        }
    }

    /**
     * Always writes with Gson. A LinkedHashMap keeps its key order in the JSON.
     */
    fun setPropertiesMap(propertiesMap: LinkedHashMap<*, *>) {
        properties = ServiceLocator.getGson().toJson(propertiesMap)
    }

    /**
     * Topology JSON keeps aid under "id" at the top level. Other JSON nests the query under
     * "webservices_query".
     */
    fun getWebservicesQuery(): WebServicesQuery {
        val propertiesMap = getPropertiesMap()
        return if (hasTopology()) {
            WebServicesQuery(
                aid = "${propertiesMap["id"]}",
                rty = "${propertiesMap["rty"]}",
                skipActiveCheck = "0"
            )
        } else {
            val webservicesQueryMap = propertiesMap["webservices_query"] as? Map<*, *>
            WebServicesQuery(
                aid = "${webservicesQueryMap?.get("aid")}",
                rty = "${webservicesQueryMap?.get("rty")}",
                skipActiveCheck = webservicesQueryMap?.get("skip_active_check")?.toString() ?: "0",
            )
        }
    }

    fun resetNumviews() {
        numviews = 0
    }

    fun clearRemotePublishedStatus() {
        // Sets an empty string, not null.
        remote_published_status = ""
    }

    fun resetRemoteTimestamp() {
        remote_timestamp = 0
    }

    // Properties holding a "topology" object are read with kotlinx.serialization instead of Gson.
    fun hasTopology(): Boolean =
        properties?.contains(Regex("\"topology\"\\s*:\\s*\\{")) == true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals an AdDetail.
        if (other == null || other::class.java != AdDetail::class.java) return false
        val that = other as AdDetail
        return if (ad_id != null) ad_id == that.ad_id else that.ad_id == null
    }

    override fun hashCode(): Int {
        // Matches equals: a null ad_id hashes to 0.
        return if (ad_id != null) ad_id.hashCode() else 0
    }

    override fun toString(): String {
        return "AdDetail{" +
                "ad_id= " + ad_id +
                ", _id= " + _id +
                '}'
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the field order CREATOR reads. Reordering or adding a field here
     * breaks unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable numbers write a presence flag first: 0 means null, and 1 means the value
        // follows.
        if (_id == null) writeInt(0) else {
            writeInt(1)
            writeLong(_id!!)
        }
        writeString(ad_id)
        if (has_local_changes == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (has_local_changes!!) 1 else 0)
        }
        if (is_remote_disabled == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (is_remote_disabled!!) 1 else 0)
        }
        writeSerializable(lastview_timestamp)
        writeString(note)
        writeSerializable(note_timestamp)
        if (numviews == null) writeInt(0) else {
            writeInt(1)
            writeInt(numviews!!)
        }
        if (remote_timestamp == null) writeInt(0) else {
            writeInt(1)
            writeInt(remote_timestamp!!)
        }
        if (status == null) writeInt(0) else {
            writeInt(1)
            writeInt(status!!)
        }
        writeString(remote_published_status)
        if (pubtypeid == null) writeInt(0) else {
            writeInt(1)
            writeInt(pubtypeid)
        }
        if (expireddate == null) writeInt(0) else {
            writeInt(1)
            writeLong(expireddate)
        }
        writeString(properties)
        if (user_id == null) writeInt(0) else {
            writeInt(1)
            writeLong(user_id!!)
        }
        if (price == null) writeInt(0) else {
            writeInt(1)
            writeLong(price!!)
        }
        if (surface == null) writeInt(0) else {
            writeInt(1)
            writeInt(surface!!)
        }
        if (rooms == null) writeInt(0) else {
            writeInt(1)
            writeInt(rooms!!)
        }
        writeString(pending_transaction)
        writeSerializable(creation_date)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdDetail> = AdDetailCompanion(3)
    }
}
