/*
 * Part of the stand-in for the app's own backend (see BackendServer): the messaging service of the
 * app's MessagingApi (threads, the thread of an ad, messages, read marks, thread status and the
 * user's unread count).
 * Every answer is the service's envelope {message, results, counts}; times are Unix seconds. The
 * pages of the user's contacts with advertisers (ContactsApi) come without the envelope.
 */
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.util.Base64

class MessagingRoutes(private val state: BackendState, private val listings: Listings) {

    private val data = state.data

    fun register(router: Router) {
        router.on("GET", "messaging/users.php") { state.locked { userInfo(it) } }
        router.on("GET", "messaging/threads.php") {
            state.locked {
                when {
                    it.param("thread-id") != null -> thread(it)
                    it.param("ad-id") != null -> threadOfAd(it)
                    else -> threads(it)
                }
            }
        }
        router.on("PUT", "messaging/threads.php") { state.locked { updateThreadStatus(it) } }
        router.on("GET", "messaging/messages.php") { state.locked { messages(it) } }
        router.on("POST", "messaging/messages.php") { state.locked { sendMessage(it) } }
        router.on("PUT", "messaging/messages.php") { state.locked { updateMessage(it) } }
        router.on("GET", "messaging/contacts.php") { state.locked { contacts(it) } }
    }

    private fun envelope(results: Any?, found: Int? = null, message: String = "OK", status: Int = 200): Response =
        Response.json(obj("message" to message, "results" to results, "counts" to found?.let { obj("found" to it) }), status)

    private fun failure(status: Int, message: String): Response = envelope(null, null, message, status)

    private fun JsonObject.uuidOf(name: String): String? = objOrNull(name)?.str("uuid")

    private fun threadFor(user: User, id: String?): Thread? =
        id?.let { state.threads[it] }?.takeIf { it.participant(user.uuid) != null }

    private fun messageJson(message: Message, viewer: User, thread: Thread): JsonObject {
        val read = message.author == viewer.uuid || message.created <= (thread.participant(viewer.uuid)?.lastRead ?: 0)
        return objNotNull(
            "id" to message.id,
            "author" to message.author,
            "textPlain" to message.textPlain,
            "textHtml" to message.textHtml,
            "createdAt" to message.created,
            "status" to if (read) "read" else "not-read",
            "attachments" to message.attachments.map {
                obj(
                    "id" to it.id, "filename" to it.filename, "url" to state.url("media/attachments/${it.id}"), "mimeType" to it.mimeType,
                    "message" to obj("id" to it.messageId), "thread" to obj("id" to it.threadId),
                )
            },
            "data" to message.data,
        )
    }

    /** The ad a thread is about, as the app's AdInfo reads it. */
    private fun adInfo(adId: Long?): JsonObject? {
        val ad = adId?.let { data.ad(it) } ?: return null
        return objNotNull(
            "id" to ad.id.toString(),
            "rty" to ad.rty,
            "price" to listings.formatPrice(ad.price),
            "title" to ad.title,
            "subtitle" to "${data.zone(ad.zoneId)?.name}, ${data.city(ad.cityId)?.name}",
            "city" to data.city(ad.cityId)?.name,
            "address" to ad.address,
            "link" to state.url("property/${ad.id}"),
            "imageUrl" to ad.images.firstOrNull()?.let { state.url(it) },
            "isActive" to ad.enabled,
            "brokerageId" to ad.agencyId?.toString(),
            "analytics" to listings.analytics(ad).let { a ->
                objNotNull(
                    "price" to a.str("price"), "country" to a.str("country"), "region" to a.str("region"), "province" to a.str("province"),
                    "macrozone" to a.str("macrozone"), "microzone" to a.str("microzone"), "typology" to a.str("typology"),
                    "contract" to a.str("contract"), "advertiser" to a.str("advertiser"), "agencyId" to a.str("agencyId"),
                )
            },
        )
    }

    /** The thread's messages oldest first, by the time each was written (a reply can be stamped later than one sent after it). */
    private fun inTimeOrder(thread: Thread): List<Message> = thread.messages.sortedWith(compareBy({ it.created }, { it.id }))

    /** A thread with its [messages]: the list shows the last one, the thread view all of them. */
    private fun threadJson(thread: Thread, viewer: User, messages: List<Message>): JsonObject = objNotNull(
        "id" to thread.id,
        "createdAt" to thread.created,
        "updatedAt" to thread.updated,
        // An active thread's status is its bare type; the others carry the reason too.
        "status" to if (thread.status == "active") "active" else objNotNull("type" to thread.status, "reason" to thread.statusReason),
        "participants" to thread.participants.map {
            obj("uuid" to it.uuid, "fullName" to it.fullName, "lastRead" to it.lastRead, "type" to it.type, "extra" to it.extra)
        },
        "messages" to messages.map { messageJson(it, viewer, thread) },
        "ad" to adInfo(thread.adId),
        "unread" to thread.unreadFor(viewer.uuid),
        "total" to thread.messages.size,
        "phone" to thread.phone,
    )

    private fun userInfo(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val unread = state.threads.values.filter { it.participant(user.uuid) != null }.count { it.unreadFor(user.uuid) > 0 }
        return envelope(obj("threads" to obj("unread" to unread), "user" to obj("uuid" to user.uuid)))
    }

    /** The user's threads, by orderBy (updatedAt unless createdAt is named) and sort, paged. */
    private fun threads(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        if (request.param("user-uuid")?.let { it != user.uuid } == true) return failure(403, "Forbidden")
        val limit = request.param("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: THREAD_PAGE
        val offset = request.param("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val byCreation = request.param("orderBy")?.contains("creat", ignoreCase = true) == true
        val ascending = request.param("sort")?.lowercase()?.startsWith("asc") == true
        val mine = state.threads.values.filter { it.participant(user.uuid) != null }
        val ordered = mine.sortedBy { if (byCreation) it.created else it.updated }.let { if (ascending) it else it.reversed() }
        val page = ordered.drop(offset).take(limit).map { threadJson(it, user, listOfNotNull(inTimeOrder(it).lastOrNull())) }
        return envelope(arr(page), mine.size)
    }

    private fun thread(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val thread = threadFor(user, request.param("thread-id")) ?: return failure(404, "Thread not found")
        return envelope(threadJson(thread, user, inTimeOrder(thread)))
    }

    /**
     * The user's latest thread about the ad ad-id, with its messages when with-messages is true;
     * results is null when the user has none.
     */
    private fun threadOfAd(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val adId = request.param("ad-id")?.filter(Char::isDigit)?.toLongOrNull() ?: throw BadRequest("ad-id is required")
        val thread = state.threads.values.filter { it.adId == adId && it.participant(user.uuid) != null }.maxByOrNull { it.updated }
            ?: return envelope(null)
        val withMessages = request.param("with-messages").equals("true", ignoreCase = true)
        return envelope(threadJson(thread, user, if (withMessages) inTimeOrder(thread) else emptyList()))
    }

    /** Blocks, reports or reopens a thread: its status and the note given as the reason. */
    private fun updateThreadStatus(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val body = request.json()
        if (body.uuidOf("user")?.let { it != user.uuid } == true) return failure(403, "Forbidden")
        val form = body.objOrNull("thread") ?: throw BadRequest("thread is required")
        val thread = threadFor(user, form.str("id")) ?: return failure(404, "Thread not found")
        val status = form.str("status") ?: throw BadRequest("status is required")
        if (status !in THREAD_STATUSES) throw BadRequest("Unknown status $status")
        thread.status = status
        thread.statusReason = form.str("note")
        thread.updated = state.now()
        // The app reads nothing of this answer but its success (its results are an opaque body):
        // the envelope comes without results.
        return envelope(null)
    }

    /** The thread's messages before from-id (all when absent), the latest limit of them, oldest first. */
    private fun messages(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val thread = threadFor(user, request.param("thread-id")) ?: return failure(404, "Thread not found")
        val fromId = request.param("from-id")?.toLongOrNull()
        val limit = request.param("limit")?.toIntOrNull()?.coerceAtLeast(1)
        val before = inTimeOrder(thread).filter { fromId == null || it.id < fromId }
        val page = if (limit != null) before.takeLast(limit) else before
        return envelope(arr(page.map { messageJson(it, user, thread) }), thread.messages.size)
    }

    /** Adds the message, with its attachments, to its thread and marks the thread read for the author. */
    private fun sendMessage(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val body = request.json()
        if (body.uuidOf("from")?.let { it != user.uuid } == true) return failure(403, "Forbidden")
        val thread = threadFor(user, body.objOrNull("thread")?.str("id")) ?: return failure(404, "Thread not found")
        val message = body.objOrNull("message") ?: throw BadRequest("message is required")
        val content = message.objOrNull("content")
        val text = content?.str("text_plain")
        val attachments = message.arrOrEmpty("attachments").filter { it.isJsonObject }.map { it.asJsonObject }
        if (text.isNullOrBlank() && attachments.isEmpty()) throw BadRequest("The message is empty")
        val now = state.now()
        val messageId = state.nextId()
        val stored = attachments.map { attachment ->
            val meta = attachment.objOrNull("meta") ?: throw BadRequest("Attachment without meta")
            val bytes = try {
                Base64.getMimeDecoder().decode(attachment.str("payload").orEmpty())
            } catch (e: IllegalArgumentException) {
                throw BadRequest("Attachment payload is not base64")
            }
            Attachment(state.nextId(), meta.str("filename") ?: "attachment", meta.str("content_type") ?: "application/octet-stream", bytes, messageId, thread.id)
                .also { state.attachments[it.id] = it }
        }
        val html = content?.str("text_html")?.takeIf { it.isNotBlank() } ?: text?.let { BackendState.htmlOf(it) }
        val sent = Message(messageId, user.uuid, text, html, now, stored, message.objOrNull("data"))
        thread.messages.add(sent)
        thread.updated = now
        thread.participant(user.uuid)?.lastRead = now
        return envelope(
            obj(
                "message" to messageJson(sent, user, thread),
                "thread" to obj("id" to thread.id, "createdAt" to thread.created, "updatedAt" to thread.updated),
            ),
        )
    }

    /** Marks the thread read by the user up to sentAt. */
    private fun updateMessage(request: Request): Response {
        val user = state.userOf(request) ?: return failure(401, "Unauthorized")
        val body = request.json()
        if (body.uuidOf("user")?.let { it != user.uuid } == true) return failure(403, "Forbidden")
        val thread = threadFor(user, body.objOrNull("thread")?.str("id")) ?: return failure(404, "Thread not found")
        val sentAt = body.objOrNull("message")?.long("sentAt") ?: throw BadRequest("message.sentAt is required")
        val participant = thread.participant(user.uuid)!!
        participant.lastRead = maxOf(participant.lastRead, sentAt)
        return envelope(obj("uuid" to user.uuid, "lastRead" to participant.lastRead))
    }

    /**
     * One page of the user's contacts with advertisers, newest first: each message thread about an
     * ad that the user takes part in, as the ad's id, the thread's id as its label and the time it
     * started. The page holds at most limit contacts from offset on; total counts them all and
     * nextOffset is how far the next page starts past this one.
     */
    private fun contacts(request: Request): Response {
        val user = state.userOf(request) ?: return Response.error(401, "401-0", "Not signed in")
        val offset = request.param("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = request.param("limit")?.toIntOrNull()?.coerceIn(1, CONTACTS_PAGE) ?: CONTACTS_PAGE
        val all = state.threads.values.filter { it.adId != null && it.participant(user.uuid) != null }.sortedByDescending { it.created }
        val page = all.drop(offset).take(limit)
        val items = page.map { obj("id" to it.adId, "label" to it.id, "date" to Instant.ofEpochSecond(it.created).toString()) }
        return Response.json(obj("total" to all.size, "items" to items, "nextOffset" to page.size))
    }

    companion object {
        const val THREAD_PAGE = 20
        const val CONTACTS_PAGE = 50
        val THREAD_STATUSES = setOf("active", "blocked", "offensive", "other", "fraud", "phone-only")
    }
}
