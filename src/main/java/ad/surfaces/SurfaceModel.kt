/*
 * Parcelable model for one surface row: an icon resource, a title and a list of Info items.
 * writeToParcel writes the icon, the title, the item count and then each Info. CREATOR reads them
 * back in exactly that order, so both sides must change together.
 */
package ad.surfaces

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

internal data class SurfaceModel(
    @DrawableRes val icon: Int,
    val title: String,
    val infoList: ArrayList<Info>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(icon)
            writeString(title)

            // The count is written first so the reader knows how many Info items follow; an empty
            // list writes 0 and nothing after it.
            writeInt(infoList.size)
            infoList.forEach {
                writeParcelable(it, flags)
            }
        }


    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurfaceModel> = object : Parcelable.Creator<SurfaceModel> {
            // A null title is read back as an empty string.
            override fun createFromParcel(source: Parcel): SurfaceModel =
                SurfaceModel(
                    icon = source.readInt(),
                    title = source.readString().orEmpty(),
                    infoList = ArrayList<Info>().apply {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            (source.readParcelable<Info>(Info::class.java.classLoader) as Info).let {
                                add(it)
                            }
                        }
                    }
                )

            override fun newArray(size: Int): Array<SurfaceModel?> = arrayOfNulls(size)
        }
    }
}
