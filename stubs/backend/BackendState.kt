/*
 * Part of the stand-in for the app's own backend (see BackendServer): what the requests store, kept
 * in memory and seeded from the data file (users, sessions, saved searches, favourites and notes,
 * messaging threads, leads, visit requests, error reports, feedback and push tokens).
 */
package backend

import com.google.gson.JsonObject
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class User(
    val uuid: String,
    var email: String,
    var password: String?,
    var name: String,
    var surname: String,
    var phone: String?,
    var country: String,
    var currency: String,
    var language: String,
    val prime: Prime? = null,
    val dodSubscription: String? = null,
    val badgeLevel: Int? = null,
) {
    /** The sign-in providers linked to this account, such as "google". */
    val providers = LinkedHashSet<String>()
}

class SavedSearch(val id: Long, val owner: String, var body: JsonObject, val created: Long, var updated: Long)

class Message(
    val id: Long,
    val author: String,
    val textPlain: String?,
    val textHtml: String?,
    /** Unix seconds. */
    val created: Long,
    val attachments: List<Attachment>,
    val data: JsonObject?,
)

class Attachment(val id: Long, val filename: String, val mimeType: String, val content: ByteArray, val messageId: Long, val threadId: String)

class Participant(val uuid: String, val fullName: String, val type: String, val extra: JsonObject) {
    /** Unix seconds of the last message this participant has read. */
    var lastRead: Long = 0
}

class Thread(val id: String, val adId: Long?, val created: Long, val participants: List<Participant>) {
    var updated: Long = created
    var status: String = "active"
    var statusReason: String? = null
    val messages = ArrayList<Message>()
    /** The phone shown for phone-only threads. */
    var phone: String? = null

    fun participant(uuid: String): Participant? = participants.firstOrNull { it.uuid == uuid }

    /** The messages that [uuid] has not read: those of the others after its last read time. */
    fun unreadFor(uuid: String): Int {
        val lastRead = participant(uuid)?.lastRead ?: 0
        return messages.count { it.author != uuid && it.created > lastRead }
    }
}

/** The state one server answers from. Every access goes through [lock]. */
class BackendState(val data: BackendData, val baseUrl: String) {

    val lock = Any()
    private val ids = AtomicLong(1)
    private val random = SecureRandom()
    private val signingKey = ByteArray(32).also { random.nextBytes(it) }

    val users = LinkedHashMap<String, User>()
    /** Access token to user uuid. */
    val accessTokens = HashMap<String, String>()
    /** Refresh token to user uuid. */
    val refreshTokens = HashMap<String, String>()
    /** Session cookie value to user uuid. */
    val sessions = HashMap<String, String>()
    val savedSearches = LinkedHashMap<Long, SavedSearch>()
    /** Owner (user uuid or "guest") to saved ad ids, in the order they were saved. */
    val favourites = HashMap<String, LinkedHashSet<Long>>()
    val blacklists = HashMap<String, LinkedHashSet<Long>>()
    /** Owner to ad id to note. */
    val notes = HashMap<String, LinkedHashMap<Long, String>>()
    val threads = LinkedHashMap<String, Thread>()
    val attachments = HashMap<Long, Attachment>()
    val leads = ArrayList<JsonObject>()
    val errorReports = ArrayList<JsonObject>()
    val feedback = ArrayList<JsonObject>()
    val trackedCalls = ArrayList<JsonObject>()
    val trackedSuggestions = ArrayList<JsonObject>()
    val passwordRecoveries = ArrayList<String>()
    /** Push token to owner (user uuid or "guest"). */
    val deviceTokens = LinkedHashMap<String, String>()
    /** The remote configuration's flags by key (a flag, a number, a text or JSON), the data file's at the start. */
    val flags = LinkedHashMap<String, Any?>(data.flags)

    init {
        for (seed in data.users) {
            users[seed.uuid] = User(
                seed.uuid, seed.email, seed.password, seed.name, seed.surname, seed.phone,
                seed.country, seed.currency, seed.language, seed.prime, seed.dodSubscription, seed.badgeLevel,
            )
        }
        for (seed in data.threads) {
            val user = users[seed.userUuid] ?: continue
            val agency = data.agency(seed.agencyId) ?: continue
            val thread = Thread(seed.id, seed.adId, seed.created, listOf(userParticipant(user), agencyParticipant(agency)))
            for (message in seed.messages) {
                thread.messages.add(Message(nextId(), message.author, message.text, htmlOf(message.text), message.created, emptyList(), null))
                thread.updated = maxOf(thread.updated, message.created)
                // Whoever writes a message has read the thread up to it.
                thread.participant(message.author)?.lastRead = message.created
            }
            threads[thread.id] = thread
        }
    }

    fun nextId(): Long = ids.getAndIncrement()

    fun now(): Long = System.currentTimeMillis() / 1000

    /** A full URL on this server for a [path] of the data file, such as "media/ads/1001/1.jpg". */
    fun url(path: String): String = baseUrl + path.removePrefix("/")

    fun userParticipant(user: User): Participant =
        Participant(user.uuid, "${user.name} ${user.surname}".trim(), "PRIVATE", obj("avatar" to null, "city" to null, "agency" to null))

    fun agencyParticipant(agency: Agency): Participant =
        Participant(
            agency.uuid, agency.name, "AGENCY",
            obj("avatar" to url("media/agencies/${agency.id}/logo.png"), "city" to data.city(agency.cityId)?.name, "agency" to agency.name),
        )

    /** The user that the request's bearer token or session cookie names, if any. */
    fun userOf(request: Request): User? {
        val uuid = request.bearer()?.let { accessTokens[it] }
            ?: request.cookie("PHPSESSID")?.let { sessions[it] }
            ?: request.cookie("IMMSESSID")?.let { sessions[it] }
        return uuid?.let { users[it] }
    }

    /** Whose favourites, notes and searches a request touches: its user's, or the guest's. */
    fun ownerOf(request: Request): String = userOf(request)?.uuid ?: GUEST

    /** A new access token, signed, that carries the user and its expiry time as a JWT does. */
    fun issueAccessToken(user: User): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val issued = now()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray(StandardCharsets.UTF_8))
        val claims = obj("sub" to user.uuid, "email" to user.email, "iat" to issued, "exp" to issued + TOKEN_LIFETIME)
        val payload = encoder.encodeToString(claims.toString().toByteArray(StandardCharsets.UTF_8))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        val signature = encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray(StandardCharsets.UTF_8)))
        val token = "$header.$payload.$signature"
        accessTokens[token] = user.uuid
        return token
    }

    fun issueRefreshToken(user: User): String =
        UUID.randomUUID().toString().also { refreshTokens[it] = user.uuid }

    fun openSession(user: User): String =
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = user.uuid }

    /** Ends every token and session of [user]. */
    fun signOut(user: User) {
        accessTokens.values.removeAll { it == user.uuid }
        refreshTokens.values.removeAll { it == user.uuid }
        sessions.values.removeAll { it == user.uuid }
    }

    companion object {
        const val GUEST = "guest"
        const val TOKEN_LIFETIME = 3600L

        fun htmlOf(text: String): String =
            "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</p>"
    }
}
