package galleryitems

import android.os.Parcel
import android.os.Parcelable
import app.parcel4.MultiTypeParcelCreator
import itemtype.ItemType

/**
 * A media gallery tab shown by its [title], for the media of [type], at [position].
 */
data class LabelGalleryItem(
    val title: String?,
    val type: ItemType,
    val position: Int
) : Parcelable {

    override fun describeContents() = 0

    /** Written as title, type name, position; the creator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type.name)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LabelGalleryItem> = MultiTypeParcelCreator(10) as Parcelable.Creator<LabelGalleryItem>
    }
}
