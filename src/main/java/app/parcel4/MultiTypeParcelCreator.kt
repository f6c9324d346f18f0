/*
 * Rebuilds objects from an Android Parcel. The constructor's kind number chooses which layout
 * createFromParcel reads and which element type newArray allocates. Kinds 0 to 4, 16 to 24 and 27
 * read tagged fields: a loop runs until the end position returned by a_2.P and dispatches on the
 * low 16 bits of each header. Numbers that never appear keep their defaults, and unknown headers
 * go to a_2.J. The loop then calls a_2.r with the same end before the object is built, often
 * through PrivateCalls.construct. The other kinds read values in a fixed order with plain Parcel
 * calls, so their reads must mirror the writer exactly.
 */
package app.parcel4

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.parcel.ParcelableEntry
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import contacts.ContactTracker
import com.google.android.gms.common.Feature as FeatureEntry
import app.gallery2.ImageGalleryState
import galleryitems.LabelGalleryEntry
import galleryitems.LabelGalleryItem
import galleryitems.StateGalleryEntry
import galleryitems.StateGalleryItem
import galleryitems.StateGalleryPage
import io.sentry.config.a_2
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.domain.model.Costs
import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.domain.model.ExternalUrl
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.domain.model.Ad
import itemtype.ItemType
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.zzal
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.internal.location.zze
import com.google.android.gms.internal.location.zzl
import reflectaccess.PrivateCalls
import mapping.AdMapper
import app.promo.AdvPromoBox
import kotlinx.parcelize.parcelableCreator
import app.promo.PromoType as PromoBoxType
import app.parcel5.SearchDraw
import ad.surfaces.SurfaceData
import ad.surfaces.SurfaceModel
import java.io.File
import java.util.Date

// One creator shared by several parcelable types; [kind] selects the type that is read.
class MultiTypeParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads from the parcel's current position and returns one object per call. Because kind is a
     * val fixed at construction, each creator instance always takes the same branch. Kinds 9 and
     * 15, and any kind above 28 or below 0, fall to the else branch at the end.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                // The end bound is taken from a_2.P before any field is read. The loop condition
                // and the later a_2.r call both use this same value, and every tagged kind begins
                // this way.
                val end = a_2.P(parcel)
                var binder2: IBinder? = null
                var binder3: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var tag: String? = null
                // Stays 0 if no field numbered 1 arrives. Likewise, each variable here keeps its
                // null or zero default when its field is missing from the parcel.
                var code = 0
                // Each pass reads a four-byte header with readInt, so the position moves forward
                // on every iteration. The loop stops once the position reaches end.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> code = a_2.D(parcel, header)
                        '\u0002' -> binder2 = a_2.C(parcel, header)
                        '\u0003' -> binder3 = a_2.C(parcel, header)
                        '\u0004' -> pendingIntent = a_2.j(parcel, header,
                            PendingIntent.CREATOR) as PendingIntent?
                        '\u0006' -> tag = a_2.k(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                // Called once with the same end after the loop and before construction. Every
                // tagged kind keeps this order.
                a_2.r(parcel, end)
                // Arguments go in the order the zzee constructor takes them, which here is field
                // order 1, 2, 3, 4, 6. Field 5 has no case and reaches a_2.J like any unknown
                // number.
                PrivateCalls.construct(zzee::class.java, code, binder2, binder3, pendingIntent, tag)
            }
            1 -> {
                val end = a_2.P(parcel)
                // When field 14 is missing, the age limit stays Long.MAX_VALUE rather than 0.
                var maxAge = Long.MAX_VALUE
                var request: LocationRequest? = null
                var clients: ArrayList<ClientIdentity>? = null
                // Each flag is named after its field number and stays false when that field is
                // absent. Fields 8, 9, 11 and 12 feed the four flags, which are passed in that
                // order.
                var flag8 = false
                var flag9 = false
                var flag11 = false
                var flag12 = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> request = a_2.j(parcel, header,
                            LocationRequest.CREATOR) as LocationRequest?
                        '\u0005' -> clients = a_2.n(parcel, header, ClientIdentity.CREATOR)
                        '\u0008' -> flag8 = a_2.y(parcel, header)
                        '\u0009' -> flag9 = a_2.y(parcel, header)
                        '\u000b' -> flag11 = a_2.y(parcel, header)
                        '\u000c' -> flag12 = a_2.y(parcel, header)
                        '\u000d' -> a_2.k(parcel, header)
                        '\u000e' -> maxAge = a_2.E(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // The constructor takes request and clients first, then the four flags, then a
                // null slot, then maxAge from field 14.
                PrivateCalls.construct(zzeg::class.java, request, clients, flag8, flag9, flag11, flag12, null, maxAge)
            }
            2 -> {
                val end = a_2.P(parcel)
                // Unlike kind 0, the code here defaults to 1 when field 1 is absent.
                var code = 1
                // Field 2 holds a nested zzeg read through zzeg.CREATOR; a missing field leaves
                // null.
                var pickerType: zzeg? = null
                var binder3: IBinder? = null
                var binder5: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var binder6: IBinder? = null
                var tag: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> code = a_2.D(parcel, header)
                        '\u0002' -> pickerType = a_2.j(parcel, header,
                            zzeg.CREATOR) as zzeg?
                        '\u0003' -> binder3 = a_2.C(parcel, header)
                        '\u0004' -> pendingIntent = a_2.j(parcel, header,
                            PendingIntent.CREATOR) as PendingIntent?
                        '\u0005' -> binder5 = a_2.C(parcel, header)
                        '\u0006' -> binder6 = a_2.C(parcel, header)
                        '\u0008' -> tag = a_2.k(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Arguments follow field numbers 1, 2, 3, 5, 4, 6, 8, so binder5 from field 5
                // comes before the pendingIntent from field 4.
                PrivateCalls.construct(zzei::class.java, code, pickerType, binder3, binder5, pendingIntent, binder6, tag)
            }
            3 -> {
                val end = a_2.P(parcel)
                var code = 0
                var text3: String? = null
                var text4: String? = null
                var text6: String? = null
                var features: ArrayList<FeatureEntry>? = null
                // Field 7 holds another zze, read through the file-level clientIdentityCreator
                // rather than through a CREATOR named directly.
                var nestedHolder: zze? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> code = a_2.D(parcel, header)
                        '\u0003' -> text3 = a_2.k(parcel, header)
                        '\u0004' -> text4 = a_2.k(parcel, header)
                        '\u0006' -> text6 = a_2.k(parcel, header)
                        '\u0007' -> nestedHolder = a_2.j(parcel, header,
                            clientIdentityCreator) as zze?
                        '\u0008' -> features = a_2.n(parcel, header, FeatureEntry.CREATOR)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Passes the code, then the strings from fields 3, 4 and 6, then features from
                // field 8, placed before the nested zze from field 7.
                PrivateCalls.construct(zze::class.java, code, text3, text4, text6, features, nestedHolder)
            }
            4 -> {
                val end = a_2.P(parcel)
                // Only field 1 is read here; any other field number goes to a_2.J, and a missing
                // status leaves null.
                var status: Status? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> status = a_2.j(parcel, header,
                            Status.CREATOR) as Status?
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // zzl is called as a plain constructor, as kinds 22 and 27 also do, while the
                // other tagged kinds build through PrivateCalls.construct.
                zzl(status)
            }
            5 -> {
                // Fixed-order layout with no tags: a name, an item count followed by that many
                // parcelables, then a model count followed by that many SurfaceModel entries.
                val name = parcel.readString()
                val count = parcel.readInt()
                // A negative count makes the ArrayList constructor throw IllegalArgumentException
                // before any item is read; a count of 0 reads no items.
                val items = ArrayList<Parcelable?>(count)
                var i = 0
                while (i != count) {
                    // Items are read with SurfaceData's class loader and may come back null, which
                    // the list keeps.
                    items.add(parcel.readParcelable<Parcelable>(SurfaceData::class.java.classLoader))
                    i++
                }
                val modelCount = parcel.readInt()
                val models = ArrayList<SurfaceModel>(modelCount)
                var j = 0
                while (j != modelCount) {
                    // The loop ends only when the index returned by w0_2.g equals modelCount, so
                    // that returned value decides how many models are read.
                    j = w0_2.g(SurfaceModel.CREATOR, parcel, models, j, 1)
                }
                SurfaceData(name, items, models)
            }
            // The order is resource id, then title, then count and items, as SurfaceModel writes them.
            6 -> SurfaceModel.CREATOR.createFromParcel(parcel)
            // Kinds 7 and 8 hand the whole read to the AndroidX creators, so their layout is
            // whatever those classes write.
            7 -> ActivityResult.CREATOR.createFromParcel(parcel)
            8 -> IntentSenderRequest.CREATOR.createFromParcel(parcel)
            // Kinds 10 and 14 share this layout: a title, the name of an ItemType constant, then a
            // position.
            10 -> {
                val title = parcel.readString()
                // A null name throws NullPointerException from !!. A name with no matching
                // ItemType constant makes valueOf throw IllegalArgumentException.
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                LabelGalleryItem(title, type, position)
            }
            11 -> {
                // Kinds 11, 12 and 13 read the same three values: an ImageGalleryState, an
                // ItemType name and a position. They differ only in the class they build.
                val state = ImageGalleryState.CREATOR.createFromParcel(parcel)
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                StateGalleryItem(state, type, position)
            }
            12 -> {
                val state = ImageGalleryState.CREATOR.createFromParcel(parcel)
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                StateGalleryPage(state, type, position)
            }
            13 -> {
                val state = ImageGalleryState.CREATOR.createFromParcel(parcel)
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                StateGalleryEntry(state, type, position)
            }
            14 -> {
                val title = parcel.readString()
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                // LabelGalleryEntry receives the same three inputs that kind 10 gives
                // LabelGalleryItem.
                LabelGalleryEntry(title, type, position)
            }
            16 -> {
                val end = a_2.P(parcel)
                var holder: zze? = null
                // granularity stays 0 and bypassFlag stays false when their fields are absent.
                var granularity = 0
                var bypassFlag = false
                // A missing age limit here stays Long.MAX_VALUE, unlike kind 18, where the
                // missing-field default is -1.
                var maxAge = Long.MAX_VALUE
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> maxAge = a_2.E(parcel, header)
                        '\u0002' -> granularity = a_2.D(parcel, header)
                        '\u0003' -> bypassFlag = a_2.y(parcel, header)
                        '\u0005' -> holder = a_2.j(parcel, header,
                            clientIdentityCreator) as zze?
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Field numbers 1, 2, 3 and 5 feed the constructor in that order; field 4 has no
                // case.
                PrivateCalls.construct(LastLocationRequest::class.java, maxAge, granularity, bypassFlag, holder)
            }
            17 -> {
                val end = a_2.P(parcel)
                var entries: Array<zzal>? = null
                var elapsedTime = 0L
                // Both statuses default to 1, and statusCode defaults to 1000, when their fields
                // are absent.
                var firstStatus = 1
                var secondStatus = 1
                var statusCode = 1000
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> firstStatus = a_2.D(parcel, header)
                        '\u0002' -> secondStatus = a_2.D(parcel, header)
                        '\u0003' -> elapsedTime = a_2.E(parcel, header)
                        '\u0004' -> statusCode = a_2.D(parcel, header)
                        '\u0005' -> entries = a_2.m(parcel, header,
                            zzal.CREATOR) as Array<zzal>?
                        '\u0006' -> a_2.y(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Constructor order differs from field order. statusCode from field 4 comes first,
                // then fields 1, 2 and 3, then the entries from field 5, with false as the last
                // argument.
                PrivateCalls.construct(LocationAvailability::class.java, statusCode, firstStatus, secondStatus, elapsedTime, entries, false)
            }
            18 -> {
                val end = a_2.P(parcel)
                // The WorkSource starts as a fresh empty instance and is replaced only if field 16
                // arrives.
                var source = WorkSource()
                var holder: zze? = null
                var waitFlag = false
                var granularity = 0
                var behavior = 0
                var bypassFlag = false
                // Field 11 defaults to -1 here, while kinds 16 and 24 default their age values to
                // Long.MAX_VALUE.
                var maxAge = -1L
                var distance = 0.0f
                // limit stays Int.MAX_VALUE when field 6 is absent, and deadline and span likewise
                // keep Long.MAX_VALUE.
                var limit = Int.MAX_VALUE
                var deadline = Long.MAX_VALUE
                var span = Long.MAX_VALUE
                var delay = 0L
                // When absent, the short period stays 600000, the period 3600000, the priority 102
                // and the delay 0.
                var shortPeriod = 600000L
                var period = 3600000L
                var priority = 102
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> priority = a_2.D(parcel, header)
                        '\u0002' -> period = a_2.E(parcel, header)
                        '\u0003' -> shortPeriod = a_2.E(parcel, header)
                        '\u0005' -> deadline = a_2.E(parcel, header)
                        '\u0006' -> limit = a_2.D(parcel, header)
                        '\u0007' -> distance = a_2.A(parcel, header)
                        '\u0008' -> delay = a_2.E(parcel, header)
                        '\u0009' -> waitFlag = a_2.y(parcel, header)
                        '\u000a' -> span = a_2.E(parcel, header)
                        '\u000b' -> maxAge = a_2.E(parcel, header)
                        '\u000c' -> granularity = a_2.D(parcel, header)
                        '\u000d' -> behavior = a_2.D(parcel, header)
                        '\u000f' -> bypassFlag = a_2.y(parcel, header)
                        '\u0010' -> source = a_2.j(parcel, header,
                            WorkSource.CREATOR) as WorkSource
                        '\u0011' -> holder = a_2.j(parcel, header,
                            clientIdentityCreator) as zze?
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Arguments follow constructor order, not field numbers. Delay from field 8 comes
                // before deadline from field 5 and span from field 10, and limit from field 6
                // follows span.
                PrivateCalls.construct(LocationRequest::class.java, priority, period, shortPeriod, delay, deadline, span, limit, distance,
                    waitFlag, maxAge, granularity, behavior, bypassFlag, source, holder)
            }
            19 -> {
                val end = a_2.P(parcel)
                // The starting list is the static field named zza of LocationResult, read through
                // PrivateCalls.staticField. The constructor receives it when field 1 never
                // appears.
                var locations: List<Location>? = PrivateCalls.staticField(LocationResult::class.java.name, "zza")
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> locations = a_2.n(parcel, header, Location.CREATOR)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(LocationResult::class.java, locations)
            }
            20 -> {
                val end = a_2.P(parcel)
                var firstFlag = false
                var requests: ArrayList<LocationRequest>? = null
                var secondFlag = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> requests = a_2.n(parcel, header, LocationRequest.CREATOR)
                        '\u0002' -> firstFlag = a_2.y(parcel, header)
                        '\u0003' -> secondFlag = a_2.y(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // requests from field 1 goes first, then the flags from fields 2 and 3, each false
                // if absent.
                PrivateCalls.construct(LocationSettingsRequest::class.java, requests, firstFlag, secondFlag)
            }
            21 -> {
                val end = a_2.P(parcel)
                var status: Status? = null
                var flags: LocationSettingsStates? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> status = a_2.j(parcel, header,
                            Status.CREATOR) as Status?
                        '\u0002' -> flags = a_2.j(parcel, header,
                            LocationSettingsStates.CREATOR) as LocationSettingsStates?
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Passes status from field 1, then the states from field 2; each is null if its
                // field is absent.
                PrivateCalls.construct(LocationSettingsResult::class.java, status, flags)
            }
            22 -> {
                val end = a_2.P(parcel)
                var flag1 = false
                var flag2 = false
                var flag3 = false
                var flag4 = false
                var flag5 = false
                var flag6 = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> flag1 = a_2.y(parcel, header)
                        '\u0002' -> flag2 = a_2.y(parcel, header)
                        '\u0003' -> flag3 = a_2.y(parcel, header)
                        '\u0004' -> flag4 = a_2.y(parcel, header)
                        '\u0005' -> flag5 = a_2.y(parcel, header)
                        '\u0006' -> flag6 = a_2.y(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Six booleans, from fields 1 to 6 in order, each false if absent, go to the
                // public constructor.
                LocationSettingsStates(flag1, flag2, flag3, flag4, flag5, flag6)
            }
            23 -> {
                val end = a_2.P(parcel)
                // Both times default to -1, and both statuses default to 1, when their fields are
                // absent.
                var firstTime = -1L
                var secondTime = -1L
                var firstStatus = 1
                var secondStatus = 1
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> firstStatus = a_2.D(parcel, header)
                        '\u0002' -> secondStatus = a_2.D(parcel, header)
                        '\u0003' -> firstTime = a_2.E(parcel, header)
                        '\u0004' -> secondTime = a_2.E(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(zzal::class.java, firstStatus, secondStatus, firstTime, secondTime)
            }
            24 -> {
                val end = a_2.P(parcel)
                // As in kind 18, source starts as an empty WorkSource and is replaced only by
                // field 6.
                var source = WorkSource()
                var holder: zze? = null
                var granularity = 0
                var bypassFlag = false
                var behavior = 0
                var maxAge = Long.MAX_VALUE
                var duration = Long.MAX_VALUE
                // Priority defaults to 102, as in kind 18. maxAge and duration default to
                // Long.MAX_VALUE.
                var priority = 102
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> maxAge = a_2.E(parcel, header)
                        '\u0002' -> granularity = a_2.D(parcel, header)
                        '\u0003' -> priority = a_2.D(parcel, header)
                        '\u0004' -> duration = a_2.E(parcel, header)
                        '\u0005' -> bypassFlag = a_2.y(parcel, header)
                        '\u0006' -> source = a_2.j(parcel, header,
                            WorkSource.CREATOR) as WorkSource
                        '\u0007' -> behavior = a_2.D(parcel, header)
                        '\u0009' -> holder = a_2.j(parcel, header,
                            clientIdentityCreator) as zze?
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Arguments follow fields 1 to 5, then 7 before 6, so behavior precedes source;
                // holder from field 9 is last, and field 8 has no case.
                PrivateCalls.construct(CurrentLocationRequest::class.java, maxAge, granularity, priority, duration, bypassFlag, behavior, source, holder)
            }
            25 -> {
                // Fixed-order Ad layout with no field tags, so adding, removing or reordering one
                // read shifts every read after it. Values reach the Ad constructor in the same
                // order they are read.
                val id = parcel.readString()
                val code = parcel.readString()
                val text1 = parcel.readString()
                // Booleans travel as ints, and any nonzero value reads as true: 2 gives true and 0
                // gives false.
                val flag1 = parcel.readInt() != 0
                val flag2 = parcel.readInt() != 0
                val text2 = parcel.readString()
                val text3 = parcel.readString()
                val text4 = parcel.readString()
                val longValue = parcel.readLong()
                val text5 = parcel.readString()
                val text6 = parcel.readString()
                // createStringArrayList yields null when the written length is negative, and that
                // null passes through to Ad unchanged.
                val stringList1 = parcel.createStringArrayList()
                val stringList2 = parcel.createStringArrayList()
                // count1, count2 and count3 are plain ints between string lists; no loop here uses
                // them as a length.
                val count1 = parcel.readInt()
                val stringList3 = parcel.createStringArrayList()
                val count2 = parcel.readInt()
                val stringList4 = parcel.createStringArrayList()
                val count3 = parcel.readInt()
                val stringList5 = parcel.createStringArrayList()
                val text7 = parcel.readString()
                val text8 = parcel.readString()
                val text9 = parcel.readString()
                val text10 = parcel.readString()
                val text11 = parcel.readString()
                val text12 = parcel.readString()
                val text13 = parcel.readString()
                val text14 = parcel.readString()
                val text15 = parcel.readString()
                val text16 = parcel.readString()
                val text17 = parcel.readString()
                val text18 = parcel.readString()
                val text19 = parcel.readString()
                // readSerializable rebuilds whatever object was written, and it is kept untyped
                // and passed to Ad as is.
                val serializable1 = parcel.readSerializable()
                val text20 = parcel.readString()
                // Optional objects carry a leading int. A 0 means null and nothing more is read;
                // any other value means the object's CREATOR reads it next.
                val agency = if (parcel.readInt() == 0) null else
                    Agency.CREATOR.createFromParcel(parcel)
                val flag3 = parcel.readInt() != 0
                val extDetail = if (parcel.readInt() == 0) null else
                    ExtDetail.CREATOR.createFromParcel(parcel)
                val lastMessagingThread = if (parcel.readInt() == 0) null else
                    LastMessagingThread.CREATOR.createFromParcel(parcel)
                // Required lists carry only a count with no presence int, so an empty list arrives
                // as 0 and never becomes null.
                val detailInfoCount = parcel.readInt()
                val detailInfos = ArrayList<DetailInfo>(detailInfoCount)
                run {
                    var i = 0
                    while (i != detailInfoCount) {
                        i = w0_2.g(DetailInfo.CREATOR,
                            parcel, detailInfos, i, 1)
                    }
                }
                // ads1 and ads2 are two separate counted Ad lists read back to back, each through
                // Ad.CREATOR.
                val adCount1 = parcel.readInt()
                val ads1 = ArrayList<Ad>(adCount1)
                run {
                    var i = 0
                    while (i != adCount1) {
                        i = w0_2.g(Ad.CREATOR,
                            parcel, ads1, i, 1)
                    }
                }
                val adCount2 = parcel.readInt()
                val ads2 = ArrayList<Ad>(adCount2)
                run {
                    var i = 0
                    while (i != adCount2) {
                        i = w0_2.g(Ad.CREATOR,
                            parcel, ads2, i, 1)
                    }
                }
                val mortgageDetail = if (parcel.readInt() == 0) null else
                    MortgageDetail.CREATOR.createFromParcel(parcel)
                // A single parcelable read with Ad's class loader; it may come back null.
                val entry = parcel.readParcelable<ParcelableEntry>(
                    Ad::class.java.classLoader)
                // Optional lists carry a presence int before the count. A 0 gives null, while a
                // present list with count 0 gives an empty list, so null and empty stay distinct.
                val keyFeaturesGroups = if (parcel.readInt() == 0) null else {
                    val groupCount = parcel.readInt()
                    val groups = ArrayList<KeyFeaturesGroup>(groupCount)
                    var i = 0
                    while (i != groupCount) {
                        i = w0_2.g(KeyFeaturesGroup.CREATOR,
                            parcel, groups, i, 1)
                    }
                    groups
                }
                val keyFeatures = if (parcel.readInt() == 0) null else {
                    val keyFeatureCount = parcel.readInt()
                    val features = ArrayList<KeyFeature>(keyFeatureCount)
                    var i = 0
                    while (i != keyFeatureCount) {
                        i = w0_2.g(KeyFeature.CREATOR,
                            parcel, features, i, 1)
                    }
                    features
                }
                val text21 = parcel.readString()
                val text22 = parcel.readString()
                val text23 = parcel.readString()
                val text24 = parcel.readString()
                val text25 = parcel.readString()
                val flag4 = parcel.readInt() != 0
                val text26 = parcel.readString()
                val text27 = parcel.readString()
                val count4 = parcel.readInt()
                val flag5 = parcel.readInt() != 0
                // Optional map: a presence int, a size, then that many key and value strings.
                // LinkedHashMap keeps the written order, and if a key repeats, put stores the
                // later value at the first key's position.
                val map1 = if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, String?>(size)
                    var i = 0
                    while (i != size) {
                        map.put(parcel.readString(),
                            parcel.readString())
                        i++
                    }
                    map
                }
                val text28 = parcel.readString()
                val text29 = parcel.readString()
                val text30 = parcel.readString()
                val flag6 = parcel.readInt() != 0
                val flag7 = parcel.readInt() != 0
                val flag8 = parcel.readInt() != 0
                val discountedPrice = if (parcel.readInt() == 0) null else
                    DiscountedPrice.CREATOR.createFromParcel(parcel)
                val stringList6 = parcel.createStringArrayList()
                val stringList7 = parcel.createStringArrayList()
                val stringList8 = parcel.createStringArrayList()
                val text31 = parcel.readString()
                val text32 = parcel.readString()
                val stringList9 = parcel.createStringArrayList()
                val costs = if (parcel.readInt() == 0) null else Costs.CREATOR.createFromParcel(parcel)
                // features is a required counted list, unlike the optional single Feature read
                // further down.
                val featureCount = parcel.readInt()
                val features = ArrayList<Feature>(featureCount)
                var i = 0
                while (i != featureCount) {
                    i = w0_2.g(Feature.CREATOR, parcel,
                        features, i, 1)
                }
                val text33 = parcel.readString()
                val agent = if (parcel.readInt() == 0) null else
                    Agent.CREATOR.createFromParcel(parcel)
                val section1 = if (parcel.readInt() == 0) null else
                    Section.CREATOR.createFromParcel(parcel)
                val section2 = if (parcel.readInt() == 0) null else
                    Section.CREATOR.createFromParcel(parcel)
                val section3 = if (parcel.readInt() == 0) null else
                    Section.CREATOR.createFromParcel(parcel)
                val section4 = if (parcel.readInt() == 0) null else
                    Section.CREATOR.createFromParcel(parcel)
                val flag9 = parcel.readInt() != 0
                val text34 = parcel.readString()
                val externalUrl = if (parcel.readInt() == 0) null else
                    ExternalUrl.CREATOR.createFromParcel(parcel)
                val consistency = if (parcel.readInt() == 0) null else
                    Consistency.CREATOR.createFromParcel(parcel)
                val text35 = parcel.readString()
                // EnergyClass is read through the creator that kotlinx.parcelize generates,
                // reached via parcelableCreator, behind the same presence int as the other
                // optional objects.
                val energyClass = if (parcel.readInt() == 0) null else
                    parcelableCreator<EnergyClass>().createFromParcel(parcel)
                val flag10 = parcel.readInt() != 0
                val feature = if (parcel.readInt() == 0) null
                else Feature.CREATOR.createFromParcel(parcel)
                val text36 = parcel.readString()
                val flag11 = parcel.readInt() != 0
                val map2 = if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, String?>(size)
                    var j = 0
                    while (j != size) {
                        map.put(parcel.readString(),
                            parcel.readString())
                        j++
                    }
                    map
                }
                val flag12 = parcel.readInt() != 0
                val text37 = parcel.readString()
                val text38 = parcel.readString()
                val text39 = parcel.readString()
                val text40 = parcel.readString()
                val flag13 = parcel.readInt() != 0
                val text41 = parcel.readString()
                val time1 = parcel.readLong()
                // -1 is the null marker for dates: a time1 of -1 gives null, while 0 gives
                // Date(0), the epoch, not null.
                val date1 = if (time1 == -1L) null else Date(time1)
                val time2 = parcel.readLong()
                val date2 = if (time2 == -1L) null else Date(time2)
                val flag14 = parcel.readInt() != 0
                val serializable2 = parcel.readSerializable()
                // Promo boxes use the parcelize-generated creator for AdvPromoBox and the same
                // counted loop as the other lists, behind a presence int.
                val promoBoxes = if (parcel.readInt() == 0) null else {
                    val boxCount = parcel.readInt()
                    val boxes = ArrayList<AdvPromoBox>(boxCount)
                    var k = 0
                    while (k != boxCount) {
                        k = w0_2.g(parcelableCreator<AdvPromoBox>(),
                            parcel, boxes, k, 1)
                    }
                    boxes
                }
                // otherInfo is the last value read and is a required Feature list.
                val otherInfoCount = parcel.readInt()
                val otherInfo = ArrayList<Feature>(otherInfoCount)
                var m = 0
                while (m != otherInfoCount) {
                    m = w0_2.g(Feature.CREATOR, parcel, otherInfo, m, 1)
                }
                Ad(id, code, text1, flag1,
                    flag2, text2, text3, text4, longValue, text5,
                    text6, stringList1, stringList2, count1, stringList3,
                    count2, stringList4, count3, stringList5,
                    text7, text8, text9, text10,
                    text11, text12, text13, text14,
                    text15, text16, text17, text18,
                    text19, serializable1, text20,
                    agency, flag3, extDetail, lastMessagingThread, detailInfos,
                    ads1, ads2, mortgageDetail, entry,
                    keyFeaturesGroups, keyFeatures, text21, text22, text23, text24, text25, flag4, text26, text27,
                    count4, flag5, map1, text28, text29,
                    text30, flag6, flag7, flag8,
                    discountedPrice, stringList6, stringList7, stringList8,
                    text31, text32, stringList9, costs, features,
                    text33, agent, section1, section2, section3,
                    section4, flag9, text34, externalUrl,
                    consistency, text35, energyClass, flag10,
                    feature, text36, flag11,
                    map2, flag12, text37, text38,
                    text39, text40, flag13,
                    text41, date1, date2,
                    flag14, serializable2, promoBoxes, otherInfo)
            }
            26 -> {
                val name = parcel.readString()
                // readSerializable returns the rebuilt object, and the cast accepts a File or
                // null; any other type throws ClassCastException.
                val file = parcel.readSerializable() as File?
                val value = parcel.readInt()
                ContactTracker(name, file, value)
            }
            27 -> {
                val end = a_2.P(parcel)
                var int4 = 0
                var int23 = 0
                // Byte flags start at -1 and keep it when their field is absent. They stay bytes
                // until AdMapper.byteToBoolean converts them after the loop.
                var flag2: Byte = -1
                var flag3: Byte = -1
                var camera: CameraPosition? = null
                var flag6: Byte = -1
                var flag7: Byte = -1
                var flag8: Byte = -1
                var flag9: Byte = -1
                var flag10: Byte = -1
                var flag11: Byte = -1
                var flag12: Byte = -1
                var flag14: Byte = -1
                var flag15: Byte = -1
                // float16, float17, integer20 and string21 stay null when absent, unlike the byte
                // flags.
                var float16: Float? = null
                var float17: Float? = null
                var bounds: LatLngBounds? = null
                var flag19: Byte = -1
                var integer20: Int? = null
                var string21: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> flag2 = a_2.z(parcel, header)
                        '\u0003' -> flag3 = a_2.z(parcel, header)
                        '\u0004' -> int4 = a_2.D(parcel, header)
                        '\u0005' -> camera = a_2.j(parcel, header, CameraPosition.CREATOR) as CameraPosition?
                        '\u0006' -> flag6 = a_2.z(parcel, header)
                        '\u0007' -> flag7 = a_2.z(parcel, header)
                        '\u0008' -> flag8 = a_2.z(parcel, header)
                        '\u0009' -> flag9 = a_2.z(parcel, header)
                        '\u000a' -> flag10 = a_2.z(parcel, header)
                        '\u000b' -> flag11 = a_2.z(parcel, header)
                        '\u000c' -> flag12 = a_2.z(parcel, header)
                        '\u000e' -> flag14 = a_2.z(parcel, header)
                        '\u000f' -> flag15 = a_2.z(parcel, header)
                        '\u0010' -> float16 = a_2.B(parcel, header)
                        '\u0011' -> float17 = a_2.B(parcel, header)
                        '\u0012' -> bounds = a_2.j(parcel, header, LatLngBounds.CREATOR) as LatLngBounds?
                        '\u0013' -> flag19 = a_2.z(parcel, header)
                        '\u0014' -> {
                            // A zero-sized field stands for a null Integer.
                            val size = a_2.F(parcel, header)
                            if (size == 0) {
                                integer20 = null
                            } else {
                                // For a nonzero size, a_2.R receives that size together with 4,
                                // the byte width of the int read next.
                                a_2.R(parcel, size, 4)
                                integer20 = parcel.readInt()
                            }
                        }
                        '\u0015' -> string21 = a_2.k(parcel, header)
                        '\u0017' -> int23 = a_2.D(parcel, header)
                        else -> a_2.J(parcel, header)
                    }
                }
                a_2.r(parcel, end)
                // Values reach the GoogleMapOptions instance only after the loop and a_2.r have
                // run, so no field is set while parsing is still under way.
                val options = GoogleMapOptions()
                options.c = -1
                options.n = null
                options.o = null
                options.p = null
                options.r = null
                options.s = null
                // Every byte flag passes through AdMapper.byteToBoolean, including those still at
                // their -1 default.
                options.a = AdMapper.byteToBoolean(flag2)
                options.b = AdMapper.byteToBoolean(flag3)
                options.c = int4
                options.d = camera
                options.e = AdMapper.byteToBoolean(flag6)
                options.f = AdMapper.byteToBoolean(flag7)
                options.g = AdMapper.byteToBoolean(flag8)
                options.h = AdMapper.byteToBoolean(flag9)
                options.i = AdMapper.byteToBoolean(flag10)
                options.j = AdMapper.byteToBoolean(flag11)
                options.k = AdMapper.byteToBoolean(flag12)
                options.l = AdMapper.byteToBoolean(flag14)
                options.m = AdMapper.byteToBoolean(flag15)
                options.n = float16
                options.o = float17
                options.p = bounds
                options.q = AdMapper.byteToBoolean(flag19)
                options.r = integer20
                options.s = string21
                // int23 from field 23 is copied in unchanged; a missing field leaves 0.
                options.t = int23
                options
            }
            28 -> {
                // Fixed order: a PromoBoxType name, then four strings, which the constructor takes
                // as non-null.
                val type = PromoBoxType.valueOf(parcel.readString()!!)
                val code = parcel.readString()
                val text1 = parcel.readString()
                val text2 = parcel.readString()
                val text3 = parcel.readString()
                // A null in any of the four strings throws NullPointerException from !!. A null or
                // unknown type name fails earlier, at the !! or at valueOf.
                AdvPromoBox(type, code!!, text1!!, text2!!, text3!!)
            }
            else -> {
                // One int is consumed and discarded so the parcel position moves past it, and
                // SearchDraw itself is returned.
                parcel.readInt()
                SearchDraw
            }
        }
    }

    /**
     * Allocates an array of nulls whose element type matches what createFromParcel builds for the
     * same kind; for example, kind 25 gives Array<Ad?>. Kinds 9 and 15 and unlisted values give
     * SearchDraw arrays, matching the else branch above.
     */
    override fun newArray(size: Int): Array<Any?> {
        // JVM arrays are covariant, so the cast to Array<Any?> succeeds at runtime. Storing an
        // object of a different type into the returned array throws ArrayStoreException.
        return when (kind) {
            0 -> arrayOfNulls<zzee>(size)
            1 -> arrayOfNulls<zzeg>(size)
            2 -> arrayOfNulls<zzei>(size)
            3 -> arrayOfNulls<zze>(size)
            4 -> arrayOfNulls<zzl>(size)
            5 -> arrayOfNulls<SurfaceData>(size)
            6 -> arrayOfNulls<SurfaceModel>(size)
            7 -> arrayOfNulls<ActivityResult>(size)
            8 -> arrayOfNulls<IntentSenderRequest>(size)
            10 -> arrayOfNulls<LabelGalleryItem>(size)
            11 -> arrayOfNulls<StateGalleryItem>(size)
            12 -> arrayOfNulls<StateGalleryPage>(size)
            13 -> arrayOfNulls<StateGalleryEntry>(size)
            14 -> arrayOfNulls<LabelGalleryEntry>(size)
            16 -> arrayOfNulls<LastLocationRequest>(size)
            17 -> arrayOfNulls<LocationAvailability>(size)
            18 -> arrayOfNulls<LocationRequest>(size)
            19 -> arrayOfNulls<LocationResult>(size)
            20 -> arrayOfNulls<LocationSettingsRequest>(size)
            21 -> arrayOfNulls<LocationSettingsResult>(size)
            22 -> arrayOfNulls<LocationSettingsStates>(size)
            23 -> arrayOfNulls<zzal>(size)
            24 -> arrayOfNulls<CurrentLocationRequest>(size)
            25 -> arrayOfNulls<Ad>(size)
            26 -> arrayOfNulls<ContactTracker>(size)
            27 -> arrayOfNulls<GoogleMapOptions>(size)
            28 -> arrayOfNulls<AdvPromoBox>(size)
            else -> arrayOfNulls<SearchDraw>(size)
        } as Array<Any?>
    }
}

/**
 * The served client identity is a Kotlin class whose metadata names types of the library's own
 * source, so Kotlin code reaches its creator through reflection.
 */
private val clientIdentityCreator: Parcelable.Creator<zze> =
    PrivateCalls.staticField(zze::class.java.name, "CREATOR")
