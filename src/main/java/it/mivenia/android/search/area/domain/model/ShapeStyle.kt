/*
 * ShapeStyle carries optional fill and stroke colors and a stroke width. It parcels each color as
 * a presence flag (0 absent, 1 present) followed by the value when present, then the width.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base style attributes shared by the geographic shapes.
 */
open class ShapeStyle(
    var fillColor: Int? = null,
    var strokeColor: Int? = null,
    var width: Float = DEFAULT_STROKE_WIDTH,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        fillColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }

        strokeColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }

        dest.writeFloat(width)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShapeStyle> = object : Parcelable.Creator<ShapeStyle> {
            // Kotlin evaluates arguments left to right, which matches the write order: fill null,
            // stroke 7 and width 5F are written as 0, 1, 7, 5F and read back the same way.
            override fun createFromParcel(parcel: Parcel): ShapeStyle = ShapeStyle(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readFloat(),
            )

            override fun newArray(size: Int): Array<ShapeStyle?> = arrayOfNulls(size)
        }

        const val DEFAULT_STROKE_WIDTH = 5F
    }
}
