/*
 * Rebuilds app, map and library model objects from Android Parcels through one Parcelable.Creator,
 * where creatorType picks the type both for single objects and for arrays. Most branches read
 * fields in a fixed order that must match the writer exactly. Lists are read as an int count
 * followed by that many elements, each built through its element type's own CREATOR. Nullable
 * nested objects come behind an int flag, where zero means null. Type 0 instead walks a
 * header-tagged layout in which fields may appear in any order and absent ones keep defaults.
 */
package app.common2

import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import app.filters.zones.MacroZoneHeaderUiModel
import app.filters.zones.MacroZoneWithMicroZoneUiModel
import app.filters.zones.MicroZoneUiModel
import app.parcel.ParcelableId
import app.parcel.ParcelableItem
import app.parcel.ParcelableItemGroup
import app.parcel.ParcelableLabel
import app.parcel.ParcelablePair
import app.parcel.ParcelableText
import app.parcel2.LocalitySuggestionResult
import badge.BadgeState
import common.OnDateCheckChangedListener
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.gms.maps.model.LatLng
import io.sentry.config.a_2
import it.mivenia.android.ad.detail.domain.model.AuctionPvp
import it.mivenia.android.ad.detail.domain.model.Consumption
import it.mivenia.android.ad.detail.domain.model.Costs
import it.mivenia.android.ad.detail.domain.model.Details
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.domain.model.Documents
import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.domain.model.ExternalUrl
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesBaseGroup
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import it.mivenia.android.ad.detail.domain.model.MainFeatures
import it.mivenia.android.ad.detail.domain.model.ModDep
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.ad.detail.domain.model.Sales
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.util.Locale

/**
 * creatorType is fixed at construction and read on every call; 0 through 28 each select one type,
 * and any other value, negative ones included, selects LocalitySuggestionResult in both methods.
 */
class ParcelCreator(val creatorType: Int) : Parcelable.Creator<Any> {

    /**
     * Returns an array of the selected type filled with nulls for the caller to fill; the
     * numbering here must match createFromParcel's, or arrays of one type would be handed out for
     * parcels of another.
     */
    override fun newArray(size: Int): Array<*> {
        when (creatorType) {
            0 -> return arrayOfNulls<PolylineOptions>(size)
            1 -> {
                return arrayOfNulls<ParcelImpl>(size)
            }
            2 -> return arrayOfNulls<BadgeState>(size)
            3 -> return arrayOfNulls<AuctionPvp>(size)
            4 -> return arrayOfNulls<ParcelableItemGroup>(size)
            5 -> return arrayOfNulls<ParcelableId>(size)
            6 -> return arrayOfNulls<ParcelableText>(size)
            7 -> return arrayOfNulls<ParcelablePair>(size)
            8 -> return arrayOfNulls<ParcelableLabel>(size)
            9 -> return arrayOfNulls<Consumption>(size)
            10 -> return arrayOfNulls<Costs>(size)
            11 -> return arrayOfNulls<Details>(size)
            12 -> return arrayOfNulls<Doc>(size)
            13 -> return arrayOfNulls<Documents>(size)
            14 -> return arrayOfNulls<ExtDetail>(size)
            15 -> return arrayOfNulls<ExternalUrl>(size)
            16 -> return arrayOfNulls<Feature>(size)
            17 -> return arrayOfNulls<KeyFeature>(size)
            18 -> return arrayOfNulls<KeyFeaturesBaseGroup>(size)
            19 -> return arrayOfNulls<KeyFeaturesGroup>(size)
            20 -> return arrayOfNulls<MainFeatures>(size)
            21 -> return arrayOfNulls<ModDep>(size)
            22 -> return arrayOfNulls<Opt>(size)
            23 -> return arrayOfNulls<Sales>(size)
            24 -> return arrayOfNulls<Section>(size)
            25 -> return arrayOfNulls<MacroZoneHeaderUiModel>(size)
            26 -> return arrayOfNulls<MacroZoneWithMicroZoneUiModel>(size)
            27 -> return arrayOfNulls<MicroZoneUiModel>(size)
            // Values above 28 or below 0 fall to the else and get LocalitySuggestionResult arrays,
            // matching the else branch of createFromParcel.
            28 -> return arrayOfNulls<EnergyClass>(size)
            else -> return arrayOfNulls<LocalitySuggestionResult>(size)
        }
    }

    /**
     * Reads one object of the type selected by creatorType from the parcel's current position and
     * leaves the position just past what was read, so the caller can read the next value.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (creatorType) {
            0 -> {
                // These start values are what the result gets for any field id the parcel does not
                // carry: null lists, zero numbers and false flags.
                var point: ArrayList<LatLng>? = null
                var zIndex = 0F
                var strokeColor = 0
                var fillColor = 0
                val polylines = ArrayList<Any>()
                var width = 0F
                var clickable = false
                var geodesic = false
                var visible = false
                var jointType = 0
                var startNum: ArrayList<OnDateCheckChangedListener>? = null
                // end position of the object's field headers
                var userTime = a_2.P(parcel)
                // Each pass consumes one field header and that field's payload; the loop ends once
                // the position reaches userTime, so field order in the parcel does not matter.
                while (parcel.dataPosition() < userTime) {
                    // The whole header int is passed on to the readers, and only its low 16 bits
                    // choose the branch; for example, a header of 0x00040007 dispatches as 7 and
                    // sets zIndex.
                    var pos = parcel.readInt()
                    // the field id sits in the low 16 bits of the header
                    when (pos.toChar().code) {
                        // If id 2 never appears, point stays null in the result.
                        2 -> point = a_2.n<LatLng>(
                            parcel,
                            pos,
                            LatLng.CREATOR as Parcelable.Creator<LatLng>
                        )
                        3 -> {
                            // The class loader of this class is what readList uses to find the
                            // classes of the list's elements.
                            var loader = ParcelCreator::class.java.classLoader
                            var print = a_2.F(parcel, pos)
                            var dataPosition = parcel.dataPosition()
                            // A zero value skips the read entirely and polylines stays an empty
                            // list.
                            if (print != 0) {
                                parcel.readList(polylines, loader)
                                // The position is moved to the start plus the value from a_2.F, so
                                // the next header is read from that offset regardless of how many
                                // bytes readList consumed.
                                parcel.setDataPosition(dataPosition + print)
                            }
                        }
                        // Ids 4 and 7 are read into floats, 5, 6 and 11 into ints, and 8 to 10
                        // into booleans; a repeated id overwrites the earlier value.
                        4 -> width = a_2.A(parcel, pos)
                        5 -> strokeColor = a_2.D(parcel, pos)
                        6 -> fillColor = a_2.D(parcel, pos)
                        7 -> zIndex = a_2.A(parcel, pos)
                        8 -> geodesic = a_2.y(parcel, pos)
                        9 -> visible = a_2.y(parcel, pos)
                        10 -> clickable = a_2.y(parcel, pos)
                        11 -> jointType = a_2.D(parcel, pos)
                        // Like point, this list stays null when id 12 is absent.
                        12 -> startNum = a_2.n<OnDateCheckChangedListener>(
                                parcel,
                                pos,
                                OnDateCheckChangedListener.CREATOR as Parcelable.Creator<OnDateCheckChangedListener>
                        )
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, userTime)
                // Arguments follow the constructor's order, not the id order: width (id 4) goes
                // third and zIndex (id 7) sixth, after fillColor (id 6).
                return PolylineOptions(point, polylines, width, strokeColor, fillColor, zIndex, geodesic, visible, clickable, jointType, startNum)
            }
            // The parcel is handed unchanged to the library's own ParcelImpl creator.
            1 -> return ParcelImpl.CREATOR.createFromParcel(parcel)
            2 -> {
                val bState = BadgeState(0)
                bState.alpha = 255
                bState.number = -2
                bState.maxCharacterCount = -2
                bState.maxNumber = -2
                bState.visible = true
                // From here every field is read in a fixed sequence; moving, adding or dropping
                // one read shifts every later field onto the wrong bytes.
                bState.version = parcel.readInt()
                // Nullable Ints go through readSerializable so that a written null comes back as
                // null; a value of another type fails the cast with ClassCastException.
                bState.backgroundColor = parcel.readSerializable() as Int?
                bState.badgeTextColor = parcel.readSerializable() as Int?
                bState.badgeBorderColor = parcel.readSerializable() as Int?
                bState.badgeGravity = parcel.readSerializable() as Int?
                bState.badgeWidth = parcel.readSerializable() as Int?
                bState.badgeHeight = parcel.readSerializable() as Int?
                bState.badgeMaxWidth = parcel.readSerializable() as Int?
                bState.alpha = parcel.readInt()
                // The text and both content descriptions may come back null, since readString
                // returns null when null was written.
                bState.text = parcel.readString()
                bState.number = parcel.readInt()
                bState.maxCharacterCount = parcel.readInt()
                bState.maxNumber = parcel.readInt()
                bState.contentDescriptionNumberless = parcel.readString()
                bState.contentDescriptionQuantityStrings = parcel.readString()
                // Unlike the offsets around it, the content description resource is a plain int
                // and can't be null.
                bState.contentDescriptionRes = parcel.readInt()
                bState.horizontalOffset = parcel.readSerializable() as Int?
                bState.horizontalOffsetWithText = parcel.readSerializable() as Int?
                bState.verticalOffset = parcel.readSerializable() as Int?
                bState.verticalOffsetWithText = parcel.readSerializable() as Int?
                bState.horizontalOffsetWithoutText = parcel.readSerializable() as Int?
                bState.badgeWithTextFixedSize = parcel.readSerializable() as Int?
                bState.verticalOffsetWithoutText = parcel.readSerializable() as Int?
                bState.labelMaxHeight = parcel.readSerializable() as Int?
                bState.labelMaxWidth = parcel.readSerializable() as Int?
                bState.padding = parcel.readSerializable() as Int?
                bState.visible = parcel.readSerializable() as Boolean?
                bState.locale = parcel.readSerializable() as Locale?
                bState.autoVisible = parcel.readSerializable() as Boolean?
                return bState
            }
            // AuctionPvp carries one nullable string.
            3 -> return AuctionPvp(parcel.readString())
            else -> {
                // This inner when handles 4 and up; 0 to 3 were already matched by the outer one.
                when (creatorType) {
                    // The two strings are required, and !! throws NullPointerException if either
                    // was written as null; the third value is read with this class's loader and
                    // must be a ParcelableItem, or the cast throws.
                    4 -> return ParcelableItemGroup(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readParcelable<Parcelable>(ParcelableItemGroup::class.java.classLoader) as ParcelableItem,
                            run {
                                // A count of 0 builds an empty list without reading any elements;
                                // a negative count makes the ArrayList constructor throw
                                // IllegalArgumentException before the loop starts.
                                val count = parcel.readInt()
                                val items = ArrayList<ParcelablePair>(count)
                                var index = 0
                                // w0_2.g reads one element with the creator, adds it and returns the next index
                                while (index != count) {
                                    index = w0_2.g(ParcelablePair.CREATOR, parcel, items, index, 1)
                                }
                                items
                            }
                    )
                    5 -> return ParcelableId(parcel.readInt())
                    // As in 7 and 8 below, a string written as null makes !! throw
                    // NullPointerException.
                    6 -> return ParcelableText(parcel.readString()!!)
                    7 -> return ParcelablePair(parcel.readString()!!, parcel.readString()!!)
                    8 -> return ParcelableLabel(parcel.readString()!!, parcel.readString()!!)
                    // All five strings are optional and passed through as read.
                    9 -> return Consumption(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                    // The two lists lie back to back, each with its own count: the ints and
                    // elements 1, F, 0 give a first list [F] and an empty second list.
                    10 -> return Costs(
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            },
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            }
                    )
                    // The feature list comes first and the two nullable strings follow it.
                    11 -> return Details(
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            },
                            parcel.readString(),
                            parcel.readString()
                    )
                    // Only the first and third strings may be null; the other three are required.
                    12 -> return Doc(
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
                    // The list of Doc comes before the required trailing string.
                    13 -> return Documents(
                            run {
                                val count = parcel.readInt()
                                val docs = ArrayList<Doc>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Doc.CREATOR, parcel, docs, index, 1)
                                }
                                docs
                            },
                            parcel.readString()!!
                    )
                    // Kotlin evaluates arguments left to right, so the reads happen in the listed
                    // order: an int, four objects each behind a presence flag, two counted lists,
                    // then a flagged AuctionPvp. For example, flags 0 then 1 leave the first Sales
                    // null and read the second.
                    14 -> return ExtDetail(
                            parcel.readInt(),
                            if (parcel.readInt() == 0) null else Sales.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Sales.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else ModDep.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Documents.CREATOR.createFromParcel(parcel),
                            run {
                                val count = parcel.readInt()
                                val details = ArrayList<Details>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Details.CREATOR, parcel, details, index, 1)
                                }
                                details
                            },
                            run {
                                val count = parcel.readInt()
                                val ads = ArrayList<Ad>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Ad.CREATOR, parcel, ads, index, 1)
                                }
                                ads
                            },
                            if (parcel.readInt() != 0) AuctionPvp.CREATOR.createFromParcel(parcel) else null
                    )
                    15 -> return ExternalUrl(parcel.readString()!!, parcel.readString()!!)
                    // The Opt list comes first, then four optional strings.
                    16 -> return Feature(
                            run {
                                val count = parcel.readInt()
                                val opts = ArrayList<Opt>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Opt.CREATOR, parcel, opts, index, 1)
                                }
                                opts
                            },
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                    // This is laid out like Feature, with an int at the end read as a boolean,
                    // where any nonzero value is true.
                    17 -> return KeyFeature(
                            run {
                                val count = parcel.readInt()
                                val opts = ArrayList<Opt>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Opt.CREATOR, parcel, opts, index, 1)
                                }
                                opts
                            },
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt() != 0
                    )
                    // createStringArrayList returns null when a null list was written, and the !!
                    // then throws NullPointerException.
                    18 -> return KeyFeaturesBaseGroup(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.createStringArrayList()!!
                    )
                    // The two optional strings come before the KeyFeature list.
                    19 -> return KeyFeaturesGroup(
                            parcel.readString(),
                            parcel.readString(),
                            run {
                                val count = parcel.readInt()
                                val keyFeatures = ArrayList<KeyFeature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(KeyFeature.CREATOR, parcel, keyFeatures, index, 1)
                                }
                                keyFeatures
                            }
                    )
                    // Only this list sits behind a presence flag, read before its count; a zero
                    // flag yields null and no count is read.
                    20 -> return MainFeatures(
                            if (parcel.readInt() == 0) null else run {
                                val count = parcel.readInt()
                                val keyFeatures = ArrayList<KeyFeature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(KeyFeature.CREATOR, parcel, keyFeatures, index, 1)
                                }
                                keyFeatures
                            },
                            parcel.createStringArrayList()!!,
                            parcel.readInt() != 0
                    )
                    // The feature list comes before the required string.
                    21 -> return ModDep(
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            },
                            parcel.readString()!!
                    )
                    // Both strings are required.
                    22 -> return Opt(parcel.readString()!!, parcel.readString()!!)
                    23 -> return Sales(
                            run {
                                // Sales holds a list of lists: an outer count, then for each group
                                // its own count and elements. For example, 2, 1, F, 0 gives [[F],
                                // []].
                                val count = parcel.readInt()
                                val groups = ArrayList<ArrayList<Feature>>(count)
                                var groupIndex = 0
                                while (groupIndex != count) {
                                    val featureCount = parcel.readInt()
                                    val features = ArrayList<Feature>(featureCount)
                                    var index = 0
                                    while (index != featureCount) {
                                        index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                    }
                                    groups.add(features)
                                    // The outer index goes up by one per group here, while the
                                    // inner index comes from w0_2.g.
                                    groupIndex++
                                }
                                groups
                            },
                            parcel.readString()!!
                    )
                    // Here the required string comes before the list, the reverse of ModDep.
                    24 -> return Section(
                            parcel.readString()!!,
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            }
                    )
                    // One required string, then two ints read as booleans, where any nonzero value
                    // is true.
                    25 -> return MacroZoneHeaderUiModel(
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0
                    )
                    // Two required strings and two boolean ints precede the nested
                    // MicroZoneUiModel list.
                    26 -> return MacroZoneWithMicroZoneUiModel(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            run {
                                val count = parcel.readInt()
                                val microZones = ArrayList<MicroZoneUiModel>(count)
                                var index = 0
                                while (index != count) {
                                    // The creator is cast to the element type so it matches the
                                    // typed list it fills.
                                    index = w0_2.g(MicroZoneUiModel.CREATOR as Parcelable.Creator<MicroZoneUiModel>, parcel, microZones, index, 1)
                                }
                                microZones
                            }
                    )
                    27 -> {
                        // Reading into locals first keeps the parcel order: both strings and the
                        // flag are consumed before the fourth string inside the call.
                        val firstText = parcel.readString()
                        val secondText = parcel.readString()
                        val flag = parcel.readInt() != 0
                        return MicroZoneUiModel(
                                firstText!!,
                                secondText!!,
                                flag,
                                parcel.readString()!!
                        )
                    }
                    // The Consumption list is read before the Feature list, each with its own
                    // count.
                    28 -> return EnergyClass(
                            run {
                                val count = parcel.readInt()
                                val consumptions = ArrayList<Consumption>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Consumption.CREATOR, parcel, consumptions, index, 1)
                                }
                                consumptions
                            },
                            run {
                                val count = parcel.readInt()
                                val features = ArrayList<Feature>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(Feature.CREATOR, parcel, features, index, 1)
                                }
                                features
                            }
                    )
                    else -> return LocalitySuggestionResult(
                            parcel.readInt(),
                            if (parcel.readInt() == 0) null else LocalitySearchSuggestion.CREATOR.createFromParcel(parcel),
                            run {
                                // In the else branch, reached by any creatorType outside 0 to 28,
                                // this list follows an int and an optional suggestion that sits
                                // behind a presence flag.
                                val count = parcel.readInt()
                                val suggestions = ArrayList<LocalitySearchSuggestion>(count)
                                var index = 0
                                while (index != count) {
                                    index = w0_2.g(LocalitySearchSuggestion.CREATOR, parcel, suggestions, index, 1)
                                }
                                suggestions
                            }
                    )
                }
            }
        }
    }
}
