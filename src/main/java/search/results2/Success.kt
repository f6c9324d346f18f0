package search.results2

/**
 * Sheet result when at least one ad item is mapped.
 */
internal data class Success(
    val ads: ArrayList<Any>,
    val areaAgencies: List<AreaAgency>,
    val totalResults: Int,
    val isPushCountChanged: Boolean,
    val isSyncAdVisible: Boolean,
) : SheetMarker
