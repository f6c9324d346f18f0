/*
 * Rebuilds app and Google Play services objects from a Parcel. The integer type code picks both
 * the class that createFromParcel reads and the element type that newArray allocates. Some
 * branches read header-tagged fields in a loop until a bound and dispatch on the field id. Other
 * branches read plain values in a fixed order that must match how the class writes itself. The
 * companion writeToParcel writes a GetServiceRequest in the tagged form that branch 14 reads back.
 */
package app.parcel3

import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.Feature
import com.google.android.gms.common.ConnectionResult
import reflectaccess.PrivateCalls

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

import io.sentry.config.a_2

import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.mobileservices.maps.model.LatLng

import converter.LatLngConverter

import maps.model.LatLngZoom
import maps.model.MapMode

import push.SearchPush

import search.ui.model.FiltersParams
import search.ui.model.SortOrderUiModel

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Each instance handles exactly one type code, fixed when it is built. Both when blocks below
 * switch on it, so a code added to one must be added to the other. Code 1 has no branch in either,
 * so it lands in the else cases.
 */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Returns the rebuilt object typed as Any. Callers must cast it to the class that matches this
     * creator's type.
     */
    override fun createFromParcel(source: Parcel): Any? {
        return when (type) {
			0 -> {
// A field that never appears keeps its initial value. For example, if the parcel holds only ids 1
// and 2, version stays -1 and resultCode keeps whatever field 2 held.
var version = -1L
var resultCode = 0
var platformCode: String? = null
val validateObjectHeader = a_2.P(source)
// Fields may come in any id order. The loop stops once the parcel position reaches the bound that
// a_2.P returned, and ids it doesn't know are passed to a_2.J.
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    // the low 16 bits of a header hold the field id
    when (readHeader and 0xFFFF) {
        1 -> platformCode =
            a_2.k(source, readHeader)
        2 -> resultCode =
            a_2.D(source, readHeader)
        3 -> version =
            a_2.E(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
// Every tagged branch calls a_2.r with its bound after the loop and before building the result;
// keep that order in new branches.
a_2.r(source, validateObjectHeader)
// Arguments go in the order name, code, version, not in field-id order.
PrivateCalls.construct(Feature::class.java, platformCode, resultCode, version)
}
2 -> {
// From here the reads are positional with no field ids, so reordering or dropping any read shifts
// every value after it.
val agencyId: String? = source.readString()
val agencyName: String? = source.readString()
val courtId: String? = source.readString()
val courtName: String? = source.readString()

// The count comes first and the elements follow. A count of 0 skips the loop and gives an empty
// list, while a negative count makes the ArrayList constructor throw IllegalArgumentException.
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

// Throws NullPointerException if the string is null and IllegalArgumentException if it names no
// AdvertiserType constant.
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
3 -> {
var name: String? = null
var version = 0
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> version = a_2.D(source, readHeader)
        2 -> name = a_2.k(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// Field 1 is the version and field 2 the name, and the arguments follow that id order.
PrivateCalls.construct(Scope::class.java, version, name)
}
4 -> {
var code = 0
var reason: String? = null
var pendingIntent: PendingIntent? = null
var subscription: ConnectionResult? = null
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> code = a_2.D(source, readHeader)
        2 -> reason = a_2.k(source, readHeader)
        // a_2.j returns an untyped value that is cast to the nullable type, so an absent field
        // leaves pendingIntent null.
        3 -> pendingIntent = a_2.j(
            source,
            readHeader,
            PendingIntent.CREATOR
        ) as PendingIntent?
        4 -> subscription = a_2.j(
            source,
            readHeader,
            ConnectionResult.CREATOR
        ) as ConnectionResult?
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
PrivateCalls.construct(Status::class.java, code, reason, pendingIntent, subscription)
}
5 -> {
// A nullable Long is stored as a flag int and then the value. A flag of 0 gives null and no long
// is read; a flag of 5 followed by 42L gives 42.
val id = if (source.readInt() == 0) {
    null
} else {
    source.readLong()
}
val providerId: Long = source.readLong()
val providerName: String? = source.readString()
val providerUrl: String? = source.readString()
// A nullable Boolean uses the same flag scheme. The flag 1 followed by 0 gives false, and the flag
// 0 alone gives null.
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
6 -> {
var message: String? = null
var statusCode = 0
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> statusCode =
            a_2.D(source, readHeader)
        2 -> message =
            a_2.k(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// Unlike the branches that go through PrivateCalls.construct, this one calls the constructor
// directly, with the status code before the message.
ClientIdentity(statusCode, message)
}
7 -> {
var list: ArrayList<MethodInvocation>? = null
var version = 0
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> version = a_2.D(source, readHeader)
        // Field 2 holds the whole MethodInvocation list in one tagged field. If it is absent, list
        // stays null.
        2 ->
            list = a_2.n(
                source,
                readHeader,
                MethodInvocation.CREATOR
            )
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
TelemetryData(version, list)
}
8 -> {
// version defaults to -1 when id 9 is missing, while every other number defaults to 0.
var version = -1
var id = 0
var flavor = 0
var desc = 0
var score = 0
var created: Long = 0
var expired: Long = 0
var title: String? = null
var content: String? = null
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> id =
            a_2.D(source, readHeader)
        2 -> flavor =
            a_2.D(source, readHeader)
        3 -> desc =
            a_2.D(source, readHeader)
        4 -> created =
            a_2.E(source, readHeader)
        5 -> expired =
            a_2.E(source, readHeader)
        6 -> title =
            a_2.k(source, readHeader)
        7 -> content =
            a_2.k(source, readHeader)
        8 -> score =
            a_2.D(source, readHeader)
        9 -> version =
            a_2.D(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// The arguments follow field ids 1 through 9 in order, so id 9 maps to the last parameter.
MethodInvocation(
    id,
    flavor,
    desc,
    created,
    expired,
    title,
    content,
    score,
    version
)
}
9 -> {
var version = 0
var account: Account? = null
var sessionId = 0
var scopes: GoogleSignInAccount? = null
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> version = a_2.D(source, readHeader)
        2 -> account = a_2.j(
            source,
            readHeader,
            Account.CREATOR
        ) as Account?
        3 -> sessionId = a_2.D(source, readHeader)
        4 -> scopes = a_2.j(
            source,
            readHeader,
            GoogleSignInAccount.CREATOR
        ) as GoogleSignInAccount?
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// The arguments follow field ids 1 to 4. An absent account or id 4 stays null and an absent int
// stays 0.
PrivateCalls.construct(zat::class.java, version, account, sessionId, scopes)
}
10 -> {
var caps = 0
var data: IBinder? = null
var serial: ConnectionResult? = null
var offset = false
var osc = false
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> caps = a_2.D(source, readHeader)
        // a_2.C yields the raw IBinder for field 2, or leaves data null when the field is absent.
        2 -> data = a_2.C(source, readHeader)
        3 -> serial = a_2.j(
            source,
            readHeader,
            ConnectionResult.CREATOR
        ) as ConnectionResult?
        4 ->
            offset =
                a_2.y(source, readHeader)
        5 ->
            osc = a_2.y(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
PrivateCalls.construct(zav::class.java, caps, data, serial, offset, osc)
}
11 -> {
var major = 0
var minor = 0
var patch = 0
var commit = false
var shell = false
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> major = a_2.D(source, readHeader)
        2 ->
            commit =
                a_2.y(source, readHeader)
        3 ->
            shell = a_2.y(source, readHeader)
        4 -> minor = a_2.D(source, readHeader)
        5 ->
            patch = a_2.D(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// The arguments follow field ids 1 to 5, which is why the booleans sit between major and minor.
RootTelemetryConfiguration(major, commit, shell, minor, patch)
}
12 -> {
var extras =
    null as Bundle?
var version = 0
// Feature arrays are read through Feature.CREATOR, which is a ParcelCreator with type 0, so each
// element goes back through branch 0.
var availabilities = null as Array<Feature>?
var type = null as ConnectionTelemetryConfiguration?
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> extras =
            a_2.h(source, readHeader)
        2 -> availabilities =
            a_2.m(
                source,
                readHeader,
                Feature.CREATOR
            ) as Array<Feature>?
        3 -> version = a_2.D(source, readHeader)
        4 -> type = a_2.j(
            source,
            readHeader,
            ConnectionTelemetryConfiguration.CREATOR
        ) as ConnectionTelemetryConfiguration?
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// Inside apply, right-hand names resolve to the locals above, not to zzk members, because locals
// win over the implicit receiver. The local type also hides this creator's own type property in
// this branch.
zzk().apply {
    this.extras = extras
    this.availabilities = availabilities
    this.version = version
    this.options = type
}
}
13 -> {
var signature = false
var obfuscation = false
var confirm = 0
var paths: IntArray? = null
var creator: RootTelemetryConfiguration? = null
var confirmations: IntArray? = null
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    when (readHeader and 0xFFFF) {
        1 -> creator = a_2.j(
            source,
            readHeader,
            RootTelemetryConfiguration.CREATOR
        ) as RootTelemetryConfiguration?
        2 -> signature = a_2.y(source, readHeader)
        3 -> obfuscation =
            a_2.y(source, readHeader)
        4 -> {
            // Int arrays read their payload size first. A size of 0 gives null. Otherwise the
            // array is read, and the position is then set to the field end: with size 12 at
            // position 100 it moves to 112, whatever createIntArray consumed.
            val size = a_2.F(source, readHeader)
            val dataPosition = source.dataPosition()
            if (size == 0) {
                confirmations = null
            } else {
                confirmations = source.createIntArray()
                source.setDataPosition(dataPosition + size)
            }
        }
        // Field 5 is a plain int that defaults to 0 when absent.
        5 -> confirm = a_2.D(source, readHeader)
        6 -> {
            val size = a_2.F(source, readHeader)
            val dataPosition = source.dataPosition()
            if (size == 0) {
                paths = null
            } else {
                paths = source.createIntArray()
                source.setDataPosition(dataPosition + size)
            }
        }
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// The arguments follow field ids 1 to 6, except that the array from id 4 comes before the int from
// id 5.
PrivateCalls.construct(ConnectionTelemetryConfiguration::class.java,
    creator,
    signature,
    obfuscation,
    confirmations,
    confirm,
    paths
)
}
14 -> {
// Defaults come from the class's static zza and zzb fields, so an absent scopes or id-11 field
// keeps that shared value rather than null.
var scopeArray: Array<Scope>? = PrivateCalls.staticField(GetServiceRequest::class.java.name, "zza")
// When id 7 is absent, extras is a new empty Bundle, not null.
var extras: Bundle? = Bundle()
var requiredAvailabilities: Array<Feature>? = PrivateCalls.staticField(GetServiceRequest::class.java.name, "zzb")
// When ids 10 and 11 are both absent, both arguments point to the same zzb array.
var availabilities: Array<Feature>? = requiredAvailabilities
var apiVersion = 0
var versionMinor = 0
var maxVersion = 0
var packageName: String? = null
var serviceBinder: IBinder? = null
var account: Account? = null
var attributionTag: String? = null
var gms: Boolean = false
var deviceCompat = 0
var beta = false
val validateObjectHeader = a_2.P(source)
while (source.dataPosition() < validateObjectHeader) {
    val readHeader = source.readInt()
    // No case reads id 9, and writeToParcel below never writes it, so the two stay in step.
    when (readHeader and 0xFFFF) {
        1 -> apiVersion = a_2.D(source, readHeader)
        2 -> versionMinor = a_2.D(source, readHeader)
        3 -> maxVersion = a_2.D(source, readHeader)
        4 -> packageName = a_2.k(source, readHeader)
        5 -> serviceBinder = a_2.C(source, readHeader)
        6 -> scopeArray = a_2.m(source, readHeader, Scope.CREATOR) as Array<Scope>?
        7 -> extras = a_2.h(source, readHeader)
        8 -> account = a_2.j(source, readHeader, Account.CREATOR) as Account?
        10 -> availabilities = a_2.m(source, readHeader, Feature.CREATOR) as Array<Feature>?
        11 -> requiredAvailabilities = a_2.m(source, readHeader, Feature.CREATOR) as Array<Feature>?
        12 -> gms = a_2.y(source, readHeader)
        13 -> deviceCompat = a_2.D(source, readHeader)
        14 -> beta = a_2.y(source, readHeader)
        15 -> attributionTag = a_2.k(source, readHeader)
        else -> a_2.J(source, readHeader)
    }
}
a_2.r(source, validateObjectHeader)
// The argument order differs from the field-id order: scopes from id 6 comes before extras from id
// 7, and the strings come last.
PrivateCalls.construct(GetServiceRequest::class.java,
    apiVersion,
    versionMinor,
    maxVersion,
    packageName,
    serviceBinder,
    scopeArray,
    extras,
    account,
    availabilities,
    requiredAvailabilities,
    gms,
    deviceCompat,
    beta,
    attributionTag
)
}
15 -> {
// The class loader of the owning class lets readParcelable find LatLng. A null location throws
// NullPointerException at the !!.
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
// The int is read only to move the position past it; the same single object is returned whatever
// its value.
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
// Only the first string is required; a null marker throws NullPointerException, while the other
// two may be null.
var marker: String? = source.readString()
var create: String? = source.readString()
var deposit: String? = source.readString()
SearchPush(marker!!, create, deposit)
}
21 -> {
source.readInt()
ListTab
}
22 -> {
source.readInt()
MapTab
}
23 -> {
// Both values may be null and are passed through as they are.
var location: Location? = source.readParcelable<Location>(SearchArgs::class.java.classLoader)
var cameraPosition: LatLngZoom? = source.readParcelable<LatLngZoom>(SearchArgs::class.java.classLoader)
SearchArgs(location, cameraPosition)
}
24 -> {
// The object is built first and then filled, reading type before settings in the order they sit in
// the parcel.
CameraUpdateParams().apply {
this.type = source.readInt()
this.settings = source.readParcelable<CameraSettings>(CameraUpdateParams::class.java.classLoader)
}
}
25 -> {
var name: String? = source.readString()
var location: LatLng? = source.readParcelable<LatLng>(NewSearchLocation::class.java.classLoader)
var markerRes: Int = source.readInt()
var markerIconName: String? = source.readString()
// The name and location must not be null; markerIconName may be.
NewSearchLocation(name!!, location!!, markerRes, markerIconName)
}
26 -> {
var name: String? = source.readString()
var location: LatLng? = source.readParcelable<LatLng>(RecentSearchedLocation::class.java.classLoader)
var markerRes: Int = source.readInt()
var markerIconName: String? = source.readString()
// Same layout as branch 25, but it builds a RecentSearchedLocation.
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
var values: Int = source.readInt()
// LinkedHashMap keeps the pairs in parcel order. A count of 2 reads key, value, key, value, and
// then the two ChoiceItems. A null key or value throws.
var choiceItemMap = LinkedHashMap<String, String>(values)
for (i in 0 until values) {
    choiceItemMap.put(source.readString()!!, source.readString()!!)
}
var realEstateType: ChoiceItem? = source.readParcelable<ChoiceItem>(FiltersParams::class.java.classLoader)
var context: ChoiceItem? = source.readParcelable<ChoiceItem>(FiltersParams::class.java.classLoader)
FiltersParams(choiceItemMap, realEstateType, context)
}
else -> {
// Any code outside 0 and 2 to 28, including 1, reads a SortOrderUiModel from two strings, of which
// only the first is required.
var field: String? = source.readString()
var order: String? = source.readString()
SortOrderUiModel(field!!, order)
}
}
	}

    /**
     * Allocates a null-filled array of the class that createFromParcel builds for the same code,
     * so the two mappings must match.
     */
    override fun newArray(size: Int): Array<out Any?> {
		return when (type){
0 -> arrayOfNulls<Feature>(size)
2 -> arrayOfNulls<AdvertiserInfo>(size)
3 -> arrayOfNulls<Scope>(size)
4 -> arrayOfNulls<Status>(size)
5 -> arrayOfNulls<Maps>(size)
6 -> arrayOfNulls<ClientIdentity>(size)
7 -> arrayOfNulls<TelemetryData>(size)
8 -> arrayOfNulls<MethodInvocation>(size)
9 -> arrayOfNulls<zat>(size)
10 -> arrayOfNulls<zav>(size)
11 -> arrayOfNulls<RootTelemetryConfiguration>(size)
12 -> arrayOfNulls<zzk>(size)
13 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size)
14 -> arrayOfNulls<GetServiceRequest>(size)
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

	companion object {
        /**
         * Writes a GetServiceRequest as tagged fields between beginHeader and endHeader, which
         * branch 14 reads back by id.
         */
        @JvmStatic
        fun writeToParcel(obj: GetServiceRequest, dest: Parcel, flags: Int) {
            // 20293 is the id of an object header
            val header = LatLngConverter.beginHeader(dest, 20293)
            val version = obj.version
            // Each int field gets a header with its id and a payload size of 4, the byte size of
            // the int that writeInt adds next.
            LatLngConverter.writeHeader(dest, 1, 4)
            dest.writeInt(version)
            val minApiVersion = obj.minApiVersion
            LatLngConverter.writeHeader(dest, 2, 4)
            dest.writeInt(minApiVersion)
            val maxApiVersion = obj.maxApiVersion
            LatLngConverter.writeHeader(dest, 3, 4)
            dest.writeInt(maxApiVersion)
            // The helpers that take an id write both the header and the value, so no separate
            // writeHeader call is needed.
            LatLngConverter.writeString(dest, 4, obj.packageName)
            LatLngConverter.writeBinder(dest, 5, obj.serviceBinder)
            LatLngConverter.writeTypedArray(dest, 6, obj.scopes, flags)
            LatLngConverter.writeBundle(dest, 7, obj.extras)
            LatLngConverter.writeParcelable(dest, 8, obj.account, flags)
            // Id 9 is skipped here as well, so ids 10 and 11 carry the two Feature arrays that
            // branch 14 reads.
            LatLngConverter.writeTypedArray(dest, 10, obj.availabilities, flags)
            LatLngConverter.writeTypedArray(
                dest,
                11,
                obj.optionalAvailabilities,
                flags
            )
            val useAuth = obj.useAuth
            LatLngConverter.writeHeader(dest, 12, 4)
            // Booleans travel as the ints 1 and 0, matching what branch 14 reads through a_2.y.
            dest.writeInt(if (useAuth) 1 else 0)
            val requestFlags = obj.flags
            LatLngConverter.writeHeader(dest, 13, 4)
            dest.writeInt(requestFlags)
            val deferred = if (obj.deferred) 1 else 0
            LatLngConverter.writeHeader(dest, 14, 4)
            dest.writeInt(deferred)
            LatLngConverter.writeString(dest, 15, obj.attributionTag)
            // This must be the last call, with the value that beginHeader returned, after every
            // field is written.
            LatLngConverter.endHeader(dest, header)
        }
    }
}
