package it.mivenia.android.widget.picker.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * One choice of a picker: the [key] sent back to the caller and the [value] shown for it.
 */
data class PickerElement(
    val key: String,
    val value: String
) : Parcelable {

    /** The key by which a picker finds and reports this choice. */
    val id: String
        get() = key

    /** The text that a picker's wheel shows for this choice. */
    val label: String
        get() = value

    override fun describeContents() = 0

    /** Written as key, value; the creator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PickerElement> = MultiTypeParcelCreator(15) as Parcelable.Creator<PickerElement>
    }
}
