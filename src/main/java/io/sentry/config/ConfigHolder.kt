package io.sentry.config

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.environment.AppConfig
import app.map2.LatLngBoundsArea
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.maps.model.LatLngBounds
import it.mivenia.android.domain.ServiceLocator

/**
 * Where the map code reads the app's configuration and converts its bounds for the Google map, and
 * where the parcel creators of the map's models read their id-tagged fields. The readers hand on
 * to Play services' SafeParcelReader, whose format those parcels are written in.
 */
object ConfigHolder {

    /** The app's configuration, as ServiceLocator holds it. */
    @JvmStatic
    val config: AppConfig
        get() = ServiceLocator.config

    /** The Google map bounds of [area]. */
    @JvmStatic
    fun toGoogleBounds(area: LatLngBoundsArea): LatLngBounds = area.bounds

    /** Reads the object header at the parcel's position and returns the offset where the object ends. */
    @JvmStatic
    fun readHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    /** Fails unless the parcel's position is exactly [end], the offset that readHeader returned. */
    @JvmStatic
    fun checkHeaderEnd(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    /** Moves past the field of [header], whose id the creator does not know. */
    @JvmStatic
    fun skipField(parcel: Parcel, header: Int) = SafeParcelReader.skipUnknownField(parcel, header)

    /** Reads the size of the field of [header] and fails unless it is [required] bytes. */
    @JvmStatic
    fun checkFieldSize(parcel: Parcel, header: Int, required: Int) {
        val size = SafeParcelReader.readSize(parcel, header)
        if (size != required) {
            val hex = Integer.toHexString(size)
            throw SafeParcelReader.ParseException("Expected size $required got $size (0x$hex)", parcel)
        }
    }

    @JvmStatic
    fun readInt(parcel: Parcel, header: Int): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun readFloat(parcel: Parcel, header: Int): Float = SafeParcelReader.readFloat(parcel, header)

    /** The float of [header], or null when the writer put none there. */
    @JvmStatic
    fun readFloatObject(parcel: Parcel, header: Int): Float? = SafeParcelReader.readFloatObject(parcel, header)

    @JvmStatic
    fun readBoolean(parcel: Parcel, header: Int): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun readString(parcel: Parcel, header: Int): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun readBinder(parcel: Parcel, header: Int): IBinder? = SafeParcelReader.readIBinder(parcel, header)

    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)
}
