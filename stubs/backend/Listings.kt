/*
 * Part of the stand-in for the app's own backend (see BackendServer): writes the data file's ads
 * and agencies in the shapes that the app reads, the b2c shape of its AdData serializers and the
 * compact listing of the legacy web services that its listing mapper reads.
 */
package backend

import com.google.gson.JsonObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Renders ads, agencies and courts of one [state]. */
class Listings(private val state: BackendState) {

    private val data = state.data

    /** "291.000": thousands grouped with dots, as the Greek market writes prices. */
    fun formatNumber(value: Long): String =
        DecimalFormat("#,##0", DecimalFormatSymbols(Locale.GERMANY)).format(value)

    fun formatPrice(value: Long): String = "€ ${formatNumber(value)}"

    /** The analytics values that the app forwards with an ad's events. */
    fun analytics(ad: Ad): JsonObject {
        val agency = data.agency(ad.agencyId)
        val court = data.court(ad.courtId)
        return objNotNull(
            "price" to ad.price.toString(),
            "contract" to data.contract(ad.contractId).name,
            "typology" to data.typology(ad.typologyId).name,
            "country" to "GR",
            "region" to data.regionOf(ad).name,
            "province" to data.provinceOf(ad).name,
            "city" to data.city(ad.cityId)?.name,
            "macrozone" to data.zone(ad.zoneId)?.name,
            "microzone" to data.microzone(ad.microzoneId)?.name,
            "advertiser" to if (agency != null) "agency" else "private",
            "agencyId" to agency?.id?.toString(),
            "agencyName" to agency?.name,
            "courtId" to court?.id?.toString(),
            "courtName" to court?.name,
        )
    }

    private fun ref(id: Long?, name: String?): JsonObject? =
        if (id == null || name == null) null else obj("id" to id, "name" to name)

    private fun phones(ad: Ad): List<JsonObject> {
        val agency = data.agency(ad.agencyId)
        return when {
            agency != null -> listOf(obj("num" to agency.phone, "type" to "tel1"))
            ad.privateOwner != null -> listOf(obj("num" to ad.privateOwner.phone, "type" to "cell1"))
            else -> emptyList()
        }
    }

    /**
     * An ad as the b2c services write it, the elements of the app's AdData serializer: id, rty,
     * title, lastModified, creationDate, enabled, isUnread, analytics, contract, topology, price,
     * geography, badge, media and contacts. Dates are epoch milliseconds.
     */
    fun adData(ad: Ad, owner: String? = null): JsonObject {
        val typology = data.typology(ad.typologyId)
        val category = data.category(ad.categoryId)
        val city = data.city(ad.cityId)!!
        val province = data.provinceOf(ad)
        val zone = data.zone(ad.zoneId)
        val microzone = data.microzone(ad.microzoneId)
        val agency = data.agency(ad.agencyId)
        val topology = objNotNull(
            "typology" to obj("id" to typology.id, "name" to typology.name),
            "category" to obj("id" to category.id, "name" to category.name),
            "rooms" to ad.rooms?.let { if (it > 5) ">5" else it.toString() },
            "bathrooms" to ad.bathrooms?.toString(),
            "floor" to ad.floor,
            "surface" to obj("size" to ad.surface, "unitOfMeasure" to data.surfaceUnit),
            "isLuxury" to ad.luxury,
            "lift" to ad.lift,
            "bedrooms" to ad.bedrooms?.toString(),
            "balcony" to ad.balcony,
            "terrace" to ad.terrace,
            "furnished" to ad.furnished,
            "cellar" to ad.cellar,
        )
        val price = objNotNull(
            "value" to formatPrice(ad.price),
            "raw" to ad.price,
            "currency" to data.currency,
            "isHidden" to false,
            "startPrice" to ad.startPrice?.let { formatNumber(it) },
            "discount" to ad.discount?.toString(),
        )
        val geography = objNotNull(
            "country" to obj("id" to "GR", "name" to "Greece"),
            "region" to ref(data.regionOf(ad).id, data.regionOf(ad).name),
            "province" to obj("id" to province.id, "name" to province.name, "code" to province.code),
            "city" to ref(city.id, city.name),
            "macrozone" to ref(zone?.id, zone?.name),
            "microzone" to ref(microzone?.id, microzone?.name),
            "street" to ad.address,
            "address2" to ref(zone?.id, zone?.name),
            "address3" to ad.address,
            "address4" to ref(microzone?.id, microzone?.name),
            "coordinates" to obj(
                "latitude" to ad.latitude,
                "longitude" to ad.longitude,
                "geoHash" to Geo.geohash(ad.latitude, ad.longitude, 9),
                "flag" to obj("code" to "exact"),
            ),
        )
        val media = obj(
            "placeholder" to ad.images.firstOrNull()?.let { state.url(it) },
            "images" to ad.images.mapIndexed { i, path -> image(path, "Photo ${i + 1}") },
            "floorPlans" to ad.floorPlans.map { image(it, "Floor plan") },
        )
        val contacts = objNotNull(
            "phones" to phones(ad),
            "email" to (agency?.email ?: ad.privateOwner?.email),
            "bookVisitsEnabled" to (agency?.bookVisits ?: false),
            "agencyId" to agency?.id,
        )
        return objNotNull(
            "id" to ad.id,
            "rty" to ad.rty,
            "title" to ad.title,
            "lastModified" to ad.modified * 1000,
            "creationDate" to ad.created * 1000,
            "enabled" to ad.enabled,
            "isUnread" to owner?.let { false },
            "analytics" to analytics(ad),
            "contract" to obj("id" to ad.contractId, "name" to data.contract(ad.contractId).name, "isHidden" to false),
            "topology" to topology,
            "price" to price,
            "geography" to geography,
            "badge" to obj("isNew" to ad.isNew, "isNewConstruction" to ad.newConstruction),
            "media" to media,
            "contacts" to contacts,
        )
    }

    private fun image(path: String, label: String): JsonObject =
        obj("sd" to state.url(path) + "?size=sd", "hd" to state.url(path), "label" to label)

    /**
     * A page of results as the app's SearchResultsData serializer reads it: list, count, offset,
     * totalActive and, when known, searchName and markedAds.
     */
    fun resultsPage(query: AdQuery, owner: String, searchName: String? = null): JsonObject {
        val all = query.run()
        val page = all.drop(query.offset).take(query.limit)
        val saved = state.favourites[owner].orEmpty()
        return objNotNull(
            "list" to page.map { adData(it, owner) },
            "count" to all.size,
            "offset" to query.offset,
            "totalActive" to all.count { it.enabled },
            "searchName" to searchName,
            "markedAds" to all.count { it.id in saved },
        )
    }

    /**
     * An ad in the compact form of the legacy web services (the keys that the app's listing
     * mapper reads: id, rty, t, c, p, mq, s, lt, ln, media, obneVan, ...).
     */
    fun legacyListing(ad: Ad, owner: String? = null): JsonObject {
        val agency = data.agency(ad.agencyId)
        val zone = data.zone(ad.zoneId)
        val microzone = data.microzone(ad.microzoneId)
        val listing = objNotNull(
            "id" to ad.id.toString(),
            "rty" to ad.rty,
            "code" to ad.reference,
            "rif" to ad.reference,
            "title" to ad.title,
            "creation_date" to (ad.created * 1000).toString(),
            "last_mod" to ad.modified.toString(),
            "is_enabled" to if (ad.enabled) "1" else "0",
            "geoHash" to Geo.geohash(ad.latitude, ad.longitude, 9),
            "t" to data.typology(ad.typologyId).name,
            "cat" to ad.categoryId.toString(),
            "tip_id" to ad.typologyId.toString(),
            "contr" to ad.contractId.toString(),
            "contr_nome" to data.contract(ad.contractId).name,
            "url" to state.url("property/${ad.id}"),
            "c" to data.city(ad.cityId)?.name,
            "loc" to data.city(ad.cityId)?.name,
            "loc2" to zone?.name,
            "loc3" to microzone?.name,
            "addr" to ad.address,
            "region" to data.regionOf(ad).name,
            "lt" to ad.latitude.toString(),
            "ln" to ad.longitude.toString(),
            "flagind" to "1",
            "p2" to "0",
            "p" to ad.price.toString(),
            "s" to ad.rooms?.let { if (it > 5) ">5" else it.toString() },
            "bedroom" to ad.bedrooms?.toString(),
            "bagni" to ad.bathrooms?.toString(),
            "floor" to ad.floor,
            "mq" to ad.surface.toString(),
            "ascensore" to ad.lift?.let { if (it) "1" else "0" },
            "balcone" to ad.balcony?.let { if (it) "1" else "0" },
            "terrazzo" to ad.terrace?.let { if (it) "1" else "0" },
            "arredato" to ad.furnished?.let { if (it) "1" else "0" },
            "cantina" to ad.cellar?.let { if (it) "1" else "0" },
            "is_luxury" to if (ad.luxury) "1" else "0",
            "desc" to ad.description,
            "desclang" to "en",
            "f_b" to ad.images.firstOrNull()?.let { state.url(it) },
            "media" to obj(
                "imgs_b" to ad.images.map { state.url(it) + "?size=sd" },
                "img_hd" to ad.images.map { state.url(it) },
                "imgs_labels" to ad.images.indices.map { "Photo ${it + 1}" },
                "plan" to ad.floorPlans.map { state.url(it) + "?size=sd" },
                "plan_hd" to ad.floorPlans.map { state.url(it) },
                "plan_labels" to ad.floorPlans.map { "Floor plan" },
            ),
            "adsFlags" to obj("isNew" to if (ad.isNew) "1" else "0", "isNewConstruction" to ad.newConstruction),
            "analytics" to analytics(ad),
        )
        if (!ad.otherInfo.isNullOrEmpty()) {
            // Indexed from "1", as the legacy service writes its lists of features.
            listing.add("otherInfo", obj(*ad.otherInfo.mapIndexed { i, info -> "${i + 1}" to obj("key" to info.key, "label" to info.label, "value" to info.value) }.toTypedArray()))
        }
        // The sections of the detail, lists indexed from "1" as the legacy service writes them.
        listing.add("datiPrincipali", indexed(keyFeatures(ad)))
        listing.add("featuresTags", arr(featureTags(ad)))
        ad.energy?.let { listing.add("energyClass", energyClass(it)) }
        ad.surfaces?.takeIf { it.isNotEmpty() }?.let { listing.add("consistenze", surfaces(it)) }
        ad.costs?.takeIf { it.isNotEmpty() }?.let { costs ->
            listing.add("costi", indexed(costs.map { obj("key" to it.key, "label" to it.label, "value" to it.value) }))
        }
        if (ad.mortgageRate != null && ad.contractId == SALE_CONTRACT) listing.add("mutuiDetail", mortgage(ad, ad.mortgageRate))
        ad.virtualTour?.let { listing.getAsJsonObject("media").add("vtour", obj("url" to state.url(it))) }
        if (ad.startPrice != null || ad.discount != null) {
            listing.add("p_d", objNotNull("has_start_price" to (ad.startPrice != null), "start_price" to ad.startPrice?.toString(), "discount" to ad.discount))
        }
        if (agency != null) {
            listing.add(
                "obneVan", obj(
                    "is_agenzia_row" to "1",
                    "idagenzia" to agency.id.toString(),
                    "nome" to agency.name,
                    "lag_b" to state.url("media/agencies/${agency.id}/logo.png"),
                    "comune" to data.city(agency.cityId)?.name,
                    "indirizzo_full" to agency.address,
                    "lt" to agency.latitude.toString(),
                    "ln" to agency.longitude.toString(),
                    "has_visit_button" to if (agency.bookVisits) "1" else "0",
                    "courtId" to ad.courtId?.toString(),
                    "phones" to listOf(obj("type" to "tel1", "num" to agency.phone)),
                ),
            )
        } else if (ad.privateOwner != null) {
            listing.add(
                "obneVan", obj(
                    "is_agenzia_row" to "0",
                    "nome" to ad.privateOwner.name,
                    "courtId" to ad.courtId?.toString(),
                    "phones" to listOf(obj("type" to "cell1", "num" to ad.privateOwner.phone)),
                ),
            )
        }
        if (owner != null) {
            val status = status(owner, ad.id)
            listing.addProperty("status", status)
            state.notes[owner]?.get(ad.id)?.let { listing.addProperty("note", it) }
        }
        return listing
    }

    /** [items] as the legacy service writes a list: an object keyed "1", "2", ... */
    private fun indexed(items: List<Any?>): JsonObject =
        obj(*items.mapIndexed { i, item -> "${i + 1}" to item }.toTypedArray())

    private fun feature(key: String, label: String, value: String): JsonObject =
        obj("key" to key, "label" to label, "value" to value)

    /** The main features of [ad], from its record: typology, surface, rooms, bathrooms, floor, lift. */
    fun keyFeatures(ad: Ad): List<JsonObject> = listOfNotNull(
        feature("typology", "Typology", data.typology(ad.typologyId).name),
        feature("surface", "Surface", "${ad.surface} ${data.surfaceUnit}"),
        ad.rooms?.let { feature("rooms", "Rooms", it.toString()) },
        ad.bedrooms?.let { feature("bedrooms", "Bedrooms", it.toString()) },
        ad.bathrooms?.let { feature("bathrooms", "Bathrooms", it.toString()) },
        ad.floor?.let { feature("floor", "Floor", it) },
        ad.lift?.let { feature("lift", "Lift", if (it) "Yes" else "No") },
    )

    /** The tags of what [ad] has: lift, balcony, terrace, cellar, furnished, luxury. */
    fun featureTags(ad: Ad): List<String> = listOfNotNull(
        "Lift".takeIf { ad.lift == true },
        "Balcony".takeIf { ad.balcony == true },
        "Terrace".takeIf { ad.terrace == true },
        "Cellar".takeIf { ad.cellar == true },
        "Furnished".takeIf { ad.furnished == true },
        "Luxury".takeIf { ad.luxury },
    )

    /** An energy certificate: its class with the consumption, and its details. */
    private fun energyClass(energy: Energy): JsonObject {
        val consumption = "${formatDecimal(energy.consumption)} kWh/m² a year"
        return obj(
            "consumptions" to indexed(listOf(
                obj("label" to "Energy class", "value" to energy.energyClass, "color" to energyColor(energy.energyClass), "description" to consumption),
            )),
            "features" to indexed(listOfNotNull(
                feature("energy_class", "Energy class", energy.energyClass),
                feature("consumption", "Energy consumption", consumption),
                energy.heating?.let { feature("heating", "Heating", it) },
            )),
        )
    }

    /** The colour of an energy class on the certificate's scale, greenest for A+. */
    private fun energyColor(energyClass: String): String = when (energyClass.firstOrNull()) {
        'A' -> "#1A9641"
        'B' -> "#66BD63"
        'C' -> "#A6D96A"
        'D' -> "#FEE08B"
        'E' -> "#FDAE61"
        'F' -> "#F46D43"
        else -> "#D73027"
    }

    /**
     * The surfaces table: the total (the parts' sum), the header (the part, its surface, and its
     * kind, which the app shows as the row's icon) and one row a part.
     */
    private fun surfaces(parts: List<SurfacePart>): JsonObject {
        val unit = data.surfaceUnit
        return obj(
            "tot" to indexed(listOf(feature("total", "Total surface", "${parts.sumOf { it.surface }} $unit"))),
            "header" to indexed(listOf(indexed(listOf(
                obj("key" to "Part"),
                obj("key" to "Surface"),
                obj("key" to "Type", "opt" to obj("label" to "type", "value" to "icon")),
            )))),
            "rows" to indexed(parts.map { indexed(listOf(it.name, "${it.surface} $unit", "icon-${it.kind}")) }),
        )
    }

    /**
     * The mortgage that the site offers on [ad]: 80% of the price over 25 years at [rate] percent a
     * year, its monthly instalment by the annuity formula.
     */
    private fun mortgage(ad: Ad, rate: Double): JsonObject {
        val amount = Math.round(ad.price * MORTGAGE_SHARE / 100.0)
        val monthlyRate = rate / 100 / 12
        val months = MORTGAGE_YEARS * 12
        val instalment = Math.round(amount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months.toDouble())))
        return obj(
            "durata" to "$MORTGAGE_YEARS",
            "rata" to formatPrice(instalment),
            "tasso" to formatDecimal(rate),
            "importo" to formatPrice(amount),
            "perc_mutuo" to "$MORTGAGE_SHARE",
            "perc_anticipo" to "${100 - MORTGAGE_SHARE}",
            "prezzo" to formatPrice(ad.price),
            "url" to state.url("mortgages/calculator?price=${ad.price}&amount=$amount&rate=$rate&years=$MORTGAGE_YEARS"),
            "visibility" to "1",
        )
    }

    private fun formatDecimal(value: Double): String =
        DecimalFormat("#,##0.#", DecimalFormatSymbols(Locale.GERMANY)).format(value)

    /** The ad's marks for [owner]: 4 when saved, 8 when hidden, 0 otherwise. */
    fun status(owner: String, adId: Long): Int =
        (if (adId in state.favourites[owner].orEmpty()) SAVED else 0) or
            (if (adId in state.blacklists[owner].orEmpty()) HIDDEN else 0)

    /** An agency with the count of its ads on line. */
    fun agency(agency: Agency): JsonObject {
        val city = data.city(agency.cityId)
        val ads = data.ads.filter { it.agencyId == agency.id && it.enabled }
        return obj(
            "id" to agency.id,
            "uuid" to agency.uuid,
            "name" to agency.name,
            "displayName" to agency.name,
            "nickname" to agency.nickname,
            "type" to "agency",
            "logo" to state.url("media/agencies/${agency.id}/logo.png"),
            "imageUrl" to state.url("media/agencies/${agency.id}/logo.png"),
            "address" to agency.address,
            "city" to city?.name,
            "cityId" to agency.cityId,
            "province" to data.province(city?.provinceId)?.name,
            "latitude" to agency.latitude,
            "longitude" to agency.longitude,
            "phone" to agency.phone,
            "phoneNumber" to agency.phone,
            "phones" to listOf(obj("num" to agency.phone, "type" to "tel1")),
            "email" to agency.email,
            "url" to state.url("agencies/${agency.nickname}"),
            "chatUrl" to state.url("messaging/agency/${agency.id}"),
            "bookVisitsEnabled" to agency.bookVisits,
            "rooms" to ads.size,
            "adsCount" to ads.size,
            "salesCount" to ads.count { it.contractId == 1L },
            "rentsCount" to ads.count { it.contractId == 2L },
        )
    }

    fun court(court: Court): JsonObject {
        val ads = data.ads.filter { it.courtId == court.id && it.enabled }
        return obj(
            "id" to court.id,
            "name" to court.name,
            "city" to data.city(court.cityId)?.name,
            "cityId" to court.cityId,
            "adsCount" to ads.size,
        )
    }

    companion object {
        /** The status bit of a saved ad. */
        const val SAVED = 4
        /** The status bit of a hidden ad. */
        const val HIDDEN = 8

        /** The contract of the ads for sale, the only ones offered a mortgage. */
        const val SALE_CONTRACT = 1L

        /** The share of the price that the offered mortgage lends, in percent. */
        const val MORTGAGE_SHARE = 80

        const val MORTGAGE_YEARS = 25
    }
}
