package galleryitems

import android.os.Parcel
import android.os.Parcelable
import app.gallery2.ImageGalleryState
import app.parcel4.MultiTypeParcelCreator
import itemtype.ItemType

/**
 * A page of the media gallery that shows the images of [state], for the media of [type], at [position].
 */
data class StateGalleryPage(
    val state: ImageGalleryState,
    val type: ItemType,
    val position: Int
) : Parcelable {

    override fun describeContents() = 0

    /** Written as state, type name, position; the creator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        state.writeToParcel(dest, flags)
        dest.writeString(type.name)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StateGalleryPage> = MultiTypeParcelCreator(12) as Parcelable.Creator<StateGalleryPage>
    }
}
