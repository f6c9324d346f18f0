/*
 * Holds one phone number with its type label and an optional explicit key, and can be parcelled
 * and sorted. The key property prefers the explicit value and otherwise derives one from the type,
 * and compareTo orders phones by type and then by number.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Phone @JvmOverloads constructor(
    val type: String?,
    val number: String,
    private val _key: String? = null
) : Parcelable, Comparable<Phone> {

    /**
     * Falls back to KEY_LANDLINE for a null or unrecognised type. TYPE_GREEN_PHONE is not matched
     * here, so it also yields KEY_LANDLINE, and KEY_GREEN_PHONE only arrives through _key.
     */
    val key: String
        get() = when {
            _key != null -> _key
            type == null -> KEY_LANDLINE
            type == TYPE_LANDLINE -> KEY_LANDLINE
            type == TYPE_VIRTUAL -> KEY_VIRTUAL
            type == TYPE_MOBILE -> KEY_MOBILE
            else -> KEY_LANDLINE
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(number)
        // Writes the raw _key, which may be null, so the derived key is recomputed after
        // unparcelling rather than stored.
        parcel.writeString(_key)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Phones with the same non-null type compare by number. Otherwise a landline sorts first and
     * any other phone after it. Example: mobile against landline gives 1, and two phones with a
     * null type also give 1.
     */
    override fun compareTo(other: Phone): Int {
        return if (other.type != null && other.type == this.type) {
            number.compareTo(other.number)
        } else if (type == TYPE_LANDLINE) {
            -1
        } else {
            1
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = CreatorDispatcher(15) as Parcelable.Creator<Phone>
        const val TYPE_LANDLINE: String = "fisso"
        const val TYPE_MOBILE: String = "cellulare"
        const val TYPE_VIRTUAL: String = "virtuale"
        const val TYPE_GREEN_PHONE: String = "numero verde"
        const val KEY_LANDLINE: String = "tel"
        const val KEY_VIRTUAL: String = "vTel"
        const val KEY_MOBILE: String = "cell"
        const val KEY_GREEN_PHONE: String = "green-phone"
    }
}
