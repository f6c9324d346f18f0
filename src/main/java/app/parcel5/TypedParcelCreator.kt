/*
 * Rebuilds app, map and messaging objects from a Parcel through one Parcelable.Creator whose
 * constructor argument picks the target class. newArray and createFromParcel switch on the same
 * number, so each number must map to the same class in both, and 4 and any unlisted number fall
 * through to Polygon2 in each. Header-framed branches take an end offset from
 * ConfigHolder.readHeader, read field headers until dataPosition reaches it, dispatch on the field
 * id and finish with ConfigHolder.checkHeaderEnd. Positional branches read raw values in a fixed
 * order. Several of them call other CREATORs inline, so the parcel position is shared state handed
 * from one reader to the next.
 */
package app.parcel5

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import common.AdDetailFragment
import common.AdDetailFragment2
import common.AdsListUiState
import common.CheckboxGroupViewModelState
import app.common2.CircleOptions
import app.common2.CrashReportHandler
import common.DisabledAvailability
import common.EmptyStateLoading
import common.MapsModels
import app.parcel5.MarkerOptionsFields as MarkerOptions
import common.OnDateCheckChangedListener
import com.google.android.gms.maps.model.MapStyleOptions
import io.sentry.config.ConfigHolder
import reflectaccess.PrivateCalls
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle
import messaging2.AdInfo
import messaging2.Analytics
import messaging2.MessageDirection
import messaging2.MessageInfo
import messaging2.MessagingThread
import messaging2.PaginatedMessagingThread
import messaging2.Participant
import messaging2.ParticipantType
import wrapper.BinderStub

// One creator shared by several parcelable types; [type] selects which one is read or allocated.
class TypedParcelCreator(val type: Int) : Parcelable.Creator<Any?> {
    /**
     * Allocates an all-null array typed to the class that createFromParcel builds for the same
     * number. For example, type 12 gives an array of nullable LatLng of the requested size, and a
     * size of 0 gives an empty array. Because type is a val set at construction, one instance only
     * ever produces one element class.
     */
    override fun newArray(size : Int) : Array<out Any?> {
        when(type) {
            1 -> return arrayOfNulls<Metro>(size)
            0 -> return arrayOfNulls<Isocronous>(size)
            2 -> return arrayOfNulls<SearchBar>(size)
            3 -> return arrayOfNulls<SearchCenter>(size)
            16 -> return arrayOfNulls<CheckboxGroupViewModelState>(size)
            6 -> return arrayOfNulls<AdsListUiState>(size)
            7 -> return arrayOfNulls<AdDetailFragment>(size)
            8 -> return arrayOfNulls<AdDetailFragment2>(size)
            9 -> return arrayOfNulls<DisabledAvailability>(size)
            10 -> return arrayOfNulls<CircleOptions>(size)
            11 -> return arrayOfNulls<LatLngBounds>(size)
            12 -> return arrayOfNulls<LatLng>(size)
            13 -> return arrayOfNulls<MapStyleOptions>(size)
            14 -> return arrayOfNulls<MarkerOptions>(size)
            5 -> return arrayOfNulls<CameraPosition>(size)
            15 -> return arrayOfNulls<OnDateCheckChangedListener>(size)
            17 -> return arrayOfNulls<EmptyStateLoading>(size)
            18 -> return arrayOfNulls<AdInfo>(size)
            19 -> return arrayOfNulls<Analytics>(size)
            20 -> return arrayOfNulls<MessagingThread>(size)
            21 -> return arrayOfNulls<MessageInfo>(size)
            22 -> return arrayOfNulls<MessageDirection>(size)
            23 -> return arrayOfNulls<Participant>(size)
            24 -> return arrayOfNulls<ParticipantType>(size)
            25 -> return arrayOfNulls<PaginatedMessagingThread>(size)
            26 -> return arrayOfNulls<Circle>(size)
            27 -> return arrayOfNulls<ShapeStyle>(size)
            // Type 4 has no case of its own here or in createFromParcel, so it is treated as
            // Polygon2 by the else branch, as is any number outside 0 to 28.
            28 -> return arrayOfNulls<Point2>(size)
            else -> return arrayOfNulls<Polygon2>(size)
        }
    }

    /**
     * Two formats are used. Header-framed types read id-tagged fields up to an end offset, so
     * field order is free and unknown ids are skipped. Positional types (0–3 and 18–28) read
     * values in fixed order with no ids, so their order must match the writer exactly.
     */
    override fun createFromParcel(parcel : Parcel) : Any? {
        // The branch is chosen from the constructor's type on every call. Positional branches that
        // nest other objects carry on reading from wherever the nested reader stopped, so a nested
        // reader that consumes too few or too many bytes shifts every later field.
        when(type) {
            16 -> {
                // readHeader returns the offset where this object's fields end, and the loop below
                // stops once dataPosition is no longer below it.
                val end = ConfigHolder.readHeader(parcel)
                var startPointType : DisabledAvailability? = null
                var stampType : ArrayList<AdDetailFragment>? = null
                var endCapType : DisabledAvailability? = null
                var jointTypeType = 0
                var patternType : ArrayList<OnDateCheckChangedListener>? = null
                var pointsType : ArrayList<LatLng>? = null
                var visibleType = false
                var widthType = 0f
                var colorType = 0
                var zIndexType = 0f
                var geodesicType = false
                var clickableType = false
                // Fields may arrive in any order. An id seen twice overwrites the earlier value,
                // and an id never seen leaves the initial value set above, such as width 0f or
                // visible false.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Only the low 16 bits of the header choose the case, because Int.toChar keeps
                    // just those bits: a header of 0x00100004 is matched as id 4. The whole int is
                    // still handed to each ConfigHolder call. Unmatched ids, such as 1 or 14 here,
                    // go to ConfigHolder.skipField instead of being read.
                    when (header.toChar()) {
                        2.toChar() -> {
                            pointsType = ConfigHolder.readTypedList(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            widthType = ConfigHolder.readFloat(parcel, header)
                        }
                        4.toChar() -> {
                            colorType = ConfigHolder.readInt(parcel, header)
                        }
                        5.toChar() -> {
                            zIndexType = ConfigHolder.readFloat(parcel, header)
                        }
                        6.toChar() -> {
                            visibleType = ConfigHolder.readBoolean(parcel, header)
                        }
                        7.toChar() -> {
                            geodesicType = ConfigHolder.readBoolean(parcel, header)
                        }
                        8.toChar() -> {
                            clickableType = ConfigHolder.readBoolean(parcel, header)
                        }
                        9.toChar() -> {
                            startPointType = ConfigHolder.readParcelable(parcel, header, DisabledAvailability.CREATOR)
                        }
                        10.toChar() -> {
                            endCapType = ConfigHolder.readParcelable(parcel, header, DisabledAvailability.CREATOR)
                        }
                        11.toChar() -> {
                            jointTypeType = ConfigHolder.readInt(parcel, header)
                        }
                        12.toChar() -> {
                            patternType = ConfigHolder.readTypedList(parcel, header, OnDateCheckChangedListener.CREATOR)
                        }
                        13.toChar() -> {
                            stampType = ConfigHolder.readTypedList(parcel, header, AdDetailFragment.CREATOR)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                // The loop exits as soon as dataPosition is no longer below end, so a final field
                // that runs past end is only compared against it here, before the object is built.
                ConfigHolder.checkHeaderEnd(parcel, end)
                // The arguments are in field id order, 2 through 13. Three of them are nullable
                // lists and two are nullable parcelables, so a block carrying only some ids still
                // builds an object, with the initial values standing in for the rest.
                return CheckboxGroupViewModelState(pointsType, widthType, colorType, zIndexType, visibleType, geodesicType, clickableType, startPointType, endCapType, jointTypeType, patternType, stampType)
            }
            // The constant is read by name. A null string throws NullPointerException at the !!,
            // and a name with no matching constant makes valueOf throw IllegalArgumentException.
            22 -> return MessageDirection.valueOf(parcel.readString()!!)
            21 -> {
                // There are no tags. The order is a long timestamp, the direction read inline by
                // MessageDirection.CREATOR, the text, then two ints.
                val timestampType = parcel.readLong()
                val directionType = MessageDirection.CREATOR.createFromParcel(parcel)
                val textType = parcel.readString()
                // Booleans travel as ints, and any non-zero value reads as true, not only 1.
                val isReadType = parcel.readInt() != 0
                val isDeliveredType = parcel.readInt() != 0
                // text must be non-null. A null string throws at the !! only after all five values
                // have been consumed.
                return MessageInfo(timestampType, directionType, textType!!, isReadType, isDeliveredType)
            }
            23 -> {
                // The order is id, kind (read inline by ParticipantType.CREATOR), name, avatar,
                // label, two boolean ints, extra, info and one more boolean int. Only id and name
                // are asserted non-null, so the other strings may be null.
                val idType = parcel.readString()
                val kindType = ParticipantType.CREATOR.createFromParcel(parcel)
                val nameType = parcel.readString()
                val avatarType = parcel.readString()
                val labelType = parcel.readString()
                val activeType = parcel.readInt() != 0
                val blockedType = parcel.readInt() != 0
                val extraType = parcel.readString()
                val infoType = parcel.readString()
                val verifiedType = parcel.readInt() != 0
                return Participant(idType!!, kindType, nameType!!, avatarType, labelType, activeType, blockedType, extraType, infoType, verifiedType)
            }
            17 -> {
                val end = ConfigHolder.readHeader(parcel)
                var activityType : IBinder? = null
                // Only id 2 is recognised. Without it, activity stays null and stampStyle receives
                // null.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            activityType = ConfigHolder.readBinder(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return MapsModels.stampStyle(activityType)
            }
            7 -> {
                val end = ConfigHolder.readHeader(parcel)
                // summary stays null and the price stays 0.0 when their ids are absent.
                var summaryType : AdsListUiState? = null
                var averagePriceSquareMeterType = 0.0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            summaryType = ConfigHolder.readParcelable(parcel, header, AdsListUiState.CREATOR)
                        }
                        3.toChar() -> {
                            // The 8 matches the byte width of the double read next. It is checked
                            // against the header before the raw readDouble, because this field is
                            // read directly rather than through a ConfigHolder helper.
                            ConfigHolder.checkFieldSize(parcel, header, 8)
                            averagePriceSquareMeterType = parcel.readDouble()
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return AdDetailFragment(summaryType, averagePriceSquareMeterType)
            }
            19 -> {
                // Ten nullable strings are read back to back with no presence flags, and Analytics
                // receives them in the same order. Adding a field therefore means changing this
                // sequence and the writing side together.
                val callTypeType = parcel.readString()
                val actionTypeType = parcel.readString()
                val areaTypeType = parcel.readString()
                val httpStatusTypeType = parcel.readString()
                val paymentModelTypeType = parcel.readString()
                val contactTypeType = parcel.readString()
                val errorTypeType = parcel.readString()
                val eventTypeType = parcel.readString()
                val taxonomyTypeType = parcel.readString()
                val queryTypeType = parcel.readString()
                return Analytics(callTypeType, actionTypeType, areaTypeType, httpStatusTypeType, paymentModelTypeType, contactTypeType, errorTypeType, eventTypeType, taxonomyTypeType, queryTypeType)
            }
            2 -> {
                // The int's value is unused. Reading it moves the position four bytes past this
                // object, so a following read starts at the right place.
                parcel.readInt()
                return SearchBar
            }
            1 -> {
                // As with SearchBar, the int is consumed only to keep the parcel aligned, and
                // Metro itself is returned.
                parcel.readInt()
                return Metro
            }
            0 -> {
                // A leading int flags presence. A 0 gives a null SearchMethod and no string is
                // read. Any other value is followed by the constant's name, for example flag 1
                // then a name string. radiusKm is read next whichever way the flag went.
                val uiStateType = if (parcel.readInt() == 0) {
                    null
                } else {
                    SearchMethod.valueOf(parcel.readString()!!)
                }
                val radiusKmType = parcel.readInt()
                return Isocronous(uiStateType, radiusKmType)
            }
            9 -> {
                val end = ConfigHolder.readHeader(parcel)
                // priceRange is read with readFloatObject and stays null when id 4 is absent,
                // whereas tier falls back to 0.
                var priceRangeType : Float? = null
                var tierType = 0
                var tierDescriptionType : IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            tierType = ConfigHolder.readInt(parcel, header)
                        }
                        3.toChar() -> {
                            tierDescriptionType = ConfigHolder.readBinder(parcel, header)
                        }
                        4.toChar() -> {
                            priceRangeType = ConfigHolder.readFloatObject(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                // The binder from id 3 is wrapped only when present. With no id 3, the handler
                // argument is null and BinderStub.asInterface is not called.
                val localCrashReportHandlerType = if (tierDescriptionType == null) {
                    null
                } else {
                    CrashReportHandler(BinderStub.asInterface(tierDescriptionType))
                }
                return DisabledAvailability(tierType, localCrashReportHandlerType, priceRangeType)
            }
            5 -> {
                val end = ConfigHolder.readHeader(parcel)
                // zoom, tilt and bearing default to 0f when their ids are missing, but target has
                // no default.
                var zoomType = 0f
                var tiltType = 0f
                var bearingType = 0f
                var targetType : LatLng? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            targetType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            zoomType = ConfigHolder.readFloat(parcel, header)
                        }
                        4.toChar() -> {
                            tiltType = ConfigHolder.readFloat(parcel, header)
                        }
                        5.toChar() -> {
                            bearingType = ConfigHolder.readFloat(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                // target is required. A parcel without id 2 throws NullPointerException here,
                // after the whole field block has been consumed and checked.
                return CameraPosition(targetType!!, zoomType, tiltType, bearingType)
            }
            15 -> {
                val end = ConfigHolder.readHeader(parcel)
                // weight stays null without id 3, while type falls back to 0.
                var weightType : Float? = null
                var typeType = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            typeType = ConfigHolder.readInt(parcel, header)
                        }
                        3.toChar() -> {
                            weightType = ConfigHolder.readFloatObject(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return OnDateCheckChangedListener(typeType, weightType)
            }
            26 -> {
                // Three raw doubles, 24 bytes in all, in latitude, longitude, radius order, with
                // no flag or length before them.
                val latitudeType = parcel.readDouble()
                val longitudeType = parcel.readDouble()
                val radiusType = parcel.readDouble()
                return Circle(latitudeType, longitudeType, radiusType)
            }
            18 -> {
                // Nine strings come first. name, campaignText, id and url are asserted non-null at
                // the AdInfo call, so a null in any of them throws only after every later value
                // has been read.
                val nameType = parcel.readString()
                val campaignTypeType = parcel.readString()
                val campaignNameType = parcel.readString()
                val campaignTextType = parcel.readString()
                val idType = parcel.readString()
                val labelType = parcel.readString()
                val paymentModelType = parcel.readString()
                val typeType = parcel.readString()
                val urlType = parcel.readString()
                // This is a three-state boolean. Flag 0 gives null and reads nothing more.
                // Otherwise a second int follows, and non-zero means true, so [1, 0] reads as
                // false and [0] alone reads as null.
                val isInFavouriteType = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                val linkType = parcel.readString()
                // This uses the same flag convention as isInFavourite, but the payload is a whole
                // Analytics read inline by its CREATOR, which consumes its strings from this
                // parcel.
                val analyticsType = if (parcel.readInt() != 0) {
                    Analytics.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                return AdInfo(nameType!!, campaignTypeType, campaignNameType, campaignTextType!!, idType!!, labelType, paymentModelType, typeType, urlType!!, isInFavouriteType, linkType, analyticsType)
            }
            25 -> {
                // A count comes before the threads. Zero gives an empty list without entering the
                // loop. A negative count makes the ArrayList constructor throw
                // IllegalArgumentException before any thread is read.
                val countType = parcel.readInt()
                val threadsTypeType = ArrayList<MessagingThread>(countType)
                var startTypeType = 0
                // The counter is bumped before each read and compared with !=, so exactly count
                // threads are read. For example, a count of 3 runs the body three times.
                while (startTypeType != countType) {
                    startTypeType = startTypeType.plus(1)
                    threadsTypeType.add(MessagingThread.CREATOR.createFromParcel(parcel))
                }
                // total follows the last thread, so it can only be read once every thread has been
                // fully consumed.
                val totalTypeType = parcel.readInt()
                return PaginatedMessagingThread(threadsTypeType, totalTypeType)
            }
            10 -> {
                val end = ConfigHolder.readHeader(parcel)
                // The locals start at the values CircleOptions receives when an id is absent:
                // stroke width 0f, both colours 0, visible and clickable false, and a null centre.
                var strokeWidthType = 0f
                var fillColorType = 0
                var visibleType = false
                var centerType : LatLng? = null
                var clickableType = false
                var strokeColorType = 0
                var radiusType = 0.0
                var strokePatternType : ArrayList<OnDateCheckChangedListener>? = null
                var zIndexType = 0f
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            centerType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            // 8 is the byte width of the raw double read after this size check.
                            ConfigHolder.checkFieldSize(parcel, header, 8)
                            radiusType = parcel.readDouble()
                        }
                        4.toChar() -> {
                            strokeWidthType = ConfigHolder.readFloat(parcel, header)
                        }
                        5.toChar() -> {
                            strokeColorType = ConfigHolder.readInt(parcel, header)
                        }
                        6.toChar() -> {
                            fillColorType = ConfigHolder.readInt(parcel, header)
                        }
                        7.toChar() -> {
                            zIndexType = ConfigHolder.readFloat(parcel, header)
                        }
                        8.toChar() -> {
                            visibleType = ConfigHolder.readBoolean(parcel, header)
                        }
                        9.toChar() -> {
                            clickableType = ConfigHolder.readBoolean(parcel, header)
                        }
                        10.toChar() -> {
                            strokePatternType = ConfigHolder.readTypedList(parcel, header, OnDateCheckChangedListener.CREATOR)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                // After the end check, the nine parsed values go to PrivateCalls.construct in
                // field id order, 2 through 10: centre, radius, stroke width, stroke colour, fill
                // colour, zIndex, visible, clickable, stroke pattern.
                ConfigHolder.checkHeaderEnd(parcel, end)
                // The fields are applied after parsing, through the constructor that the library
                // keeps to its package, so an absent id leaves its
                // local default: for example radius 0.0 and no stroke pattern.
                return PrivateCalls.construct(CircleOptions::class.java, centerType, radiusType, strokeWidthType, strokeColorType,
                    fillColorType, zIndexType, visibleType, clickableType, strokePatternType)
            }
            3 -> {
                // Each coordinate has its own presence int read just before it. [1, lat, 0] gives
                // a latitude and a null longitude, and [0, 0] gives both null while consuming
                // eight bytes.
                val hasLatType = parcel.readInt() != 0
                var latType : Double? = null
                if (hasLatType) {
                    latType = parcel.readDouble()
                }
                var lngType : Double? = null
                val hasLngType = parcel.readInt() != 0
                if (hasLngType) {
                    lngType = parcel.readDouble()
                }
                return SearchCenter(latType, lngType)
            }
            20 -> {
                // The order is id, then a Participant and a MessageInfo read inline with no
                // presence flag, so both are always read. The ad follows behind a 0 or non-zero
                // flag, then three ints for unread count, total and blocked.
                val idType = parcel.readString()
                val participantType = Participant.CREATOR.createFromParcel(parcel)
                val lastMessageType = MessageInfo.CREATOR.createFromParcel(parcel)
                val adType = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdInfo.CREATOR.createFromParcel(parcel)
                }
                val unreadCountType = parcel.readInt()
                val totalMessagesType = parcel.readInt()
                val isBlockedType = parcel.readInt() != 0
                // Only id is asserted non-null. participant and lastMessage come straight from
                // their CREATORs.
                return MessagingThread(idType!!, participantType, lastMessageType, adType, unreadCountType, totalMessagesType, isBlockedType)
            }
            // This is the same name-based read as type 22, with the same exceptions on a null or
            // unknown name.
            24 -> return ParticipantType.valueOf(parcel.readString()!!)
            14 -> {
                // These locals hold what ends up on the marker when an id is absent. Only alpha
                // (1.0f) and info window anchor U (0.5f) start away from zero, false or null.
                var elevationType = 0.0f
                val end = ConfigHolder.readHeader(parcel)
                var alphaType = 1.0f
                var zIndexType = 0.0f
                var visibleType = false
                var callOutDirectionEnum = 0
                var snippetType : String? = null
                var rotationType = 0.0f
                var infoWindowAnchorUType = 0.5f
                var iconViewType : IBinder? = null
                var flatType = false
                var markerKindType = 0
                var draggableType = false
                var iconType : IBinder? = null
                var tagType : String? = null
                var infoWindowAnchorVType = 0.0f
                var anchorVType = 0.0f
                var anchorUType = 0.0f
                var positionType : LatLng? = null
                var titleType : String? = null
                // Id 16 has no case here, so it is skipped along with any other unmatched id.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            positionType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            titleType = ConfigHolder.readString(parcel, header)
                        }
                        4.toChar() -> {
                            snippetType = ConfigHolder.readString(parcel, header)
                        }
                        5.toChar() -> {
                            iconType = ConfigHolder.readBinder(parcel, header)
                        }
                        6.toChar() -> {
                            anchorUType = ConfigHolder.readFloat(parcel, header)
                        }
                        7.toChar() -> {
                            anchorVType = ConfigHolder.readFloat(parcel, header)
                        }
                        8.toChar() -> {
                            draggableType = ConfigHolder.readBoolean(parcel, header)
                        }
                        9.toChar() -> {
                            visibleType = ConfigHolder.readBoolean(parcel, header)
                        }
                        10.toChar() -> {
                            flatType = ConfigHolder.readBoolean(parcel, header)
                        }
                        11.toChar() -> {
                            rotationType = ConfigHolder.readFloat(parcel, header)
                        }
                        12.toChar() -> {
                            infoWindowAnchorUType = ConfigHolder.readFloat(parcel, header)
                        }
                        13.toChar() -> {
                            infoWindowAnchorVType = ConfigHolder.readFloat(parcel, header)
                        }
                        14.toChar() -> {
                            alphaType = ConfigHolder.readFloat(parcel, header)
                        }
                        15.toChar() -> {
                            zIndexType = ConfigHolder.readFloat(parcel, header)
                        }
                        17.toChar() -> {
                            callOutDirectionEnum = ConfigHolder.readInt(parcel, header)
                        }
                        18.toChar() -> {
                            iconViewType = ConfigHolder.readBinder(parcel, header)
                        }
                        19.toChar() -> {
                            markerKindType = ConfigHolder.readInt(parcel, header)
                        }
                        20.toChar() -> {
                            tagType = ConfigHolder.readString(parcel, header)
                        }
                        21.toChar() -> {
                            elevationType = ConfigHolder.readFloat(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                // The object is first given preset values, but each of those fields is assigned
                // again below from the parsed locals, so the locals decide the outcome. With no id
                // 7, anchorV ends as 0.0f, not 1.0f, and with no id 9, visible ends as false.
                val markerOptions = MarkerOptions(0)
                markerOptions.anchorU = 0.5f
                markerOptions.anchorV = 1.0f
                markerOptions.visible = true
                markerOptions.flat = false
                markerOptions.rotation = 0.0f
                markerOptions.infoWindowAnchorU = 0.5f
                markerOptions.infoWindowAnchorV = 0.0f
                markerOptions.alpha = 1.0f
                markerOptions.callOutDirection = 0
                markerOptions.position = positionType
                markerOptions.title = titleType
                markerOptions.snippet = snippetType
                // The icon binder from id 5 is wrapped the same way as in type 9, and no id 5
                // gives a null icon.
                if (iconType == null) {
                    markerOptions.icon = null
                } else {
                    markerOptions.icon = CrashReportHandler(BinderStub.asInterface(iconType))
                }
                markerOptions.anchorU = anchorUType
                markerOptions.anchorV = anchorVType
                markerOptions.draggable = draggableType
                markerOptions.visible = visibleType
                markerOptions.flat = flatType
                markerOptions.rotation = rotationType
                markerOptions.infoWindowAnchorU = infoWindowAnchorUType
                markerOptions.infoWindowAnchorV = infoWindowAnchorVType
                markerOptions.alpha = alphaType
                markerOptions.zIndex = zIndexType
                markerOptions.markerKind = markerKindType
                markerOptions.callOutDirection = callOutDirectionEnum
                // The id 18 binder goes through BinderStub.asInterface and then unwrap. A null
                // wrapper leaves iconView null, and an unwrapped object that is not a View makes
                // the View? cast throw ClassCastException.
                val iconViewWrapper = BinderStub.asInterface(iconViewType)
                markerOptions.iconView = if (iconViewWrapper == null) {
                    null
                } else {
                    BinderStub.unwrap(iconViewWrapper) as View?
                }
                markerOptions.tag = tagType
                markerOptions.elevation = elevationType
                return markerOptions
            }
            8 -> {
                val end = ConfigHolder.readHeader(parcel)
                // All five are nullable and default to null. Ids 2 to 5 are the corners in
                // north-east, north-west, south-west, south-east order, and id 6 is the bounds.
                var northEastCornerType : LatLng? = null
                var northWestCornerType : LatLng? = null
                var southEastCornerType : LatLng? = null
                var mapBoundsType : LatLngBounds? = null
                var southWestCornerType : LatLng? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            northEastCornerType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            northWestCornerType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        4.toChar() -> {
                            southWestCornerType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        5.toChar() -> {
                            southEastCornerType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        6.toChar() -> {
                            mapBoundsType = ConfigHolder.readParcelable(parcel, header, LatLngBounds.CREATOR)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                // The constructor takes the corners in id order, so south-west (id 4) comes before
                // south-east (id 5), even though the locals are declared the other way round.
                return AdDetailFragment2(northEastCornerType, northWestCornerType, southWestCornerType, southEastCornerType, mapBoundsType)
            }
            28 -> {
                // Two raw doubles, latitude then longitude, with no flag or header.
                val latitudeType = parcel.readDouble()
                val longitudeType = parcel.readDouble()
                return Point2(latitudeType, longitudeType)
            }
            6 -> {
                val end = ConfigHolder.readHeader(parcel)
                // The five fields, ids 2 to 6, go to MapsModels.strokeStyle in id order: price,
                // current page, first page item count, the boolean, then the display mode.
                var currentPageType = 0
                var isPremiumEnglishEnabledType = false
                var displayModeType : EmptyStateLoading? = null
                var squareMeterPriceType = 0f
                var firstPageItemCountType = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            squareMeterPriceType = ConfigHolder.readFloat(parcel, header)
                        }
                        3.toChar() -> {
                            currentPageType = ConfigHolder.readInt(parcel, header)
                        }
                        4.toChar() -> {
                            firstPageItemCountType = ConfigHolder.readInt(parcel, header)
                        }
                        5.toChar() -> {
                            isPremiumEnglishEnabledType = ConfigHolder.readBoolean(parcel, header)
                        }
                        6.toChar() -> {
                            displayModeType = ConfigHolder.readParcelable(parcel, header, EmptyStateLoading.CREATOR)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return MapsModels.strokeStyle(squareMeterPriceType, currentPageType, firstPageItemCountType, isPremiumEnglishEnabledType, displayModeType)
            }
            13 -> {
                val end = ConfigHolder.readHeader(parcel)
                // data has no fallback. Without id 2, the !! below throws NullPointerException.
                var dataType : String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            dataType = ConfigHolder.readString(parcel, header)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return MapStyleOptions(dataType!!)
            }
            27 -> {
                // The stroke and fill colours each sit behind their own presence int, and the
                // width follows as a plain float. For example, [0, 1, c, w] gives a null stroke,
                // fill c and width w.
                val strokeColorType = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                var fillColorType : Int? = null
                val hasFillColorType = parcel.readInt() != 0
                if (hasFillColorType) {
                    fillColorType = parcel.readInt()
                }
                val strokeWidthType = parcel.readFloat()
                return ShapeStyle(strokeColorType, fillColorType, strokeWidthType)
            }
            12 -> {
                val end = ConfigHolder.readHeader(parcel)
                // Both coordinates default to 0.0, so a block with neither id still passes 0.0,
                // 0.0 to LatLng rather than failing.
                var latitudeType = 0.0
                var longitudeType = 0.0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            ConfigHolder.checkFieldSize(parcel, header, 8)
                            latitudeType = parcel.readDouble()
                        }
                        3.toChar() -> {
                            ConfigHolder.checkFieldSize(parcel, header, 8)
                            longitudeType = parcel.readDouble()
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return LatLng(latitudeType, longitudeType)
            }
            11 -> {
                // Both corners are required: id 2 gives south-west and id 3 gives north-east. A
                // missing one throws NullPointerException at the !! after the block has been
                // consumed.
                var southwestType : LatLng? = null
                val end = ConfigHolder.readHeader(parcel)
                var northeastType : LatLng? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            southwestType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            northeastType = ConfigHolder.readParcelable(parcel, header, LatLng.CREATOR)
                        }
                        else -> ConfigHolder.skipField(parcel, header)
                    }
                }
                ConfigHolder.checkHeaderEnd(parcel, end)
                return LatLngBounds(southwestType!!, northeastType!!)
            }
            else -> {
                // This branch is reached for 4 and every number without a case above. The layout
                // is a count followed by that many Point2 values read by Point2.CREATOR. The
                // counting loop is the same as in type 25, so zero gives an empty polygon and a
                // negative count throws in the ArrayList constructor.
                val countType = parcel.readInt()
                val pointsTypeType = ArrayList<Point2>(countType)
                var startTypeType = 0
                while (startTypeType != countType) {
                    startTypeType = startTypeType.plus(1)
                    pointsTypeType.add(Point2.CREATOR.createFromParcel(parcel))
                }
                return Polygon2(pointsTypeType)
            }
        }
    }
}
