package app.search.state

import com.google.gson.Gson
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.CheckboxGroupViewModelState as SearchFactory
import java.security.MessageDigest
import java.util.TreeMap

/**
 * Turns searches into the parameters of their filters and back ([CheckboxGroupViewModelState]),
 * and gives the hash code that tells searches of the same filters apart.
 */
object QueryStringBuilder {

    /** The filters of [search], by their names, in a map that the caller may change. */
    @JvmStatic
    fun build(search: Search): MutableMap<String, Any?> = LinkedHashMap(CheckboxGroupViewModelState.toFilters(search))

    /** The filters of [search], by their names. */
    @JvmStatic
    fun fromSearch(search: Search): Map<String, Any?> = build(search)

    /** The filters of [search], by their names, as the sync sends them. */
    @JvmStatic
    fun toMap(search: Search): Map<String, Any?> = build(search)

    /** A new search of [filters] named [name] for [user]; none without filters or user. */
    @JvmStatic
    fun fromFilters(filters: Map<*, *>?, name: String?, user: User?): Search? =
        user?.let { SearchFactory.createSearch(filters, name, it) }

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
