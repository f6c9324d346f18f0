package app.parcel3


import camera.CameraSettings

import app.main.events.GenericUiErrorMessage
import app.main.events.InvalidSearchArea
import app.main.events.NetworkConnectionUiErrorMessage

import choice.ChoiceItem

import cameraparams.CameraUpdateParams

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import app.address.search.Args as SearchArgs
import app.location.search.NewSearch as NewSearchLocation
import app.location.search.RecentSearchedLocation
import app.location.search.UserLocation
import app.search.tabs.ListTab
import app.search.tabs.MapTab

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.w0_2

import events.AdvertiserInfo
import events.AdvertiserType


import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.mobileservices.maps.model.LatLng


import maps.model.LatLngZoom
import maps.model.MapMode

import push.SearchPush

import search.ui.model.FiltersParams
import search.ui.model.SortOrderUiModel

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * One creator serves many classes, chosen by type. createFromParcel and newArray must map each
 * type value to the same class.
 */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any? {
        return when (type) {
			2 -> {
// These fields carry no ids, unlike the header-based cases, so the reads must follow the writer's
// order exactly.
val agencyId: String? = source.readString()
val agencyName: String? = source.readString()
val courtId: String? = source.readString()
val courtName: String? = source.readString()

// A negative count makes the ArrayList constructor throw; zero gives an empty list and skips the
// loop.
val size = source.readInt()
val phones = ArrayList<Phone>(size)
var iterations = 0
while (iterations != size) {
    // reads the next phone into the list and returns the following index
    iterations = w0_2.g(
        Phone.CREATOR,
        source,
        phones,
        iterations,
        1
    )
}

// Throws if the string is null or names no AdvertiserType constant.
val advertiserType = AdvertiserType.valueOf(source.readString()!!)

AdvertiserInfo(
    agencyId,
    agencyName,
    courtId,
    courtName,
    phones,
    advertiserType,
)
}
3 -> Scope.CREATOR.createFromParcel(source)
4 -> Status.CREATOR.createFromParcel(source)
5 -> {
// A nullable Long is sent as a presence Int and then the value: a lone 0 means null, while 1
// followed by 42L gives 42.
val id = if (source.readInt() == 0) {
    null
} else {
    source.readLong()
}
val providerId: Long = source.readLong()
val providerName: String? = source.readString()
val providerUrl: String? = source.readString()
// A nullable Boolean uses the same presence scheme: Ints 1, 0 give false; 1, 5 give true; a lone 0
// gives null.
val needsUpgrade = if (source.readInt() == 0) {
    null
} else {
    source.readInt() != 0
}
Maps(
    id,
    providerId,
    providerName,
    providerUrl,
    needsUpgrade
)
}
15 -> {
// The loader of the owning class is passed so the class of the nested parcelable can be found.
var latLng: LatLng? = source.readParcelable<LatLng>(LatLngZoom::class.java.classLoader)
var value: Float = source.readFloat()
LatLngZoom(latLng!!, value)
}
16 -> {
var value = source.readInt()
var value2 = source.readInt()
MapMode(value, value2)
}
17 -> {
// The Int is read only to move past it; its value is ignored and the same constant is always
// returned.
source.readInt()
GenericUiErrorMessage
}
18 -> {
source.readInt()
InvalidSearchArea
}
19 -> {
source.readInt()
NetworkConnectionUiErrorMessage
}
20 -> {
var marker: String? = source.readString()
var create: String? = source.readString()
var deposit: String? = source.readString()
SearchPush(marker!!, create, deposit)
}
21 -> {
// As in case 17, the Int is skipped and the result never depends on it.
source.readInt()
ListTab
}
22 -> {
source.readInt()
MapTab
}
23 -> {
var location: Location? = source.readParcelable<Location>(SearchArgs::class.java.classLoader)
var cameraPosition: LatLngZoom? = source.readParcelable<LatLngZoom>(SearchArgs::class.java.classLoader)
SearchArgs(location, cameraPosition)
}
24 -> {
CameraUpdateParams().apply {
// type is read before settings; this order is part of the parcel layout.
this.type = source.readInt()
this.settings = source.readParcelable<CameraSettings>(CameraUpdateParams::class.java.classLoader)
}
}
25 -> {
var name: String? = source.readString()
var location: LatLng? = source.readParcelable<LatLng>(NewSearchLocation::class.java.classLoader)
var markerRes: Int = source.readInt()
var markerIconName: String? = source.readString()
NewSearchLocation(name!!, location!!, markerRes, markerIconName)
}
26 -> {
var name: String? = source.readString()
var location: LatLng? = source.readParcelable<LatLng>(RecentSearchedLocation::class.java.classLoader)
var markerRes: Int = source.readInt()
var markerIconName: String? = source.readString()
RecentSearchedLocation(name!!, location!!, markerRes, markerIconName)
}
27 -> {
var name: String? = source.readString()
var location: LatLng? = source.readParcelable<LatLng>(UserLocation::class.java.classLoader)
var markerRes: Int = source.readInt()
// The reads come in the order name, location, markerRes, the order UserLocation writes them.
UserLocation(name!!, location!!, markerRes)
}
28 -> {
// The count comes first, then that many key/value string pairs. Keys keep their arrival order, and
// a repeated key replaces the earlier value but keeps its first position. A negative count makes
// the map constructor throw.
var values: Int = source.readInt()
var choiceItemMap = LinkedHashMap<String, String>(values)
for (i in 0 until values) {
    choiceItemMap.put(source.readString()!!, source.readString()!!)
}
var realEstateType: ChoiceItem? = source.readParcelable<ChoiceItem>(FiltersParams::class.java.classLoader)
var context: ChoiceItem? = source.readParcelable<ChoiceItem>(FiltersParams::class.java.classLoader)
FiltersParams(choiceItemMap, realEstateType, context)
}
else -> {
// Any type not matched above, including negatives and values past 28, is read as a
// SortOrderUiModel.
var field: String? = source.readString()
var order: String? = source.readString()
SortOrderUiModel(field!!, order)
}
}
	}

    /**
     * Must stay in step with createFromParcel: each type gives an array of the class that
     * createFromParcel builds for it, and unmatched types give SortOrderUiModel arrays.
     */
    override fun newArray(size: Int): Array<out Any?> {
		return when (type){
2 -> arrayOfNulls<AdvertiserInfo>(size)
3 -> arrayOfNulls<Scope>(size)
4 -> arrayOfNulls<Status>(size)
5 -> arrayOfNulls<Maps>(size)
15 -> arrayOfNulls<LatLngZoom>(size)
16 -> arrayOfNulls<MapMode>(size)
17 -> arrayOfNulls<GenericUiErrorMessage>(size)
18 -> arrayOfNulls<InvalidSearchArea>(size)
19 -> arrayOfNulls<NetworkConnectionUiErrorMessage>(size)
20 -> arrayOfNulls<SearchPush>(size)
21 -> arrayOfNulls<ListTab>(size)
22 -> arrayOfNulls<MapTab>(size)
23 -> arrayOfNulls<SearchArgs>(size)
24 -> arrayOfNulls<CameraUpdateParams>(size)
25 -> arrayOfNulls<NewSearchLocation>(size)
26 -> arrayOfNulls<RecentSearchedLocation>(size)
27 -> arrayOfNulls<UserLocation>(size)
28 -> arrayOfNulls<FiltersParams>(size)

		else -> arrayOfNulls<SortOrderUiModel>(size)
        }
    }
}
