package map

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * A shape of the map made of its [parts], drawn with a stroke of [width], with a tag that names it.
 */
data class MapShape(
    val parts: List<Parcelable?>,
    val width: Float,
    val tag: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(parts.size)
        parts.forEach { dest.writeParcelable(it, flags) }
        dest.writeFloat(width)
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MapShape> = MultiTypeParcelCreator(12) as Parcelable.Creator<MapShape>
    }
}
