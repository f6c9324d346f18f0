package ads

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * The state of an ads list screen that survives recreation: its list type, counts and texts. The
 * [selection], [highlight] and [refreshing] values belong to the running screen and are not kept.
 */
class AdsListUiState(
    val type: Int,
    val count: Int,
    val position: Int,
    val title: String?,
    val subtitle: String?,
    val emptyTitle: String?,
    val emptyMessage: String?,
    val selection: Any?,
    val highlight: Any?,
    val refreshing: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(count)
        dest.writeInt(position)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(emptyTitle)
        dest.writeString(emptyMessage)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AdsListUiState> = MultiTypeParcelCreator(5) as Parcelable.Creator<AdsListUiState>
    }
}
