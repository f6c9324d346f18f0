package app.search.state

import com.google.gson.Gson
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.CheckboxGroupViewModelState as SearchFactory
import java.security.MessageDigest
import java.util.Date
import java.util.TreeMap

/**
 * Turns searches into the parameters of their filters and back ([CheckboxGroupViewModelState]),
 * and gives the hash code that tells searches of the same filters apart.
 */
object QueryStringBuilder {

    /** The filters of [search], by their names, in a map that the caller may change. */
    @JvmStatic
    fun build(search: Search): MutableMap<String, Any?> = LinkedHashMap(CheckboxGroupViewModelState.toFilters(search))

    /**
     * The core data of [search] as the sync of searches reads and sends it: its filters, by their
     * names, and what the device keeps of it beside them (see [coreData]), in a map that the caller
     * may change.
     */
    @JvmStatic
    fun fromSearch(search: Search): MutableMap<String, Any?> = build(search).apply { putAll(coreData(search)) }

    /** The core data of [search], as the sync compares it with the server's searches; see [fromSearch]. */
    @JvmStatic
    fun toMap(search: Search): Map<String, Any?> = fromSearch(search)

    /**
     * What the device keeps of [search] beside its filters, under the names that the sync uses:
     * status, server id, name and version, its times in unix seconds and its notification flags as
     * "1" or "0". Values that the search doesn't hold are left out.
     */
    private fun coreData(search: Search): Map<String, Any?> = linkedMapOf<String, Any?>(
        "search_status" to search.status,
        "remote_id" to search.remote_id,
        "search_name" to search.name,
        "search_version" to search.version,
        "creation_timestamp" to search.creation_timestamp?.time?.div(1000),
        "lastmodification_timestamp" to search.lastmodification_timestamp,
        "lastview_timestamp" to search.lastview_timestamp?.time?.div(1000),
        "lastReceivedPushTime" to search.lastReceivedPushTimestamp?.div(1000),
        "lastInteractionPushTime" to search.lastInteractionPushTimestamp?.div(1000),
        "flagPushNotification" to flag(search.isPushEnabled),
        "flagEmailNotification" to flag(search.isEmailEnabled),
        "flagNotificationRealtime" to flag(search.isImmediatePushEnabled),
        "flagNotificationDaily" to flag(search.isDailyPushEnabled),
        "flagActiveSearchEnabled" to search.isActiveSearchEnabled?.let { flag(it) },
    ).filterValues { it != null }

    private fun flag(on: Boolean): String = if (on) "1" else "0"

    /**
     * A new search of [filters] named [name] for [user]; none without filters or user. The search
     * version of the filters, and what the core data of a synced search's filters tell of it
     * (SearchSyncSession.syncFilters: name, server id, times), go onto the search.
     */
    @JvmStatic
    fun fromFilters(filters: Map<*, *>?, name: String?, user: User?): Search? =
        user?.let { SearchFactory.createSearch(filters, name, it) }?.apply {
            filters?.get("search_version")?.let { version = it.toString() }
            val core = filters?.get("_coredata") as? Map<*, *> ?: return@apply
            if (this.name == null) this.name = core["search_name"]?.toString()
            core["remote_id"]?.let { remote_id = it.toString() }
            core["lastmodification_timestamp"]?.toString()?.toIntOrNull()?.let { lastmodification_timestamp = it }
            core["creation_timestamp"]?.toString()?.toLongOrNull()?.let { creation_timestamp = Date(it * 1000) }
        }

    /** A new search of [filters] named [name] for [user]; see [fromFilters]. */
    @JvmStatic
    fun buildSearch(filters: Map<*, *>?, name: String?, user: User?): Search? = fromFilters(filters, name, user)

    /**
     * The hash code of [filters]: the MD5 of their JSON by [gson], with the keys sorted so that
     * their order does not count. With [submitFilters] only those keys count.
     */
    @JvmStatic
    fun build(filters: Map<*, *>?, submitFilters: Collection<String>?, gson: Gson): String {
        val sorted = TreeMap<String, Any?>()
        filters?.forEach { (key, value) ->
            val name = key.toString()
            if (submitFilters == null || name in submitFilters) sorted[name] = value
        }
        val digest = MessageDigest.getInstance("MD5").digest(gson.toJson(sorted).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
