package metro

import android.os.Parcel
import android.os.Parcelable
import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.metro.domain.model.MetroStation
import app.polyline.MultiPolylineModel
import metro.model.MetroModel
import java.util.ArrayList

/**
 * creatorType picks the type: 0 is SubscriptionState, 1 is MetroStateModel, and anything else is
 * VelvaDexState. Fields must be read in exactly the order they were written, because one mismatch
 * shifts every later read.
 */
class StateParcelCreator(private val creatorType: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (creatorType) {
            0 -> {
                // SubscriptionState creator
                SubscriptionState(
                    tab = TabTag.valueOf(parcel.readString()!!),
                    isChatIconVisible = parcel.readInt() != 0,
                    isFavoriteIconVisible = parcel.readInt() != 0,
                    isListItemSelectable = parcel.readInt() != 0,
                    hasNewMessages = parcel.readInt() != 0
                )
            }

            1 -> {
                // MetroStateModel creator
                MetroStateModel(
                    location = parcel.readParcelable(MetroStateModel::class.java.classLoader),
                    localitySuggestion = if (parcel.readInt() != 0) {
                        LocalitySearchSuggestion.CREATOR.createFromParcel(parcel)
                    } else null,
                    idStateRegion = if (parcel.readInt() == 0) null else parcel.readInt(),
                    idCountryCity = if (parcel.readInt() == 0) null else parcel.readInt(),
                    citiesList = ArrayList<CityMetroUiModel>().apply {
                        // Each list is a count followed by that many items. A count of 0 gives an
                        // empty list.
                        val size = parcel.readInt()
                        repeat(size) { add(CityMetroUiModel.CREATOR.createFromParcel(parcel)) }
                    },
                    zoneGroupList = ArrayList<MetroModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(MetroModel.CREATOR.createFromParcel(parcel)) }
                    },
                    stationGroupList = ArrayList<MetroStation>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(MetroStation.CREATOR.createFromParcel(parcel)) }
                    },
                    searchQuery = parcel.readString(),
                    searchCityMetroUiModel = ArrayList<MultiPolylineModel>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(MultiPolylineModel.CREATOR.createFromParcel(parcel)) }
                    },
                    metroToolbarTitle = parcel.readString(),
                    selectedMetroStation = if (parcel.readInt() != 0) {
                        MetroStation.CREATOR.createFromParcel(parcel)
                    } else null,
                    velvaDexTogglerState = VelvaDexDrawablesState.valueOf(parcel.readString()!!),
                    isNextButtonEnabled = parcel.readInt() != 0
                )
            }

            else -> {
                // VelvaDexState creator
                VelvaDexState(
                    latitude = parcel.readFloat(),
                    mapGoogleProvider = parcel.readParcelable(VelvaDexState::class.java.classLoader),
                    mapMapboxProvider = parcel.readParcelable(VelvaDexState::class.java.classLoader)
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (creatorType) {
            0 -> arrayOfNulls<SubscriptionState>(size)
            1 -> arrayOfNulls<MetroStateModel>(size)
            else -> arrayOfNulls<VelvaDexState>(size)
        } as Array<Any?>
    }
}
