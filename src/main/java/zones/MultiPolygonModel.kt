/*
 * Describes a zone made of one or more polygons, with a title and an optional parent id. A
 * secondary constructor and two getters expose the same data under the names the geohash cache
 * uses. Parceling writes the id and title, then a polygon count followed by each polygon inline,
 * then the parent id. createFromParcel consumes them in that order.
 */
package zones

import android.os.Parcel
import android.os.Parcelable

class MultiPolygonModel(
    val id: String,
    val title: String,
    val polygons: List<PolygonModel>,
    val idParent: String?
) : Parcelable {

    /** The zone as the geohash cache stores it: its id, shapes, title and parent zone. */
    constructor(branchId: String, geoHashPolygon: List<PolygonModel>, title: String, idParent: String?) :
        this(branchId, title, geoHashPolygon, idParent)

    /** The zone's id, as the geohash cache names it: [id]. */
    val branchId: String get() = id

    /** The zone's shapes, as the geohash cache names them: [polygons]. */
    val geoHashPolygon: List<PolygonModel> get() = polygons

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id); dest.writeString(title)
        // The count comes before the polygons so the reader's repeat knows how many PolygonModel
        // records to consume.
        dest.writeInt(polygons.size)
        for (p in polygons) p.writeToParcel(dest, flags)
        // The parent id comes last, so the reader must finish every polygon before reading it. A
        // null here reads back as null.
        dest.writeString(idParent)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiPolygonModel) return false
        if (id != other.id) return false
        if (title != other.title) return false
        // Compares polygons element-wise and in order. An ArrayList read from a parcel equals any
        // List with the same elements.
        if (polygons != other.polygons) return false
        if (idParent != other.idParent) return false
        return true
    }
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + polygons.hashCode()
        result = 31 * result + (idParent?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String =
        "MultiPolygonModel(id=$id, title=$title, polygons=$polygons, idParent=$idParent)"
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MultiPolygonModel> {
            override fun createFromParcel(p: Parcel) =
                MultiPolygonModel(p.readString()!!, p.readString()!!, ArrayList<PolygonModel>().apply { repeat(p.readInt()) { add(PolygonModel.CREATOR.createFromParcel(p)) } }, p.readString())
            override fun newArray(size: Int) = arrayOfNulls<MultiPolygonModel>(size)
        }
    }
}
