/*
 * Holds one stored ad: its local state (note, view count, status flags), its remote state and a
 * JSON string of properties. When the properties hold a topology object they are decoded with
 * kotlinx.serialization; otherwise Gson decodes them. The decoded map is the source for the ad's
 * web-services query and identity. Equality and hashing use only adId, and the record is sent
 * through a Parcel with a 0/1 marker in front of each nullable number.
 */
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
import app.ad.AdRef

/**
 * Every column is nullable with a default. Most are var so callers can change them in place, but
 * pubtypeid, expireddate and pendingTransaction are fixed at construction.
 */
@KeepDbModel
class AdDetail(
    var id: Long? = null,
    var adId: String? = null,
    var hasLocalChanges: Boolean? = false,
    var isRemoteDisabled: Boolean? = false,
    var lastviewTimestamp: Date? = null,
    var note: String? = null,
    var noteTimestamp: Date? = null,
    var numviews: Int? = 0,
    var remoteTimestamp: Int? = 0,
    var status: Int? = 0,
    var remotePublishedStatus: String? = null,
    val pubtypeid: Int? = 0,
    val expireddate: Long? = 0L,
    var properties: String? = null,
    var userId: Long? = null,
    var price: Long? = 0L,
    var surface: Int? = 0,
    var rooms: Int? = 0,
    val pendingTransaction: String? = null,
    var creationDate: Date? = null
) : Parcelable {

    /**
     * Returns the last view as Unix seconds in text form. A null timestamp falls back to the
     * current time from an Italian-locale Calendar, so a missing view reads as "now".
     */
    fun getFormattedLastview() =
        (lastviewTimestamp?.toUnixSeconds()
            ?: Calendar.getInstance(Locale.ITALY).time.toUnixSeconds()).toString()

    /**
     * Uses the same fallback to the current time when the note has no timestamp.
     */
    fun getFormattedNoteTimestamp() =
        (noteTimestamp?.toUnixSeconds()
            ?: Calendar.getInstance(Locale.ITALY).time.toUnixSeconds()).toString()

    /**
     * Picks the decoder with hasTopology, so the same stored string is never read both ways.
     */
    fun getPropertiesMap(): Map<*, *> {
        // hasTopology is true only for a non-null string, so the properties!! below cannot fail on
        // null.
        return if (hasTopology()) {
            HashMap<String, Any?>().apply {
                // The decoded map is copied into a mutable HashMap whose values are whatever
                // AnyValueSerializer produced.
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
            // This is the Gson path, used for JSON without a topology object. When Gson yields
            // null, an empty map is returned instead of null.
            ServiceLocator.getGson().fromJson(properties, HashMap::class.java) ?: HashMap<String, Any?>()
        }
    }

    /** The properties as a map, read as [getPropertiesMap] does. */
    val propertiesMap: Map<*, *>
        /**
         * The JVM name avoids a clash with the getPropertiesMap() function. Each read decodes the
         * JSON again, so repeated access re-parses it.
         */
        @JvmName("propertiesMap") get() = getPropertiesMap()

    /**
     * The properties as a map, under the name the description translation reads and writes them
     * (ActionDispatcher kind 13): writing stores them as [setPropertiesMap] does.
     */
    @Suppress("UNCHECKED_CAST")
    var attributes: Map<String, Any?>
        get() = getPropertiesMap() as Map<String, Any?>
        set(value) = setPropertiesMap(LinkedHashMap(value))

    /** The view count, the last view time, the expiry date and the publication type, as the translation names them. */
    val numViews: Int? get() = numviews

    val lastViewTimestamp: Date? get() = lastviewTimestamp

    val expiredDate: Long? get() = expireddate

    val pubTypeId: Int? get() = pubtypeid

    /** The row id under its column name. */
    val _id: Long? get() = id

    /** The ad id under its column name. */
    val ad_id: String? get() = adId

    /** The remote timestamp under its column name. */
    val remote_timestamp: Int? get() = remoteTimestamp

    /** The remote published status under its column name. */
    val remote_published_status: String? get() = remotePublishedStatus

    /** The label of the ad's state in the user's lists: its remote published status. */
    fun statusLabel(): String? = remotePublishedStatus

    /** The stored state flags of the ad (4 saved, 8 hidden), which place its card in a list. */
    fun position(): Int? = status

    /**
     * Always serialises with Gson. The next read still chooses its decoder by whether the written
     * JSON contains a topology object.
     */
    fun setPropertiesMap(propertiesMap: LinkedHashMap<*, *>) {
        properties = ServiceLocator.getGson().toJson(propertiesMap)
    }

    /**
     * With a topology object, aid comes from the top-level "id", rty from "rty", and
     * skipActiveCheck is always "0". Otherwise all three come from the nested "webservices_query"
     * map. For example, {"webservices_query":{"aid":"5","rty":"v"}} gives aid "5", rty "v" and
     * skipActiveCheck "0".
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
            // If the key is missing or is not a map, this is null, and the string templates below
            // turn aid and rty into the text "null".
            val webservicesQueryMap = propertiesMap["webservices_query"] as? Map<*, *>
            WebServicesQuery(
                aid = "${webservicesQueryMap?.get("aid")}",
                rty = "${webservicesQueryMap?.get("rty")}",
                skipActiveCheck = webservicesQueryMap?.get("skip_active_check")?.toString() ?: "0",
            )
        }
    }

    /** The ad by the id and type that its web-services query gives ([getWebservicesQuery]). */
    fun identity(): AdRef = getWebservicesQuery().let { AdRef(it.aid, it.rty) }

    fun resetNumviews() {
        numviews = 0
    }

    /**
     * Sets the status to an empty string rather than null.
     */
    fun clearRemotePublishedStatus() {
        remotePublishedStatus = ""
    }

    fun resetRemoteTimestamp() {
        remoteTimestamp = 0
    }

    // Properties holding a "topology" object are read with kotlinx.serialization instead of Gson.
    fun hasTopology(): Boolean =
        properties?.contains(Regex("\"topology\"\\s*:\\s*\\{")) == true

    /**
     * Only the exact AdDetail class can be equal, and only by adId. Two records with null adId are
     * equal whatever their other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != AdDetail::class.java) return false
        val that = other as AdDetail
        return if (adId != null) adId == that.adId else that.adId == null
    }

    override fun hashCode(): Int {
        // Matches equals: it hashes adId alone, and a null adId hashes to 0.
        return if (adId != null) adId.hashCode() else 0
    }

    override fun toString(): String {
        return "AdDetail{" +
                "ad_id= " + adId +
                ", _id= " + id +
                '}'
    }

    override fun describeContents(): Int = 0

    /**
     * Each nullable number or boolean is written as a 0 or 1 presence int, followed by its value
     * when present. Strings and Dates are written directly. This order is the parcel layout that
     * CREATOR has to read back in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, a null id writes a single 0, and id 42 writes 1 then 42L.
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeLong(id!!)
        }
        writeString(adId)
        if (hasLocalChanges == null) writeInt(0) else {
            writeInt(1)
            // Booleans travel as int 1 or 0 after their presence marker.
            writeInt(if (hasLocalChanges!!) 1 else 0)
        }
        if (isRemoteDisabled == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isRemoteDisabled!!) 1 else 0)
        }
        // Dates go through writeSerializable, which also accepts null.
        writeSerializable(lastviewTimestamp)
        writeString(note)
        writeSerializable(noteTimestamp)
        if (numviews == null) writeInt(0) else {
            writeInt(1)
            writeInt(numviews!!)
        }
        if (remoteTimestamp == null) writeInt(0) else {
            writeInt(1)
            writeInt(remoteTimestamp!!)
        }
        if (status == null) writeInt(0) else {
            writeInt(1)
            writeInt(status!!)
        }
        writeString(remotePublishedStatus)
        if (pubtypeid == null) writeInt(0) else {
            writeInt(1)
            writeInt(pubtypeid)
        }
        if (expireddate == null) writeInt(0) else {
            writeInt(1)
            writeLong(expireddate)
        }
        writeString(properties)
        if (userId == null) writeInt(0) else {
            writeInt(1)
            writeLong(userId!!)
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
        writeString(pendingTransaction)
        writeSerializable(creationDate)
        // Gives the with block a Unit result, so the function's expression body returns Unit.
        Unit
    }

    companion object {
        /**
         * Exposed as a static field because Parcelable looks up CREATOR by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdDetail> = AdDetailCompanion(3)
    }
}
