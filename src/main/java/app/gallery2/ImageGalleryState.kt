/*
 * Carries an image gallery's item, thumbnail and label strings with its title, count, index,
 * full-mode flag and footer across a Parcel.
 */
package app.gallery2

import android.os.Parcel
import android.os.Parcelable
import app.polyline.ParcelCreator

class ImageGalleryState(
    @JvmField
    val items: List<String>,
    @JvmField
    val thumbs: List<String>,
    @JvmField
    val imageLabels: List<String>,
    val title: String?,
    @JvmField
    val count: Int,
    @JvmField
    val index: Int,
    @JvmField
    val isFull: Boolean,
    val footer: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The reading side must follow this exact field order; isFull is written as 1 or 0, and title
     * and footer may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(items)
        dest.writeStringList(thumbs)
        dest.writeStringList(imageLabels)
        dest.writeString(title)
        dest.writeInt(count)
        dest.writeInt(index)
        dest.writeInt(if (isFull) 1 else 0)
        dest.writeString(footer)
    }

    companion object {
        // Shared creator that picks the parcelable type by index
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGalleryState> =
            ParcelCreator(25)
    }
}
