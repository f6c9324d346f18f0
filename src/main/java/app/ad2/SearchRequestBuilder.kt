/*
 * Turns a saved Search into the flat parameter map of a search request. buildSearchParams first
 * calls loadSearch, then reads the inherited filter map and adds offset, ordering, notification
 * and sync entries. It merges these with push tokens through ParamMerger and passes the result to
 * buildRequestParams. That method reads the "source_params", "additional_params" and
 * "blacklist_params" sections of the merged map and writes request keys into a JsonMap, returning
 * its delegate map.
 */
package app.ad2

import android.content.Context
import app.blacklist.BlacklistFilter
import app.blacklist.ListEntry
import app.blacklist.WhitelistFilter
import app.collections.CollectionUtils
import app.params.ParamMerger
import app.rx.SearchUiUtils
import app.text.StringUtils
import util.AppUtils
import com.google.android.gms.internal.measurement.I1_2
import filter.FilterKeyUnit
import filter.FiltersRuntimeEnvironment
import filter.GeoManagers
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.domain.ProviderHolder
import it.mivenia.android.search.data.entity.Search
import json.map.JsonMap

class SearchRequestBuilder(
    context: Context,
    geoManagers: GeoManagers,
    private val blacklistProvider: I1_2,
) : FiltersRuntimeEnvironment(context, geoManagers) {
    init {
        // Called only for its side effect, since the returned instance is not kept.
        FilterKeyUnit.getInstance()
    }

    fun buildSearchParams(
        search: Search,
        currentOffset: Int,
        isSyncSearch: Boolean,
        pushTokens: List<String>?,
    ): Map<String, Any> {
        loadSearch(search)
        val params = super.getFilterMap()
        // The offset is stored as a String, and buildRequestParams later copies it to "start".
        val requestParams = hashMapOf<String, Any?>("current_offset" to currentOffset.toString())
        // order_field is set only when both sourceId and origin are non-empty. It is later used to
        // look up the sort mapping.
        if (SearchUiUtils.isNotNullOrEmpty(search.sourceId) && SearchUiUtils.isNotNullOrEmpty(search.origin)) {
            requestParams["order_field"] = search.sourceId
        }
        // notification_id is later sent as "pid", but only when its text is non-empty.
        if (search.isFlagged && search.category != null) {
            requestParams["notification_id"] = search.category
        }
        if (isSyncSearch) {
            // These keys are set only for sync searches. buildRequestParams puts them
            // unconditionally, so other searches pass null values for them to put.
            requestParams["searchId"] = search.remoteIdValue
            requestParams["notificationTimestamps"] = search.notificationTimestamps
            requestParams["pushIds"] = search.pushIds
        }
        return buildRequestParams(ParamMerger.mergeParams(pushTokens, params, requestParams))
    }

    fun buildRequestParams(mergedParams: Map<*, *>): Map<String, Any> {
        // Source params are written first, so any key also set below, such as "start" or "of", is
        // put again afterwards.
        val defaultParams: Map<String, Any?> = AppUtils.asStringMap(mergedParams["source_params"])
        val customParams: Map<String, Any?> = AppUtils.asStringMap(mergedParams["additional_params"])
        val filtersData: List<ListEntry>? = mergedParams["blacklist_params"] as? List<ListEntry>
        val params = JsonMap()
        for ((key, value) in defaultParams) {
            params.put(key, value)
        }
        // Without an offset, "start" is the Int 0. Otherwise it is the String set by
        // buildSearchParams.
        if (customParams["current_offset"] != null) {
            params.put("start", customParams["current_offset"])
        } else {
            params.put("start", 0)
        }
        if (customParams["courtId"] != null) {
            params.put("courtId", customParams["courtId"])
        }
        if (customParams["agid"] != null) {
            params.put("agid", customParams["agid"])
        }
        if (customParams["notification_id"] != null && customParams["notification_id"].toString().isNotEmpty()) {
            params.put("pid", customParams["notification_id"])
        }
        // These four keys are put whether or not present, so absent ones go in as null.
        params.put("notificationTimestamps", customParams["notificationTimestamps"])
        params.put("pushIds", customParams["pushIds"])
        params.put("searchId", customParams["searchId"])
        params.put("gh_value", customParams["geo_hash_value"])
        if (customParams["order_field"] != null) {
            // Fails with an uninitialized-property error while the provider is not set up yet.
            ProviderHolder.provider
            val sourceId = customParams["order_field"].toString()
            val sources = SpitogatosApplication.getFilterSources().value
            // The first source whose key equals the id is used. With no match or no sort mapping,
            // "of" and "od" are left unset.
            val source = sources.firstOrNull { it.getKey() == sourceId }
            val sortMapping = source?.getSortMapping()
            if (sortMapping != null) {
                params.put("of", sortMapping.orderField)
                params.put("od", sortMapping.orderDirection)
            }
        }
        // This runs after the source lookup, so a default field replaces "of" from the mapping
        // while "od" is kept.
        if (customParams["default_order_field"] != null) {
            params.put("of", customParams["default_order_field"])
        }
        if (customParams["geo_hash_zoom"] != null) {
            params.put("gh_zoom", customParams["geo_hash_zoom"])
        }
        if (customParams["geo_hash_tile"] != null) {
            // Tiles are joined with "," and " " in turn, pairing values and leaving no trailing
            // separator. For example, [1,2,3,4] gives "1,2 3,4".
            val builder = StringBuilder()
            for ((index, tile) in (customParams["geo_hash_tile"] as List<Any>).withIndex()) {
                builder.append(tile)
                if (index < (customParams["geo_hash_tile"] as List<*>).size - 1) {
                    if (index % 2 == 0) {
                        builder.append(",")
                    } else {
                        builder.append(" ")
                    }
                }
            }
            params.put("gh_tile", builder.toString())
        }
        if (filtersData != null) {
            val blacklistBuilder = StringBuilder()
            val whitelistBuilder = StringBuilder()
            for (filterData in filtersData) {
                val filterType = filterData.getFilterType()
                val adRef = filterData.getAdRef()
                // For example, a ref with type "nc" and id 7 becomes "PRJ_7". Any type other than
                // "as" or "nc" gets "ADV_".
                val prefix = if (adRef.type == "as") "AST_" else if (adRef.type == "nc") "PRJ_" else "ADV_"
                val value = prefix + adRef.id
                // Entries whose filter type is neither blacklist nor whitelist are dropped.
                if (BlacklistFilter.getValue() == filterType) {
                    CollectionUtils.appendItem(blacklistBuilder, value)
                } else if (WhitelistFilter.getValue() == filterType) {
                    CollectionUtils.appendItem(whitelistBuilder, value)
                }
            }
            // An empty list leaves its key out of the request entirely.
            if (!StringUtils.isEmpty(blacklistBuilder)) {
                params.put("blacklist", blacklistBuilder.toString())
            }
            if (!StringUtils.isEmpty(whitelistBuilder)) {
                params.put("whitelist", whitelistBuilder.toString())
            }
        }
        // The JsonMap's underlying map is returned through an unchecked cast.
        return params.delegate as Map<String, Any>
    }
}
