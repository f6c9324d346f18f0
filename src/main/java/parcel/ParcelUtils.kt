package parcel

import android.content.Intent
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.IntentCompat

/**
 * Reads parcelables out of intents on every API level, and writes and reads the values of a
 * binder transaction's parcel.
 */
object ParcelUtils {

    /** The class loader of this class, for reading parcels written by this app. */
    @JvmField
    val sentinel: ClassLoader? = ParcelUtils::class.java.classLoader

    /** The [name] extra of [intent] if it is a [clazz], else null. */
    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent, name: String, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)

    /** The [name] extra of [intent] if it is a [clazz], else null. */
    @JvmStatic
    fun <T : Parcelable> getParcelable(intent: Intent, name: String, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)

    /** Writes the binder of [value], or null, to [parcel]. */
    @JvmStatic
    fun writeStrongInterface(parcel: Parcel, value: IInterface?) {
        parcel.writeStrongBinder(value?.asBinder())
    }

    /**
     * Reads a parcelable written as a presence flag followed by its fields: a flag of 0 means null.
     */
    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
