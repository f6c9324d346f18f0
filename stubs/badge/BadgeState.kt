// Stands in for Material's BadgeState.State (com.google.android.material.badge), the saved state
// of a badge, whose fields the library keeps private: the minified parcel creator fills them one
// by one.
package badge

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import java.util.Locale

/**
 * Keeps a badge's saved settings in public mutable fields and writes them to a parcel, version
 * first. Plain ints and strings are written directly. The nullable boxed values, including locale,
 * go through writeSerializable, so a null survives the round trip. Defaults are alpha 255, visible
 * true, and -2 for the three counts.
 */
class BadgeState(@JvmField var version: Int) : Parcelable {
    @JvmField var backgroundColor: Int? = null
    @JvmField var badgeTextColor: Int? = null
    @JvmField var badgeBorderColor: Int? = null
    @JvmField var badgeGravity: Int? = null
    @JvmField var badgeWidth: Int? = null
    @JvmField var badgeHeight: Int? = null
    @JvmField var badgeMaxWidth: Int? = null
    @JvmField var alpha: Int = 255
    @JvmField var text: String? = null
    @JvmField var number: Int = -2
    @JvmField var maxCharacterCount: Int = -2
    @JvmField var maxNumber: Int = -2
    @JvmField var contentDescriptionNumberless: String? = null
    @JvmField var contentDescriptionQuantityStrings: String? = null
    @JvmField var contentDescriptionRes: Int = 0
    @JvmField var horizontalOffset: Int? = null
    @JvmField var horizontalOffsetWithText: Int? = null
    @JvmField var verticalOffset: Int? = null
    @JvmField var verticalOffsetWithText: Int? = null
    @JvmField var horizontalOffsetWithoutText: Int? = null
    @JvmField var badgeWithTextFixedSize: Int? = null
    @JvmField var verticalOffsetWithoutText: Int? = null
    @JvmField var labelMaxHeight: Int? = null
    @JvmField var labelMaxWidth: Int? = null
    @JvmField var padding: Int? = null
    @JvmField var visible: Boolean? = true
    @JvmField var locale: Locale? = null
    @JvmField var autoVisible: Boolean? = null

    override fun describeContents(): Int = 0

    /** The creator reads the fields back in this order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeSerializable(backgroundColor)
        parcel.writeSerializable(badgeTextColor)
        parcel.writeSerializable(badgeBorderColor)
        parcel.writeSerializable(badgeGravity)
        parcel.writeSerializable(badgeWidth)
        parcel.writeSerializable(badgeHeight)
        parcel.writeSerializable(badgeMaxWidth)
        parcel.writeInt(alpha)
        parcel.writeString(text)
        parcel.writeInt(number)
        parcel.writeInt(maxCharacterCount)
        parcel.writeInt(maxNumber)
        parcel.writeString(contentDescriptionNumberless)
        parcel.writeString(contentDescriptionQuantityStrings)
        parcel.writeInt(contentDescriptionRes)
        parcel.writeSerializable(horizontalOffset)
        parcel.writeSerializable(horizontalOffsetWithText)
        parcel.writeSerializable(verticalOffset)
        parcel.writeSerializable(verticalOffsetWithText)
        parcel.writeSerializable(horizontalOffsetWithoutText)
        parcel.writeSerializable(badgeWithTextFixedSize)
        parcel.writeSerializable(verticalOffsetWithoutText)
        parcel.writeSerializable(labelMaxHeight)
        parcel.writeSerializable(labelMaxWidth)
        parcel.writeSerializable(padding)
        parcel.writeSerializable(visible)
        parcel.writeSerializable(locale)
        parcel.writeSerializable(autoVisible)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BadgeState> = ParcelCreator(2) as Parcelable.Creator<BadgeState>
    }
}
