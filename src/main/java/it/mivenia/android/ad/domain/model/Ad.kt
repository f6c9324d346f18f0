package it.mivenia.android.ad.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.ad.list.AdListItem
import app.parcel.ParcelableEntry
import app.parcel4.MultiTypeParcelCreator
import app.promo.AdvPromoBox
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
import java.io.Serializable
import java.util.Date

/**
 * The app's ad: what the listing and detail services tell of one property, as AdManager builds it
 * from the ad's property map or from an AdData, in one fixed order of fields. The same order is the
 * parcel format: [writeToParcel] writes the fields in it and MultiTypeParcelCreator(25) reads them
 * back into this constructor. Lists arrive from the map, the AdData and the parcel with null
 * entries or as null; the properties below hold them without either.
 *
 * [trackingParams] is the ad's webservices query (its "aid" and "rty" among others), [extraData]
 * the analytics map of the service (country, province, microzone, agencyName, ...). A sub-ad of a
 * project keeps its parent's id and the flag [isSubAd]; both travel with the ad.
 */
class Ad(
    @JvmField val id: String? = null,
    val code: String? = null,
    parentId: String? = null,
    var isSubAd: Boolean = false,
    val isProject: Boolean = false,
    var description: String? = null,
    val city: String? = null,
    val title: String? = null,
    val price: Long = 0L,
    /** The price as the service formats it, with its currency. */
    val priceLabel: String? = null,
    val contractType: String? = null,
    images: List<String?>? = null,
    largeImages: List<String?>? = null,
    imagesCount: Int = 0,
    videos: List<String?>? = null,
    videosCount: Int = 0,
    floorPlans: List<String?>? = null,
    floorPlansCount: Int = 0,
    planimetrieList: List<String?>? = null,
    val virtualTourUrl: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val contractName: String? = null,
    /** The "aid" of the webservices query: the id the tracking knows the ad by. */
    val trackingSource: String? = null,
    /** The typology as text, "Apartment, Loft". */
    val typology: String? = null,
    /** How exact the coordinates are: "1" or "exact" for the real point. */
    val locationFlag: String? = null,
    val category: String? = null,
    /** The zone of the ad. */
    val address2: String? = null,
    /** The street of the ad. */
    val address: String? = null,
    /** The microzone of the ad. */
    val address4: String? = null,
    val region: String? = null,
    val geoHash: String? = null,
    webServicesQuery: Serializable? = null,
    val typologyId: String? = null,
    val agency: Agency? = null,
    val isAuction: Boolean = false,
    val extDetail: ExtDetail? = null,
    val lastMessagingThread: LastMessagingThread? = null,
    val detailInfoList: List<DetailInfo> = emptyList(),
    subAds: List<Ad>? = null,
    portions: List<Ad>? = null,
    val mortgageDetail: MortgageDetail? = null,
    /** The sponsor's banner shown among the ad's banners. */
    val advBanner: ParcelableEntry? = null,
    var keyFeaturesGroups: List<KeyFeaturesGroup>? = null,
    val keyFeatures: List<KeyFeature>? = null,
    /** The rooms as the service words them, "3 rooms". */
    val roomsLabel: String? = null,
    val surfaceLabel: String? = null,
    val priceRangeLabel: String? = null,
    val rooms: String? = null,
    val bedrooms: String? = null,
    val isFullDetail: Boolean = false,
    val reference: String? = null,
    val brokerageId: String? = null,
    val surface: Int = 0,
    val isLuxury: Boolean = false,
    /** The prices of a room by length of stay: prezzo_1/label_1, prezzo_2/label_2, and formatted. */
    val roomPrices: Map<*, *>? = null,
    val bedAvailability: String? = null,
    /** How many users like the ad, as text. */
    val likeCount: String? = null,
    val dislikeCount: String? = null,
    /** Whether the ad is an auction by the legacy flag, auction lots included. */
    val isLegacyAuction: Boolean = false,
    val isRemoteDisabled: Boolean = false,
    val isRoom: Boolean = false,
    val discountedPrice: DiscountedPrice? = null,
    val imageLabels: List<String?>? = null,
    val floorPlanLabels: List<String?>? = null,
    val videoThumbnails: List<String?>? = null,
    /** The plain price text, "€ 291.000". */
    val priceText: String? = null,
    val floor: String? = null,
    featuresTags: List<String?>? = null,
    val costs: Costs? = null,
    timetable: List<*>? = null,
    val photoPlanUrl: String? = null,
    val agent: Agent? = null,
    val roomAvailability: Section? = null,
    val roomInfo: Section? = null,
    val roomIdealHousemate: Section? = null,
    val roomMates: Section? = null,
    val isLot: Boolean = false,
    val siteUrl: String? = null,
    val externalUrl: ExternalUrl? = null,
    val consistency: Consistency? = null,
    val bathroomsLabel: String? = null,
    val energyClass: EnergyClass? = null,
    val isNew: Boolean = false,
    /** The visibility badge of the ad, with its colours among the options. */
    val badge: Feature? = null,
    /** The raw property map or AdData of the ad, as JSON: what the local store keeps. */
    val properties: String? = null,
    /** Whether the ad is for sale and for rent at once, with [doubleContract] the two prices. */
    val isDoubleContract: Boolean = false,
    val doubleContract: Map<*, *>? = null,
    val isTranslatable: Boolean = false,
    val translationToken: String? = null,
    val translationLanguage: String? = null,
    val presentedBy: String? = null,
    val capacity: String? = null,
    val reallyLong: Boolean = false,
    /** The short title of the ad in a list of sub-ads. */
    val shortTitle: String? = null,
    val creationDate: Date? = null,
    val updateDate: Date? = null,
    val isUnread: Boolean = false,
    /** The analytics map of the service. */
    val extraData: Serializable? = null,
    val advPromos: List<AdvPromoBox>? = null,
    otherInfo: List<Feature>? = null,
) : Parcelable {

    val images: List<String> = images.orEmpty().filterNotNull()

    /** The images in high definition. */
    val largeImages: List<String> = largeImages.orEmpty().filterNotNull()

    /** The images that the ad has: the count the service gives, else the images at hand. */
    val imagesCount: Int = if (imagesCount > 0) imagesCount else this.images.size

    val videos: List<String> = videos.orEmpty().filterNotNull()

    val videosCount: Int = if (videosCount > 0) videosCount else this.videos.size

    val floorPlans: List<String> = floorPlans.orEmpty().filterNotNull()

    val floorPlansCount: Int = if (floorPlansCount > 0) floorPlansCount else this.floorPlans.size

    /** The floor plans in high definition. */
    val planimetrieList: List<String> = planimetrieList.orEmpty().filterNotNull()

    /** The webservices query of the ad; sub-ads get their parent's "rty" written into it. */
    var trackingParams: Serializable? = webServicesQuery

    /** The units of a project or auction. */
    val subAds: List<Ad> = subAds.orEmpty()

    /** The portions of a coworking space. */
    val portions: List<Ad> = portions.orEmpty()

    val featuresTags: List<String> = featuresTags.orEmpty().filterNotNull()

    /** The opening hours of a coworking space. */
    val timetable: List<*> = timetable.orEmpty()

    /** The further facts of the ad that the detail lists under "Other information", label and value each. */
    val otherInfo: List<Feature> = otherInfo.orEmpty()

    val hasOtherInfo: Boolean get() = otherInfo.isNotEmpty()

    /** Whether the user has seen the ad already: the stored detail tells it, not the service. */
    var isSeen: Boolean = false

    /** Whether the main data of the detail has been opened in full once. */
    var isMainDataExpanded: Boolean = false

    /** The id of the project of a sub-ad. */
    private var parentAdId: String? = parentId

    /** The title of the project of a sub-ad. */
    private var parentTitle: String? = null

    /** The [trackingSource] of the project of a sub-ad. */
    private var parentTrackingSource: String? = null

    // region Identity

    fun getId(): String? = id

    fun id(): String? = id

    /**
     * The id that the services know the ad by (its "aid", [trackingSource]), as the detail asks
     * them for its suggested ads; [id] is the device's key of the ad ("MID" and a digest).
     */
    val idString: String? get() = trackingSource ?: id

    /** The id that the favourites of the account know the ad by. */
    val realmAdId: String? get() = trackingSource

    /** The server's number of the listing; a sub-ad is a listing of its own inside its project. */
    val listingId: String? get() = trackingSource

    /** The id that the analytics events of the detail screen carry. */
    val analyticsId: String? get() = id

    /** The id that the tracking knows the ad by. */
    val trackingId: String? get() = trackingSource

    /** The webservices query as a map, or null when it is not one. */
    val parameters: Map<*, *>? get() = trackingParams as? Map<*, *>

    fun params(): Map<*, *>? = parameters

    /** The ad's type code, the "rty" of the webservices query ("co", "cw", "as", ...). */
    val type: String? get() = parameters?.get("rty") as? String

    val relatedType: String? get() = type

    val trackingType: String? get() = type

    /** The analytics map of the service as a map. */
    val extras: Map<*, *>? get() = extraData as? Map<*, *>

    fun isFull(): Boolean = isFullDetail

    fun toItem(): AdListItem = AdListItem(this)

    fun copy(): Ad = MultiTypeParcelCreator(25).let { creator ->
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            (creator.createFromParcel(parcel) as Ad).also { copy ->
                copy.isSeen = isSeen
                copy.isMainDataExpanded = isMainDataExpanded
                copy.parentTitle = parentTitle
                copy.parentTrackingSource = parentTrackingSource
            }
        } finally {
            parcel.recycle()
        }
    }

    // endregion

    // region Sub-ads

    /** Marks the ad as a unit of a project. */
    fun markAsSubAd() {
        isSubAd = true
    }

    fun setParentTitle(title: String?) {
        parentTitle = title
    }

    fun setParentInfo(title: String?) = setParentTitle(title)

    fun setParentTrackingSource(source: String?) {
        parentTrackingSource = source
    }

    fun setParentDetails(source: String?) = setParentTrackingSource(source)

    /** The title of the ad, which its sub-ads take as their parent's. */
    val info: String? get() = title

    /** The tracking source of the ad, which its sub-ads take as their parent's. */
    val details: String? get() = trackingSource

    val parentId: String? get() = parentAdId

    fun parentId(): String? = parentAdId

    fun setParentId(id: String?) {
        parentAdId = id
    }

    /** Whether the events about the ad name its project rather than the ad itself. */
    fun useParentId(): Boolean = isSubAd && parentAdId != null

    /** Whether the ad is a project or an auction with units, shown as several ads on the map. */
    fun isMultiAd(): Boolean = extDetail?.hasAds() == true

    fun isMultiUnit(): Boolean = isMultiAd()

    fun extDetail(): ExtDetail? = extDetail

    // endregion

    // region Texts

    /** The subtitle of the ad: its short title when it has one, else its typology. */
    val subtitle: String? get() = shortTitle ?: typology

    /** What a card shows when the ad has no short title. */
    val fallbackTitle: String? get() = title ?: typology

    /** The line under the title of a card: the surface, else the rooms. */
    val caption: String? get() = surfaceLabel ?: roomsLabel

    /** Where the ad lies, from the street to the city: "Via Roma 1, Centro, Milano". */
    val locationDescription: String?
        get() = listOf(address, address4, address2, city)
            .filter { !it.isNullOrBlank() }
            .distinct()
            .joinToString(", ")
            .ifEmpty { null }

    val contract: String? get() = contractName ?: contractType

    fun category(): String? = category

    fun typologyDescription(): String? = typology

    fun city(): String? = city

    fun region(): String? = region

    val country: String? get() = extras?.get("country")?.toString()

    fun province(): String? = extras?.get("province")?.toString()

    fun microZone(): String? = address4 ?: extras?.get("microzone")?.toString()

    fun rooms(): String? = rooms

    fun surface(): String? = surfaceLabel

    fun latitude(): String? = latitude

    fun longitude(): String? = longitude

    fun thumbnailUrl(): String? = images.firstOrNull()

    /** The first image that a project shows over its whole header. */
    val featuredImageUrl: String? get() = largeImages.firstOrNull() ?: images.firstOrNull()

    /** A project with images of its own, shown with a header picture. */
    val isFeaturedProject: Boolean get() = isProject && featuredImageUrl != null

    // endregion

    // region Prices

    fun price(): Long = price

    fun priceLabel(): String = priceLabel.orEmpty()

    /** The price as a number. */
    val priceValue: Long
        get() = price

    fun getFormattedPrice(): String? = priceLabel

    fun discountedPrice(): DiscountedPrice? = discountedPrice

    fun originalPrice(): String? = discountedPrice?.startPrice

    /** Whether a room has a price for each length of stay. */
    fun hasMultiplePrices(): Boolean = roomPrices != null

    fun getMultiplePrices(): Map<*, *>? = roomPrices

    fun isSaleAndRent(): Boolean = isDoubleContract

    /** The sale and the rent price of a double contract: prezzo_vendita and prezzo_affitto. */
    fun getSaleAndRentPrices(): Map<*, *>? = doubleContract

    // endregion

    // region Location

    /** Both coordinates are set, numeric and not zero. */
    fun hasCoordinates(): Boolean {
        val lat = latitude?.toDoubleOrNull()
        val lng = longitude?.toDoubleOrNull()
        return lat != null && lng != null && (lat != 0.0 || lng != 0.0)
    }

    fun hasLocation(): Boolean = hasCoordinates()

    /** Whether the ad can be shown on a map. */
    val hasMap: Boolean get() = hasCoordinates()

    /** The coordinates are only near the ad: the flag says so and does not name the exact point. */
    fun hasApproximateLocation(): Boolean =
        locationFlag != null && locationFlag != "1" && !locationFlag.equals("exact", ignoreCase = true)

    fun isLocationApproximate(): Boolean = hasApproximateLocation()

    // endregion

    // region Advertiser and contact

    fun agency(): Agency? = agency

    fun hasAgency(): Boolean = agency?.idagenzia != null

    val agencyId: String? get() = agency?.idagenzia

    /** The name of the agency as the analytics of the service give it. */
    val agencyName: String? get() = extras?.get("agencyName")?.toString()

    val hasPhoneContact: Boolean get() = agency?.hasPhones() == true

    /** Who to contact about the ad: the advertiser's name. */
    val contactName: String? get() = agency?.name

    /** The first phone number of the advertiser. */
    val contactPhone: String? get() = agency?.phones?.firstOrNull()?.number

    /** When the advertiser answers today: "Monday 9-13 15-19". */
    val contactHours: String?
        get() = agency?.schedule?.today?.let { today ->
            listOf(today.label, today.period.joinToString(" ")).filter { it.isNotBlank() }.joinToString(" ")
        }

    /**
     * Whether the user is already in contact with the advertiser about the ad, through a messaging
     * thread of theirs; the detail then suggests no other ads.
     */
    val isContactable: Boolean get() = lastMessagingThread != null

    // endregion

    // region State

    /** An ad that the service still shows. */
    fun isActive(): Boolean = !isRemoteDisabled

    /** An ad with a visibility badge bought by its advertiser. */
    fun isPromoted(): Boolean = badge?.key != null

    /** Whether a card only shows that the ad is gone instead of opening it. */
    fun display(): Boolean = isRemoteDisabled

    fun hasVirtualTour(): Boolean = !virtualTourUrl.isNullOrBlank()

    /** A coworking space, rty "cw". */
    val isCoworking: Boolean get() = type == "cw"

    /** The portions of a coworking space, shown as its items. */
    val coworkingItems: List<Ad> get() = portions

    /** An auction whose sale can be booked through its PVP page. */
    val isAuctionBookable: Boolean get() = extDetail?.hasAuctionPvp() == true

    val hasConsistency: Boolean get() = consistency != null

    /** The key features that lead the detail. */
    val primaryFeatures: List<KeyFeature>? get() = keyFeatures

    /** The other features, as tags. */
    val secondaryFeatures: List<String> get() = featuresTags

    /** Grouped key features get the long list of the detail. */
    val hasExtendedFeatures: Boolean get() = !keyFeaturesGroups.isNullOrEmpty()

    /** The amenities of the ad: its feature tags. */
    val amenities: List<String> get() = featuresTags

    fun features(): List<String> = featuresTags

    // endregion

    // region Card values

    /** The price text that a card shows when the ad has no price label. */
    fun priceValue(): String? = priceText

    /** Whether the ad has a video, which a card marks with a camera. */
    fun hasCamera(): Boolean = videosCount > 0

    /* The values below are those of the service's analytics map ([extras]) under their names. */

    fun locale(): String? = extras?.get("locale")?.toString()

    fun sellerFeatures(): Any? = extras?.get("sellerFeatures")

    fun agencyFeatures(): Any? = extras?.get("agencyFeatures")

    fun searchCount(): Any? = extras?.get("searchCount")

    fun statusModificationMs(): Any? = extras?.get("statusModificationMs")

    fun isFree(): Boolean = extras?.get("isFree")?.toString().toBoolean()

    fun isShortLet(): Boolean = extras?.get("isShortLet")?.toString().toBoolean()

    fun carPark(): Any? = extras?.get("carPark")

    // endregion

    // region Parcelable

    override fun describeContents(): Int = 0

    /** Writes the fields in the constructor's order, the order MultiTypeParcelCreator(25) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeString(parentAdId)
        dest.writeInt(if (isSubAd) 1 else 0)
        dest.writeInt(if (isProject) 1 else 0)
        dest.writeString(description)
        dest.writeString(city)
        dest.writeString(title)
        dest.writeLong(price)
        dest.writeString(priceLabel)
        dest.writeString(contractType)
        dest.writeStringList(images)
        dest.writeStringList(largeImages)
        dest.writeInt(imagesCount)
        dest.writeStringList(videos)
        dest.writeInt(videosCount)
        dest.writeStringList(floorPlans)
        dest.writeInt(floorPlansCount)
        dest.writeStringList(planimetrieList)
        dest.writeString(virtualTourUrl)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(contractName)
        dest.writeString(trackingSource)
        dest.writeString(typology)
        dest.writeString(locationFlag)
        dest.writeString(category)
        dest.writeString(address2)
        dest.writeString(address)
        dest.writeString(address4)
        dest.writeString(region)
        dest.writeString(geoHash)
        dest.writeSerializable(trackingParams)
        dest.writeString(typologyId)
        writeOptional(dest, agency, flags)
        dest.writeInt(if (isAuction) 1 else 0)
        writeOptional(dest, extDetail, flags)
        writeOptional(dest, lastMessagingThread, flags)
        writeList(dest, detailInfoList, flags)
        writeList(dest, subAds, flags)
        writeList(dest, portions, flags)
        writeOptional(dest, mortgageDetail, flags)
        dest.writeParcelable(advBanner, flags)
        writeOptionalList(dest, keyFeaturesGroups, flags)
        writeOptionalList(dest, keyFeatures, flags)
        dest.writeString(roomsLabel)
        dest.writeString(surfaceLabel)
        dest.writeString(priceRangeLabel)
        dest.writeString(rooms)
        dest.writeString(bedrooms)
        dest.writeInt(if (isFullDetail) 1 else 0)
        dest.writeString(reference)
        dest.writeString(brokerageId)
        dest.writeInt(surface)
        dest.writeInt(if (isLuxury) 1 else 0)
        writeStringMap(dest, roomPrices)
        dest.writeString(bedAvailability)
        dest.writeString(likeCount)
        dest.writeString(dislikeCount)
        dest.writeInt(if (isLegacyAuction) 1 else 0)
        dest.writeInt(if (isRemoteDisabled) 1 else 0)
        dest.writeInt(if (isRoom) 1 else 0)
        writeOptional(dest, discountedPrice, flags)
        dest.writeStringList(imageLabels)
        dest.writeStringList(floorPlanLabels)
        dest.writeStringList(videoThumbnails)
        dest.writeString(priceText)
        dest.writeString(floor)
        dest.writeStringList(featuresTags)
        writeOptional(dest, costs, flags)
        writeList(dest, timetable.filterIsInstance<Feature>(), flags)
        dest.writeString(photoPlanUrl)
        writeOptional(dest, agent, flags)
        writeOptional(dest, roomAvailability, flags)
        writeOptional(dest, roomInfo, flags)
        writeOptional(dest, roomIdealHousemate, flags)
        writeOptional(dest, roomMates, flags)
        dest.writeInt(if (isLot) 1 else 0)
        dest.writeString(siteUrl)
        writeOptional(dest, externalUrl, flags)
        writeOptional(dest, consistency, flags)
        dest.writeString(bathroomsLabel)
        writeOptional(dest, energyClass, flags)
        dest.writeInt(if (isNew) 1 else 0)
        writeOptional(dest, badge, flags)
        dest.writeString(properties)
        dest.writeInt(if (isDoubleContract) 1 else 0)
        writeStringMap(dest, doubleContract)
        dest.writeInt(if (isTranslatable) 1 else 0)
        dest.writeString(translationToken)
        dest.writeString(translationLanguage)
        dest.writeString(presentedBy)
        dest.writeString(capacity)
        dest.writeInt(if (reallyLong) 1 else 0)
        dest.writeString(shortTitle)
        dest.writeLong(creationDate?.time ?: -1L)
        dest.writeLong(updateDate?.time ?: -1L)
        dest.writeInt(if (isUnread) 1 else 0)
        dest.writeSerializable(extraData)
        writeOptionalList(dest, advPromos, flags)
        writeList(dest, otherInfo, flags)
    }

    /** A presence int, then the value. */
    private fun writeOptional(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    /** The size, then each item. */
    private fun writeList(dest: Parcel, list: List<Parcelable>, flags: Int) {
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    private fun writeOptionalList(dest: Parcel, list: List<Parcelable>?, flags: Int) {
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            writeList(dest, list, flags)
        }
    }

    /** A presence int, the size, then each key and value as text. */
    private fun writeStringMap(dest: Parcel, map: Map<*, *>?) {
        if (map == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key?.toString())
            dest.writeString(value?.toString())
        }
    }

    // endregion

    /** Two ads are the same ad when their ids and their service data agree. */
    override fun equals(other: Any?): Boolean =
        this === other || other is Ad && id == other.id && properties == other.properties &&
            trackingParams == other.trackingParams

    override fun hashCode(): Int = 31 * (31 * id.hashCode() + properties.hashCode()) + trackingParams.hashCode()

    override fun toString(): String = "Ad(id=$id, title=$title, typology=$typology, city=$city)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = MultiTypeParcelCreator(25) as Parcelable.Creator<Ad>
    }
}
