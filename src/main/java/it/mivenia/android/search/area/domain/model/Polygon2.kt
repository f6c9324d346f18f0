/*
 * Polygon2 parcels its ordered Point2 vertices as a count followed by each point's two doubles.
 * CREATOR reads the count, then rebuilds that many points with Point2.CREATOR.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes a geographic shape by a list of points.
 *
 * @property points the [Point2]'s list.
 *
 */
class Polygon2(val points: ArrayList<Point2>) : ShapeStyle() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val size = points.count()
        // The count must come first so the reader knows how many points follow; a triangle writes
        // 3 and then six doubles.
        writeInt(size)
        repeat(size) {
            points[it].writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon2) return false
        // ArrayList equality is element-wise and order-sensitive, so the same vertices in another
        // order make a different polygon.
        if (points != other.points) return false
        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }

    override fun toString(): String {
        return "Polygon(points=$points)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Polygon2> = object : Parcelable.Creator<Polygon2> {
            override fun createFromParcel(parcel: Parcel): Polygon2 {
                val size = parcel.readInt()
                val points = ArrayList<Point2>(size)
                repeat(size) {
                    points.add(Point2.CREATOR.createFromParcel(parcel))
                }
                return Polygon2(points)
            }

            override fun newArray(size: Int): Array<Polygon2?> = arrayOfNulls(size)
        }
    }
}
