/*
 * Rebuilds AdDetail and User entities from a Parcel by reading each constructor argument in turn
 * with small nullable readers. The order of the fields below is the wire format and must match the
 * writer exactly.
 */
package parcelables

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import java.util.Date

/**
 * Parcelable.Creator of the locally stored entities; [kind] selects the one it creates: 3 for an
 * [AdDetail], 4 for a [User]. Fields are read in the order that each writeToParcel writes them.
 */
class AdDetailCompanion<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        AD_DETAIL -> parcel.readAdDetail() as T
        USER -> parcel.readUser() as T
        else -> throw IllegalArgumentException("No parcelable of kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        AD_DETAIL -> arrayOfNulls<AdDetail>(size) as Array<T?>
        USER -> arrayOfNulls<User>(size) as Array<T?>
        else -> throw IllegalArgumentException("No parcelable of kind $kind")
    }

    /**
     * Named arguments are evaluated in the order they are written here, and that order fixes the
     * read order. Moving a line changes which parcel value lands in which field, even though the
     * names still match.
     */
    private fun Parcel.readAdDetail(): AdDetail = AdDetail(
        id = readNullableLong(),
        adId = readString(),
        hasLocalChanges = readNullableBoolean(),
        isRemoteDisabled = readNullableBoolean(),
        lastviewTimestamp = readDate(),
        note = readString(),
        noteTimestamp = readDate(),
        numviews = readNullableInt(),
        remoteTimestamp = readNullableInt(),
        status = readNullableInt(),
        remotePublishedStatus = readString(),
        pubtypeid = readNullableInt(),
        expireddate = readNullableLong(),
        properties = readString(),
        userId = readNullableLong(),
        price = readNullableLong(),
        surface = readNullableInt(),
        rooms = readNullableInt(),
        pendingTransaction = readString(),
        creationDate = readDate(),
    )

    /**
     * The String fields use readString, which handles null on its own, so they carry no separate
     * presence flag.
     */
    private fun Parcel.readUser(): User = User(
        _id = readNullableLong(),
        name = readString(),
        surname = readString(),
        is_anonymous = readNullableBoolean(),
        is_current = readNullableBoolean(),
        passtoken = readString(),
        phone = readString(),
        username = readString(),
        currency = readString(),
        language = readString(),
        measure = readString(),
        email = readString(),
        country = readString(),
        agentId = readNullableLong(),
        uuid = readString(),
        token = readString(),
        refreshToken = readString(),
        propertyValuationsCount = readNullableInt(),
        pushCount = readNullableInt(),
    )

    // A nullable value is written as a presence flag (0 for null, 1 when the value follows).
    private fun Parcel.readNullableLong(): Long? = if (readInt() == 0) null else readLong()

    /**
     * Reads the flag int first and then the value int. With a flag of 0, nothing more is read.
     */
    private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

    /**
     * A Boolean takes two ints, the presence flag and then the value, where any nonzero value
     * reads as true. For example, the ints 1 then 0 give false.
     */
    private fun Parcel.readNullableBoolean(): Boolean? = if (readInt() == 0) null else readInt() != 0

    /**
     * A date written as null comes back as null through the nullable cast.
     */
    @Suppress("DEPRECATION")
    private fun Parcel.readDate(): Date? = readSerializable() as Date?

    private companion object {
        const val AD_DETAIL = 3
        const val USER = 4
    }
}
