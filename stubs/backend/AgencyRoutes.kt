/*
 * Part of the stand-in for the app's own backend (see BackendServer): the b2c/v1 agencies and
 * courts service of the app's AgencyApi (area agencies, agency and court detail, their ads, leads
 * and visit booking days), and the leads, visit requests and visit calendar of one property (AdApi,
 * BookVisitApi).
 */
package backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class AgencyRoutes(private val state: BackendState, private val listings: Listings) {

    private val data = state.data

    fun register(router: Router) {
        router.on("GET", "b2c/v1/agencies/area-agencies") { state.locked { areaAgencies(it) } }
        router.on("POST", "b2c/v1/agencies/{agencyId}/send-lead") { state.locked { sendLead(it) } }
        router.on("POST", "b2c/v1/properties/{propertyId}/send-lead") { state.locked { propertyLead(it, visit = false) } }
        router.on("POST", "b2c/v1/properties/{propertyId}/book-visit") { state.locked { propertyLead(it, visit = true) } }
        router.on("GET", "b2c/v1/properties/{propertyId}/visit-availability") { state.locked { visitAvailability(it) } }
        router.on("GET", "b2c/v1/agencies/{agencyId}/visit-booking-info") { state.locked { visitBookingInfo(it) } }
        router.on("GET", "b2c/v1/agencies/{agencyId}/properties") { state.locked { agencyAds(it) } }
        router.on("GET", "b2c/v1/agencies/{agencyId}") { state.locked { agencyDetail(it) } }
        router.on("GET", "b2c/v1/courts/{courtId}/properties") { state.locked { courtAds(it) } }
        router.on("GET", "b2c/v1/courts/{courtId}") { state.locked { courtDetail(it) } }
    }

    private fun agencyOf(request: Request): Agency? =
        request.path("agencyId").filter(Char::isDigit).toLongOrNull()?.let { data.agency(it) }

    private fun courtOf(request: Request): Court? =
        request.path("courtId").filter(Char::isDigit).toLongOrNull()?.let { data.court(it) }

    /**
     * The agencies with ads in the area: the province, city, zones or microzones named (pr, c, z2,
     * z3), a polygon (points) or a circle (lt, ln, radius). The busiest agency comes first.
     */
    private fun areaAgencies(request: Request): Response {
        val area = HashMap<String, String>()
        request.param("pr")?.let { area["provinceId"] = it }
        request.param("c")?.let { area["cityId"] = it }
        request.param("z2")?.let { area["zoneId"] = it }
        request.param("z3")?.let { area["microzoneId"] = it }
        request.param("points")?.let { area["polygon"] = it }
        request.param("lt")?.let { area["latitude"] = it }
        request.param("ln")?.let { area["longitude"] = it }
        request.param("radius")?.let { area["radius"] = it }
        val ads = AdQuery.of(area, data).run()
        val agencies = ads.mapNotNull { data.agency(it.agencyId) }
            .groupingBy { it }.eachCount()
            .entries.sortedWith(compareByDescending<Map.Entry<Agency, Int>> { it.value }.thenBy { it.key.id })
            .map { listings.agency(it.key) }
        return Response.json(arr(agencies))
    }

    /**
     * The agency with the detail that its page shows, under the names of the app's model of an
     * agency: its counts of ads on line, for sale and for rent, its place, its description and web
     * site, and its opening hours in the week of today (Athens time), each day telling whether it
     * is today.
     */
    private fun agencyDetail(request: Request): Response {
        val agency = agencyOf(request) ?: return Response.error(404, "404-2", "No such agency")
        val detail = listings.agency(agency)
        val city = data.city(agency.cityId)
        val today = LocalDate.ofInstant(Instant.ofEpochSecond(state.now()), ZoneId.of("Europe/Athens")).dayOfWeek
        val schedule = agency.openingHours?.mapIndexed { index, periods ->
            val day = DayOfWeek.of(index + 1)
            obj(
                "label" to day.getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                "periods" to periods.map { it.replace("-", " - ") },
                "isOpen" to periods.isNotEmpty(),
                "isToday" to (day == today),
            )
        }
        for ((name, value) in listOf(
            "agencyId" to agency.id.toString(),
            "keyUrl" to agency.nickname,
            "description" to agency.description.orEmpty(),
            "website" to agency.website,
            "location" to obj("latitude" to agency.latitude, "longitude" to agency.longitude, "city" to city?.name, "province" to data.province(city?.provinceId)?.name),
            "realEstateCount" to detail.get("adsCount"),
            "realEstateSoldCount" to detail.get("salesCount"),
            "timeContract" to detail.get("rentsCount"),
            "schedule" to schedule,
        )) detail.add(name, toJson(value))
        return Response.json(detail)
    }

    private fun courtDetail(request: Request): Response {
        val court = courtOf(request) ?: return Response.error(404, "404-3", "No such court")
        return Response.json(listings.court(court))
    }

    private fun agencyAds(request: Request): Response {
        val agency = agencyOf(request) ?: return Response.error(404, "404-2", "No such agency")
        val params = request.params() + ("agencyId" to agency.id.toString())
        return Response.json(listings.resultsPage(AdQuery.of(params, data), state.ownerOf(request), agency.name))
    }

    private fun courtAds(request: Request): Response {
        val court = courtOf(request) ?: return Response.error(404, "404-3", "No such court")
        val params = request.params() + ("courtId" to court.id.toString())
        return Response.json(listings.resultsPage(AdQuery.of(params, data), state.ownerOf(request), court.name))
    }

    /**
     * The days on which the agency takes visits: the next two weeks but Sundays, for agencies
     * that book visits; none for the others.
     */
    private fun visitBookingInfo(request: Request): Response {
        val agency = agencyOf(request) ?: return Response.error(404, "404-2", "No such agency")
        val dates = if (agency.bookVisits) bookingDays().map { it.toString() } else emptyList()
        return Response.json(obj("dates" to dates))
    }

    /** The days on which agencies take visits: the next two weeks but Sundays. */
    private fun bookingDays(): List<LocalDate> {
        val today = LocalDate.ofInstant(Instant.ofEpochSecond(state.now()), ZoneId.of("Europe/Athens"))
        return (1L..BOOKING_DAYS).map { today.plusDays(it) }.filter { it.dayOfWeek != DayOfWeek.SUNDAY }
    }

    /**
     * The visit calendar of the ad of the path: the first CALENDAR_DAYS booking days of its
     * agency, each with its half-hour slots (10:00 to 18:30, Saturdays until 13:30), and whether
     * the agency also shows the property by video call. Not found for an ad whose advertiser takes
     * no visits.
     */
    private fun visitAvailability(request: Request): Response {
        val ad = request.path("propertyId").filter(Char::isDigit).toLongOrNull()?.let { data.ad(it) }
            ?: return Response.error(404, "404-1", "No such property")
        val agency = data.agency(ad.agencyId)?.takeIf { it.bookVisits }
            ?: return Response.error(404, "404-2", "The advertiser takes no visit requests")
        val days = bookingDays().take(CALENDAR_DAYS).map { day ->
            val lastSlot = if (day.dayOfWeek == DayOfWeek.SATURDAY) LocalTime.of(13, 30) else LocalTime.of(18, 30)
            val slots = generateSequence(LocalTime.of(10, 0)) { it.plusMinutes(30) }.takeWhile { it <= lastSlot }.map { it.toString() }.toList()
            obj("date" to day.toString(), "label" to day.format(DAY_LABEL), "slots" to slots)
        }
        return Response.json(obj("days" to days, "remoteVisits" to agency.remoteVisits))
    }

    private fun sendLead(request: Request): Response {
        val agency = agencyOf(request) ?: return Response.error(404, "404-2", "No such agency")
        val body = request.json()
        return storeLead(request, body, agency, null, body.str("projectId")?.filter(Char::isDigit)?.toLongOrNull())
    }

    /**
     * A lead about the ad of the path to its agency or private owner, or with [visit] a request to
     * visit it, whose body's "visit" names the way ("real" or "virtual"), the days and the times
     * (the app's LeadRequest); only agencies that book visits take those, and a visit names a day.
     */
    private fun propertyLead(request: Request, visit: Boolean): Response {
        val ad = request.path("propertyId").filter(Char::isDigit).toLongOrNull()?.let { data.ad(it) }
            ?: return Response.error(404, "404-1", "No such property")
        val agency = data.agency(ad.agencyId)
        if (agency == null && ad.privateOwner == null) return Response.error(400, "400-0", "The property has no advertiser to contact")
        val body = request.json()
        if (visit) {
            val visitAsked = body.objOrNull("visit") ?: return Response.error(400, "400-0", "The visit is required")
            if (visitAsked.arrOrEmpty("days").isEmpty()) return Response.error(400, "400-0", "The visit names no day")
            if (agency?.bookVisits != true) return Response.error(400, "400-0", "The advertiser takes no visit requests")
        }
        return storeLead(request, body, agency, ad.privateOwner, ad.id)
    }

    /**
     * Stores a lead for the agency, or else the private [owner], about the ad [adId], if any. A
     * signed-in sender's message to an agency also opens (or continues) a messaging thread with
     * it, whose id comes back with the lead.
     */
    private fun storeLead(request: Request, body: JsonObject, agency: Agency?, owner: PrivateOwner?, adId: Long?): Response {
        val contact = body.objOrNull("user") ?: return Response.error(400, "400-0", "The sender is required")
        val email = contact.str("email")
        if (email == null || !email.contains('@')) return Response.error(400, "400-0", "A valid email is required")
        val message = contact.str("message") ?: body.str("message")
        val now = state.now()
        val leadId = state.nextId()
        val user = state.userOf(request)
        var threadId: String? = null
        if (user != null && agency != null && !message.isNullOrBlank()) {
            val thread = state.threads.values.firstOrNull { t -> t.adId == adId && t.participant(user.uuid) != null && t.participant(agency.uuid) != null }
                ?: Thread("thread-${state.nextId()}", adId, now, listOf(state.userParticipant(user), state.agencyParticipant(agency)))
                    .also { state.threads[it.id] = it }
            thread.messages.add(Message(state.nextId(), user.uuid, message, BackendState.htmlOf(message), now, emptyList(), null))
            thread.updated = now
            thread.participant(user.uuid)?.lastRead = now
            threadId = thread.id
        }
        val lead = body.copy()
        lead.addProperty("id", leadId)
        lead.addProperty("agencyId", agency?.id)
        lead.addProperty("adId", adId)
        lead.addProperty("receivedAt", now)
        state.leads.add(lead)
        return Response.json(
            obj(
                "id" to leadId,
                "agencyId" to agency?.id,
                "adId" to adId,
                "status" to "sent",
                "threadId" to threadId,
                "startChatDate" to if (threadId != null) now * 1000 else null,
                "email" to (agency?.email ?: owner?.email),
                "phone" to (agency?.phone ?: owner?.phone),
            ),
        )
    }

    companion object {
        const val BOOKING_DAYS = 14L
        const val CALENDAR_DAYS = 7
        val DAY_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)
    }
}
