/*
 * Stores a track of point lists and flattens it into a Parcel as nested length-prefixed lists. The
 * outer count comes first, and each inner list follows as its size plus its points. The creator
 * mirrors this loop to rebuild the track.
 */
package app.polyline

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng as PointModel

data class PolylineModel(
    val track: ArrayList<List<PointModel>>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a track of [[a, b], [c]] writes 2, 2, a, b, 1, c.
        parcel.writeInt(track.size)
        track.forEach{
            parcel.writeInt(it.size)
            it.forEach{
                // writeParcelable also records each point's class name, which readParcelable
                // resolves with the class loader given on the read side.
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PolylineModel> {

        override fun createFromParcel(source: Parcel): PolylineModel {
          // Reads the outer count first, matching the writer's order.
          val size = source.readInt()
            val trackedList = arrayListOf<List<PointModel>>()
            repeat(size){
                val pointCount = source.readInt()
                val pointList = arrayListOf<PointModel>()
                repeat(pointCount){
                    // The !! throws if a null point is read, while the writer only takes points
                    // from non-null lists.
                    pointList.add(source.readParcelable(PointModel::class.java.classLoader)!!)
                }
                trackedList.add(pointList)
            }
            return PolylineModel(
                track = trackedList,
            )

        }

        override fun newArray(size: Int): Array<PolylineModel?> {
            return arrayOfNulls(size)
        }
    }

}
