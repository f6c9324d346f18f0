package app.polyline

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import app.gallery2.ImageGalleryState
import app.map.model.BoundingBoxUiModel
import app.map.model.CityMetroUiModel
import app.map.model.CoordinatesUiModel

// Parcelable.Creator shared by several parcelable types; [type] selects the one to create.
class ParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    /**
     * Fields are read strictly in sequence from one parcel, so each branch must read them in the
     * order they were written. Any type code not matched below is read as a CoordinatesUiModel. The
     * cast to T is unchecked.
     */
    override fun createFromParcel(parcel: Parcel): T? {
        return when (type) {
            // Three strings first, then the coordinates and the bounding box, both read from the
            // same parcel.
            28 -> {
                val city = parcel.readString()
                val metroId = parcel.readString()
                val metroName = parcel.readString()
                val metroCoordinates = CoordinatesUiModel.CREATOR.createFromParcel(parcel)
                val metroBoundingBox = BoundingBoxUiModel.CREATOR.createFromParcel(parcel)
                CityMetroUiModel(city!!, metroId!!, metroName!!, metroCoordinates, metroBoundingBox) as T
            }
            // Two coordinates back to back; swapping the reads swaps the constructor arguments.
            27 -> BoundingBoxUiModel(
                CoordinatesUiModel.CREATOR.createFromParcel(parcel),
                CoordinatesUiModel.CREATOR.createFromParcel(parcel)
            ) as T
            // Each list is a count followed by that many entries; a count of zero or less reads no
            // entries.
            26 -> {
                val summary = mutableListOf<Feature>().apply {
                    repeat(parcel.readInt()) {
                        add(Feature.CREATOR.createFromParcel(parcel))
                    }
                }
                // Consistency writes no null rows, so each row is read back as a list.
                val full = mutableListOf<List<String>>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.createStringArrayList()!!)
                    }
                }
                val technical = mutableListOf<Feature>().apply {
                    repeat(parcel.readInt()) {
                        add(Feature.CREATOR.createFromParcel(parcel))
                    }
                }
                Consistency(summary, full, technical) as T
            }
            // The boolean is stored as an int; any nonzero value reads as true.
            25 -> ImageGalleryState(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            ) as T
            23 -> DiscountedPrice(parcel.readString(), parcel.readString()) as T
            // Any other type code is read as a CoordinatesUiModel.
            else -> CoordinatesUiModel(parcel.readDouble(), parcel.readDouble()) as T
        }
    }

    /**
     * For every type code, the element type here must be the same class that createFromParcel
     * builds.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            28 -> arrayOfNulls<CityMetroUiModel>(size)
            27 -> arrayOfNulls<BoundingBoxUiModel>(size)
            26 -> arrayOfNulls<Consistency>(size)
            25 -> arrayOfNulls<ImageGalleryState>(size)
            23 -> arrayOfNulls<DiscountedPrice>(size)
            else -> arrayOfNulls<CoordinatesUiModel>(size)
        } as Array<T?>
    }
}
