package ad.surfaces

import android.os.Parcel
import android.os.Parcelable
import app.parcel4.MultiTypeParcelCreator

/**
 * The surfaces of an ad, as its surface screen lists them: the [title] of the table, the totals
 * ([surfaceTotal], features of the whole property) and one [SurfaceModel] for each row of the
 * table. Parceled in the order MultiTypeParcelCreator(5) reads it.
 */
class SurfaceData internal constructor(
    @JvmField val title: String?,
    @JvmField val surfaceTotal: List<Parcelable?>,
    @JvmField internal val surfaceModelList: List<SurfaceModel>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(surfaceTotal.size)
        surfaceTotal.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(surfaceModelList.size)
        surfaceModelList.forEach { it.writeToParcel(dest, flags) }
    }

    override fun equals(other: Any?): Boolean =
        other is SurfaceData && title == other.title && surfaceTotal == other.surfaceTotal &&
            surfaceModelList == other.surfaceModelList

    override fun hashCode(): Int = 31 * (31 * title.hashCode() + surfaceTotal.hashCode()) + surfaceModelList.hashCode()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SurfaceData> = MultiTypeParcelCreator(5) as Parcelable.Creator<SurfaceData>
    }
}
