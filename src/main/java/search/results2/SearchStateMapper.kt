package search.results2

internal fun isSearchPolygonsLoading(
    scaffoldState: SearchStateModel,
    polygonsLoading: SearchPolygonsState?,
): Boolean {
    // Polygon loading counts only for a SearchCenter search; a null polygon state means not
    // loading.
    return scaffoldState.search.geoParams is SearchCenter &&
        polygonsLoading != null &&
        polygonsLoading.isLoading
}

internal fun resolveActionItem(
    scaffoldState: SearchStateModel,
    savedSearch: SearchStateModel?,
): ActionItem {
    // Order matters: without a saved search the action is always Save, whatever the status.
    return when {
        savedSearch == null -> SaveAction.DEFAULT
        AppUtils.isStatusOpen(scaffoldState.search) -> UpdateAction.DEFAULT
        else -> EditAction.DEFAULT
    }
}

internal fun mapAdResponses(
    adCache: Map<String, AdCacheResult>,
    response: List<ImmutableAdResponse>,
): List<Any> {
    return response.map {
        // Ads missing from the cache are mapped with a null cache result.
        val cacheResult = adCache[it.ad.id()]
        AdMapper.mapResponse(ad = it.toDomainModel(), adCacheResult = cacheResult)
    }
}
