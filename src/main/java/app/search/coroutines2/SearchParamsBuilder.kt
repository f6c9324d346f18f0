/*
 * A suspend block that assembles the request parameters for a map results search and passes them
 * to the repository's request builder. It combines three groups: the search's own wsParams,
 * ordering, paging and geo-hash values, and a blacklist. The blacklist joins the stored
 * blacklisted ads with the ads the request excludes. Nothing in invokeSuspend suspends, so invoke
 * returns the built value directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.search.coroutines2

import app.blacklist.BlacklistItem
import app.blacklist.DefaultBlacklistType
import app.blacklist.FlaggedBlacklistType
import app.search.data.SearchRepository
import it.mivenia.android.model.entity.AdDetail
import search.map.SearchResultsFromMapRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class SearchParamsBuilder(
  val repository: SearchRepository,
  val request: SearchResultsFromMapRequest,
  completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return SearchParamsBuilder(repository, request, completion as Continuation<Any?>) as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val continuation = create(p1, p2 as Continuation<*>)
    return (continuation as SearchParamsBuilder).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val search = request.search
    val blacklistParams = request.excludedAds ?: emptyList()
    val deltaOffset = request.currentOffset
    // Only whether groupBy is set matters; its value is replaced by the fixed "g".
    val groupBy = if (request.groupBy != null) "g" else null

    val params = repository.getSearchParams(search)
    // A search without wsParams yields an empty map, and nothing further is built.
    val sourceParams = params["wsParams"] ?: return emptyMap<String, Any?>()

    // A missing sourceId or origin is sent as an empty string rather than left out.
    val orderField = search.sourceId ?: ""
    val orderDirection = search.origin ?: ""

    val additionalParams = mutableMapOf<String, Any?>(
      "geo_hash_tile" to null,
      "geo_hash_zoom" to request.geoHashZoom.toString(),
      "order_field" to orderField,
      "order_direction" to orderDirection,
    )

    if (groupBy != null) {
      additionalParams["default_order_field"] = groupBy
    }

    additionalParams["current_offset"] = deltaOffset

    // Flagged searches also send push_timestamp from label (empty if null) and, when category is
    // set, notification_id.
    if (search.isFlagged) {
      additionalParams["push_timestamp"] = search.label ?: ""

      search.category?.let { notificationId ->
        additionalParams["notification_id"] = notificationId
      }
    }

    val hash = request.geoHashValue
    // A null or empty hash leaves geo_hash_value out.
    if (hash != null && hash.isNotEmpty()) {
      additionalParams["geo_hash_value"] = hash
    }

    // Each excluded ad becomes an AdDetail with status 8, so the bit test below marks it flagged.
    // For example, status 12 (8 + 4) gives FlaggedBlacklistType, while status 4 or null gives
    // DefaultBlacklistType. Any element that is not an AdResponse throws ClassCastException.
    val faAdditionalParams = blacklistParams.map { ad -> AdDetail(status = 8, adId = (ad as ad.data.model.AdResponse).id) }

    // Bit 8 of the detail flags selects the flagged blacklist type
    val blacklist = repository.adDataSource.blacklistedAds()
      .plus(faAdditionalParams)
      .map { ad ->
        BlacklistItem(
          id = ad.getWebservicesQuery(),
          flag = if (((ad.status ?: 0) and 8) != 0) FlaggedBlacklistType else DefaultBlacklistType,
        )
      }

    // buildRequestParams receives the three groups under these keys.
    val map = mapOf(
      "source_params" to sourceParams,
      "additional_params" to additionalParams,
      "blacklist_params" to blacklist,
    )

    return repository.requestBuilder.buildRequestParams(map)
  }
}
