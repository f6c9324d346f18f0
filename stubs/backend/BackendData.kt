/*
 * Part of the stand-in for the app's own backend (see BackendServer): the data file it ships,
 * backend/backend-data.json on the class path (ads with their agencies, geography, media and the
 * seed users, threads and valuations, and the remote flags served from the start), read into plain records.
 */
package backend

import com.google.gson.Gson
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class Region(val id: Long, val name: String)

class Province(val id: Long, val name: String, val regionId: Long, val code: String)

class City(
    val id: Long,
    val name: String,
    val provinceId: Long,
    val capital: Int,
    val latitude: Double,
    val longitude: Double,
    val order: Int,
)

/** A macrozone of a city. */
class Zone(val id: Long, val name: String, val cityId: Long, val number: Int, val latitude: Double, val longitude: Double)

class Microzone(val id: Long, val name: String, val zoneId: Long)

class MetroLine(val id: Long, val name: String, val label: String, val cityId: Long, val color: String)

class MetroStation(val id: Long, val name: String, val latitude: Double, val longitude: Double, val lineId: Long, val stop: Int)

class Agency(
    val id: Long,
    val name: String,
    val nickname: String,
    val cityId: Long,
    val address: String,
    val phone: String,
    val email: String,
    val latitude: Double,
    val longitude: Double,
    val bookVisits: Boolean,
    /** The agency's user id in messaging. */
    val uuid: String,
    /** Whether the agency also shows its properties by video call. */
    val remoteVisits: Boolean,
    /** What the agency tells about itself on its page, if anything. */
    val description: String? = null,
    /** The agency's own web site, if it has one. */
    val website: String? = null,
    /** The agency's opening hours, Monday to Sunday: the periods of each day, such as "09:00-14:00" (none on a closed day). */
    val openingHours: List<List<String>>? = null,
)

class Court(val id: Long, val name: String, val cityId: Long)

class Named(val id: Long, val name: String)

class Typology(val id: Long, val name: String, val categoryId: Long)

class PrivateOwner(val name: String, val phone: String, val email: String)

class Ad(
    val id: Long,
    /** The kind of listing: "ad" for a single property. */
    val rty: String,
    val reference: String,
    val title: String,
    val description: String,
    val contractId: Long,
    val categoryId: Long,
    val typologyId: Long,
    val price: Long,
    val startPrice: Long?,
    val discount: Int?,
    val surface: Int,
    val rooms: Int?,
    val bedrooms: Int?,
    val bathrooms: Int?,
    val floor: String?,
    val cityId: Long,
    /** Null for an ad of a city without zones. */
    val zoneId: Long?,
    val microzoneId: Long?,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val agencyId: Long?,
    val courtId: Long?,
    val privateOwner: PrivateOwner?,
    /** Unix seconds. */
    val created: Long,
    /** Unix seconds. */
    val modified: Long,
    /** Paths on this server, such as "media/ads/1001/1.jpg". */
    val images: List<String>,
    val floorPlans: List<String>,
    val luxury: Boolean,
    val lift: Boolean?,
    val balcony: Boolean?,
    val terrace: Boolean?,
    val furnished: Boolean?,
    val cellar: Boolean?,
    val isNew: Boolean,
    val newConstruction: Boolean,
    val enabled: Boolean,
    /** The ad's other details (heating, year built, ...), if it lists any. */
    val otherInfo: List<OtherInfo>?,
    /** The description in other languages, by language code ("el", "it"), where the ad has them. */
    val translations: Map<String, String>?,
    /** The ad's energy certificate, where it has one. */
    val energy: Energy?,
    /** The parts of the property with their surfaces, where the ad lists them; they add up to [surface]. */
    val surfaces: List<SurfacePart>?,
    /** The ad's running costs (condominium fees, heating), where it lists them. */
    val costs: List<OtherInfo>?,
    /** The yearly rate, in percent, of the mortgage that the site offers on the ad, where it offers one. */
    val mortgageRate: Double?,
    /** The path of the ad's virtual tour on this server, where it has one. */
    val virtualTour: String?,
)

/** An energy certificate: the class ("A+" to "G") and the yearly consumption in kWh/m². */
class Energy(val energyClass: String, val consumption: Double, val heating: String?)

/** A part of a property ("Living room") of [surface] m², of a [kind] ("house", "balcony", "terrace", "garden"). */
class SurfacePart(val name: String, val kind: String, val surface: Int)

/** One of an ad's other details: its key, its shown name and its shown value. */
class OtherInfo(val key: String, val label: String, val value: String)

class ErrorType(val id: String, val name: String, val label: String)

/** A Prime subscription: its plan and the day it runs until (yyyy-MM-dd; null when it has no end). */
class Prime(val plan: String, val validUntil: String?)

class SeedUser(
    val uuid: String,
    val email: String,
    val password: String,
    val name: String,
    val surname: String,
    val phone: String,
    val country: String,
    val currency: String,
    val language: String,
    val prime: Prime?,
    /** The label of the user's DOD subscription, if any. */
    val dodSubscription: String?,
    /** The level of the user's badge, 1 to 3, if any. */
    val badgeLevel: Int?,
)

class SeedMessage(val author: String, val text: String, val created: Long)

class SeedThread(
    val id: String,
    val adId: Long,
    val userUuid: String,
    val agencyId: Long,
    val created: Long,
    val messages: List<SeedMessage>,
)

/** A property valuation that the user [userUuid] asked for. */
class Valuation(val id: Long, val userUuid: String)

/** The whole data file. */
class BackendData(
    /** The geography's version, which the geo sync compares with the device's. */
    val version: Long,
    val currency: String,
    val surfaceUnit: String,
    val regions: List<Region>,
    val provinces: List<Province>,
    val cities: List<City>,
    val zones: List<Zone>,
    val microzones: List<Microzone>,
    val metroLines: List<MetroLine>,
    val metroStations: List<MetroStation>,
    val agencies: List<Agency>,
    val courts: List<Court>,
    val contracts: List<Named>,
    val categories: List<Named>,
    val typologies: List<Typology>,
    val ads: List<Ad>,
    val errorTypes: List<ErrorType>,
    val users: List<SeedUser>,
    val threads: List<SeedThread>,
    val valuations: List<Valuation>,
    /** The remote configuration's flags that the stand-in serves from the start, by key. */
    val flags: Map<String, Any?>,
) {
    fun ad(id: Long): Ad? = ads.firstOrNull { it.id == id }
    fun agency(id: Long?): Agency? = agencies.firstOrNull { it.id == id }
    fun court(id: Long?): Court? = courts.firstOrNull { it.id == id }
    fun city(id: Long?): City? = cities.firstOrNull { it.id == id }
    fun province(id: Long?): Province? = provinces.firstOrNull { it.id == id }
    fun region(id: Long?): Region? = regions.firstOrNull { it.id == id }
    fun zone(id: Long?): Zone? = zones.firstOrNull { it.id == id }
    fun microzone(id: Long?): Microzone? = microzones.firstOrNull { it.id == id }
    fun contract(id: Long): Named = contracts.first { it.id == id }
    fun category(id: Long): Named = categories.first { it.id == id }
    fun typology(id: Long): Typology = typologies.first { it.id == id }

    /** The province of [ad]'s city. */
    fun provinceOf(ad: Ad): Province = province(city(ad.cityId)!!.provinceId)!!

    fun regionOf(ad: Ad): Region = region(provinceOf(ad).regionId)!!

    companion object {
        const val RESOURCE = "backend/backend-data.json"

        /** Reads the data file from the class path. */
        fun load(): BackendData {
            val stream = BackendData::class.java.classLoader.getResourceAsStream(RESOURCE)
                ?: throw IllegalStateException("$RESOURCE is not on the class path")
            return InputStreamReader(stream, StandardCharsets.UTF_8).use {
                Gson().fromJson(it, BackendData::class.java)
            }
        }
    }
}
