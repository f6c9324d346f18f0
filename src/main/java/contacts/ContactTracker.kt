package contacts

import android.os.Parcel
import android.os.Parcelable
import app.parcel4.MultiTypeParcelCreator
import java.io.File

/**
 * A file that a contact form attaches: its [name], the [file] itself and its [size].
 */
data class ContactTracker(
    val name: String?,
    val file: File?,
    val size: Int
) : Parcelable {

    override fun describeContents() = 0

    /** Written as name, file, size; the creator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeSerializable(file)
        dest.writeInt(size)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ContactTracker> = MultiTypeParcelCreator(26) as Parcelable.Creator<ContactTracker>
    }
}
