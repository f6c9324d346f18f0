/*
 * Bundles several polylines with four identifying strings so the group can pass through a Parcel.
 * Writing puts the strings first, then a count, then each polyline through PolylineModel's own
 * writer. The creator reads in exactly that order, so both sides must change together.
 */
package app.polyline

import android.os.Parcel
import android.os.Parcelable

data class MultiPolylineModel(
    val polylines: List<PolylineModel>,
    val id: String,
    val fkMetro:String,
    val name : String,
    val color :String
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fkMetro)
        parcel.writeString(name)
        parcel.writeString(color)
        // The count tells the reader how many polyline blocks follow. For example, two polylines
        // write the int 2 and then two blocks.
        parcel.writeInt(polylines.size)
        polylines.forEach {
            // No separator is written, so this relies on PolylineModel's reader consuming exactly
            // what its writer produced.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Hash and text list the polylines last, unlike the constructor.
    override fun hashCode(): Int {
        // Combines all five properties with the usual factor of 31, so objects that are equal also
        // hash equally.
        var result = id.hashCode()
        result = 31 * result + fkMetro.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + polylines.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiPolylineModel(id=$id, fkMetro=$fkMetro, name=$name, color=$color, polylines=$polylines)"
    }

    companion object CREATOR : Parcelable.Creator<MultiPolylineModel> {


        override fun createFromParcel(source: Parcel): MultiPolylineModel {
            // The !! throws if a null string is read, while the writer only writes non-null
            // properties.
            val id = source.readString()!!
            val fkMetro = source.readString()!!
            val name = source.readString()!!
            val color = source.readString()!!
            val size = source.readInt()
            // Preallocates capacity for the count that was read.
            val polylines = ArrayList<PolylineModel>(size)
            repeat(size) {
                polylines.add(PolylineModel.CREATOR.createFromParcel(source))
            }
            // Restores the constructor order, with polylines first, even though they were read
            // last.
            return MultiPolylineModel(
                polylines,
                id,
                fkMetro,
                name,
                color,
            )
        }

        override fun newArray(size: Int): Array<MultiPolylineModel?> {
            return arrayOfNulls(size)
        }
    }

}
