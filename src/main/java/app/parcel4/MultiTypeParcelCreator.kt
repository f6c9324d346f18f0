package app.parcel4

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest as IntentRequest
import app.parcel.ParcelableEntry
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import contacts.ContactTracker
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
import com.google.android.gms.location.LocationSettingsStates as BatchFlags
import com.google.android.gms.location.LocationSettingsResult as BatchResult
import com.google.android.gms.location.LastLocationRequest as LocationQuery
import com.google.android.gms.location.LocationSettingsRequest as RequestBatch
import com.google.android.gms.location.CurrentLocationRequest as TimedLocationQuery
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
     * Reads one object whose shape is chosen by kind. Each branch must consume the parcel in
     * exactly the order its writer produced it, because one shifted read misaligns every later
     * field.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            5 -> {
                // The item count precedes the items. A negative count makes the ArrayList
                // constructor throw IllegalArgumentException before any item is read.
                val name = parcel.readString()
                val count = parcel.readInt()
                val items = ArrayList<Parcelable?>(count)
                var i = 0
                while (i != count) {
                    items.add(parcel.readParcelable<Parcelable>(SurfaceData::class.java.classLoader))
                    i++
                }
                val modelCount = parcel.readInt()
                val models = ArrayList<SurfaceModel>(modelCount)
                var j = 0
                while (j != modelCount) {
                    // The loop stops only when the returned index equals modelCount.
                    j = w0_2.g(SurfaceModel.CREATOR, parcel, models, j, 1)
                }
                SurfaceData(name, items, models)
            }
            // The order is resource id, then title, then count and items, as SurfaceModel writes them.
            6 -> SurfaceModel.CREATOR.createFromParcel(parcel)
            7 -> ActivityResult.CREATOR.createFromParcel(parcel)
            8 -> IntentRequest.CREATOR.createFromParcel(parcel)
            10 -> {
                val title = parcel.readString()
                // The enum is stored by name. A null name throws NullPointerException through the
                // !!, and a name with no matching constant throws IllegalArgumentException. Kinds
                // 11–14 and 28 follow the same rule.
                val type = ItemType.valueOf(parcel.readString()!!)
                val position = parcel.readInt()
                LabelGalleryItem(title, type, position)
            }
            11 -> {
                // Kinds 11, 12 and 13 share this layout: nested state, enum name, then position.
                // Only the type that is built differs.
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
                LabelGalleryEntry(title, type, position)
            }
            16 -> LocationQuery.CREATOR.createFromParcel(parcel)
            17 -> LocationAvailability.CREATOR.createFromParcel(parcel)
            18 -> LocationRequest.CREATOR.createFromParcel(parcel)
            19 -> LocationResult.CREATOR.createFromParcel(parcel)
            20 -> RequestBatch.CREATOR.createFromParcel(parcel)
            21 -> BatchResult.CREATOR.createFromParcel(parcel)
            22 -> BatchFlags.CREATOR.createFromParcel(parcel)
            24 -> TimedLocationQuery.CREATOR.createFromParcel(parcel)
            25 -> {
                // Every read in this branch is positional, so the writer must emit values in this
                // same order. Booleans travel as ints, and any nonzero value reads as true.
                val id = parcel.readString()
                val code = parcel.readString()
                val text1 = parcel.readString()
                val flag1 = parcel.readInt() != 0
                val flag2 = parcel.readInt() != 0
                val text2 = parcel.readString()
                val text3 = parcel.readString()
                val text4 = parcel.readString()
                val longValue = parcel.readLong()
                val text5 = parcel.readString()
                val text6 = parcel.readString()
                val stringList1 = parcel.createStringArrayList()
                val stringList2 = parcel.createStringArrayList()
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
                val serializable1 = parcel.readSerializable()
                val text20 = parcel.readString()
                // A leading int of 0 marks an absent optional object, and any other value means
                // the object follows. The nullable objects below use the same marker.
                val agency = if (parcel.readInt() == 0) null else
                    Agency.CREATOR.createFromParcel(parcel)
                val flag3 = parcel.readInt() != 0
                val extDetail = if (parcel.readInt() == 0) null else
                    ExtDetail.CREATOR.createFromParcel(parcel)
                val lastMessagingThread = if (parcel.readInt() == 0) null else
                    LastMessagingThread.CREATOR.createFromParcel(parcel)
                val detailInfoCount = parcel.readInt()
                // A negative count makes the ArrayList constructor throw IllegalArgumentException.
                // The same holds for every counted list in this branch.
                val detailInfos = ArrayList<DetailInfo>(detailInfoCount)
                run {
                    var i = 0
                    while (i != detailInfoCount) {
                        i = w0_2.g(DetailInfo.CREATOR,
                            parcel, detailInfos, i, 1)
                    }
                }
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
                // The entry is loaded with Ad's class loader.
                val entry = parcel.readParcelable<ParcelableEntry>(
                    Ad::class.java.classLoader)
                // Optional lists carry a presence int first. The count follows only when that int
                // is nonzero.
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
                // The layout is a presence int, then the size, then alternating key and value
                // strings. LinkedHashMap keeps the parcel's pair order, and a repeated key keeps
                // its first position but takes the later value.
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
                val energyClass = if (parcel.readInt() == 0) null else
                    parcelableCreator<EnergyClass>().createFromParcel(parcel)
                val flag10 = parcel.readInt() != 0
                val feature = if (parcel.readInt() == 0) null
                else Feature.CREATOR.createFromParcel(parcel)
                val text36 = parcel.readString()
                val flag11 = parcel.readInt() != 0
                // This map uses the same layout and duplicate-key behavior as map1.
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
                // -1 stands for no date, and any other value becomes a Date with that many
                // milliseconds since the epoch. A real instant one millisecond before the epoch
                // therefore reads back as null.
                val date1 = if (time1 == -1L) null else Date(time1)
                val time2 = parcel.readLong()
                val date2 = if (time2 == -1L) null else Date(time2)
                val flag14 = parcel.readInt() != 0
                val serializable2 = parcel.readSerializable()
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
                val otherInfoCount = parcel.readInt()
                val otherInfo = ArrayList<Feature>(otherInfoCount)
                var m = 0
                while (m != otherInfoCount) {
                    m = w0_2.g(Feature.CREATOR, parcel, otherInfo, m, 1)
                }
                // Arguments must follow the constructor's parameter order, which is also the order
                // in which they were read.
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
                // A non-null value that is not a File makes the cast throw ClassCastException.
                val file = parcel.readSerializable() as File?
                val value = parcel.readInt()
                ContactTracker(name, file, value)
            }
            27 -> GoogleMapOptions.CREATOR.createFromParcel(parcel)
            28 -> {
                val type = PromoBoxType.valueOf(parcel.readString()!!)
                val code = parcel.readString()
                val text1 = parcel.readString()
                val text2 = parcel.readString()
                val text3 = parcel.readString()
                AdvPromoBox(type, code!!, text1!!, text2!!, text3!!)
            }
            else -> {
                // Any kind outside 0–28, including negative kinds, reads one int, discards it and
                // returns SearchDraw.
                parcel.readInt()
                SearchDraw
            }
        }
    }

    /**
     * Each array's runtime element type is the concrete class for its kind. The cast to
     * Array<Any?> does not change that, so storing an object of another type throws
     * ArrayStoreException. Kinds outside 0–28 give a SearchDraw array, matching createFromParcel.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            5 -> arrayOfNulls<SurfaceData>(size)
            6 -> arrayOfNulls<SurfaceModel>(size)
            7 -> arrayOfNulls<ActivityResult>(size)
            8 -> arrayOfNulls<IntentRequest>(size)
            10 -> arrayOfNulls<LabelGalleryItem>(size)
            11 -> arrayOfNulls<StateGalleryItem>(size)
            12 -> arrayOfNulls<StateGalleryPage>(size)
            13 -> arrayOfNulls<StateGalleryEntry>(size)
            14 -> arrayOfNulls<LabelGalleryEntry>(size)
            16 -> arrayOfNulls<LocationQuery>(size)
            17 -> arrayOfNulls<LocationAvailability>(size)
            18 -> arrayOfNulls<LocationRequest>(size)
            19 -> arrayOfNulls<LocationResult>(size)
            20 -> arrayOfNulls<RequestBatch>(size)
            21 -> arrayOfNulls<BatchResult>(size)
            22 -> arrayOfNulls<BatchFlags>(size)
            24 -> arrayOfNulls<TimedLocationQuery>(size)
            25 -> arrayOfNulls<Ad>(size)
            26 -> arrayOfNulls<ContactTracker>(size)
            27 -> arrayOfNulls<GoogleMapOptions>(size)
            28 -> arrayOfNulls<AdvPromoBox>(size)
            else -> arrayOfNulls<SearchDraw>(size)
        } as Array<Any?>
    }
}
