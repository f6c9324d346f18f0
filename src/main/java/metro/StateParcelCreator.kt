/*
 * Rebuilds the metro screen's parcelled state objects from a Parcel, the concrete class chosen by
 * creatorType at construction, and supplies matching typed arrays from newArray. Each branch reads
 * values straight off the parcel into constructor arguments, so the writer must use the same
 * encodings: ints for booleans, a presence int before nullable values, counts before lists and
 * enum names as strings. MetroZoomState reads a float zoom and then two non-null parcelables, and
 * a null among them throws NullPointerException.
 */
package metro

import android.os.Parcel
import android.os.Parcelable
import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.metro.domain.model.MetroStation
import app.polyline.MultiPolylineModel
import metro.model.MetroModel
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator
import metro.MetroZoomState

/**
 * creatorType picks the type: 0 is SubscriptionState, 1 is MetroStateModel, and anything else is
 * MetroZoomState. Fields must be read in exactly the order they were written, because one mismatch
 * shifts every later read.
 */
class StateParcelCreator(private val creatorType: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (creatorType) {
            // Any non-zero int reads as true; a null tab name throws NullPointerException from !!,
            // and an unknown name throws IllegalArgumentException from valueOf.
            0 -> {
                // SubscriptionState creator
                SubscriptionState(
                    currentTab = TabTag.valueOf(parcel.readString()!!),
                    closeSuggestion = parcel.readInt() != 0,
                    disabledOnClick = parcel.readInt() != 0,
                    updateProgressStatus = parcel.readInt() != 0,
                    hasSubscription = parcel.readInt() != 0
                )
            }

            // location comes from readParcelable and may be null; each nullable scroll position is
            // a presence int, where 0 means null with nothing following, and otherwise the next
            // int is the value, e.g. 1 then 7 gives 7.
            1 -> {
                // MetroStateModel creator
                MetroStateModel(
                    location = parcel.readParcelable(MetroStateModel::class.java.classLoader),
                    suggestion = if (parcel.readInt() != 0) {
                        // Read inline through CREATOR after a presence flag, so no class name
                        // precedes it, unlike location read by readParcelable.
                        LocalitySearchSuggestion.CREATOR.createFromParcel(parcel)
                    } else null,
                    metroLinePositionToScroll = if (parcel.readInt() == 0) null else parcel.readInt(),
                    metroStationPositionToScroll = if (parcel.readInt() == 0) null else parcel.readInt(),
                    cityList = ArrayList<CityMetroUiModel>().apply {
                        // Each list is a count followed by that many items; a count of 0 gives an
                        // empty list, and repeat runs zero times for a negative count.
                        val size = parcel.readInt()
                        repeat(size) { add(CityMetroUiModel.CREATOR.createFromParcel(parcel)) }
                    },
                    metroModelList = ArrayList<MetroModel>().apply {
                        val size = parcel.readInt()
                        // MetroModel is built with the creator that parcelableCreator from
                        // kotlinx.parcelize looks up for the class.
                        repeat(size) { add(parcelableCreator<MetroModel>().createFromParcel(parcel)) }
                    },
                    selectedMetroList = ArrayList<MetroStation>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(MetroStation.CREATOR.createFromParcel(parcel)) }
                    },
                    expandedMetroLineId = parcel.readString(),
                    polylineList = ArrayList<MultiPolylineModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(MultiPolylineModel.CREATOR.createFromParcel(parcel)) }
                    },
                    previousCityId = parcel.readString()!!,
                    currentMetroStationSelected = if (parcel.readInt() != 0) {
                        // previousCityId, read just before, must be non-null; this station uses
                        // the same presence flag as suggestion.
                        MetroStation.CREATOR.createFromParcel(parcel)
                    } else null,
                    velvaDexDrawablesState = VelvaDexDrawablesState.valueOf(parcel.readString()!!),
                    isCityStationsAlreadyDrawn = parcel.readInt() != 0
                )
            }

            else -> {
                // MetroZoomState creator
                MetroZoomState(
                    zoom = parcel.readFloat(),
                    locationSource = parcel.readParcelable(MetroZoomState::class.java.classLoader)!!,
                    mapSource = parcel.readParcelable(MetroZoomState::class.java.classLoader)!!
                )
            }
        }
    }

    /**
     * The array's runtime element type is the chosen class even after the cast to Array<Any?>, so
     * storing another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (creatorType) {
            0 -> arrayOfNulls<SubscriptionState>(size)
            1 -> arrayOfNulls<MetroStateModel>(size)
            else -> arrayOfNulls<MetroZoomState>(size)
        } as Array<Any?>
    }
}
