package filter

/**
 * Equality includes the lambda fields, which compare by instance, not result.
 */
data class FilterElement(
    private val id: String,
    val metadataSource: (FilterStateHolder) -> String,
    val description: ((FilterStateHolder) -> String)? = null,
    val detail: ((FilterStateHolder) -> String)? = null,
    val icon: Int? = null,
    val segmentKeys: Map<String, Any?> = emptyMap()
) : FilterItem {
    override fun getId(): String = id

    override fun getName(): (FilterStateHolder) -> String = metadataSource

    /** The query parameters that select this element, as [segmentKeys]. */
    val mapping: Map<String, Any?> get() = segmentKeys

    /** The element's label, as the filter rows show it: [metadataSource]. */
    val label: (FilterStateHolder) -> String get() = metadataSource

    /** The query parameters of this element, as the request builder merges them: [segmentKeys]. */
    val params: Map<String, Any?> get() = segmentKeys

    /** The same as [params], as the value grouping reads them. */
    val parameters: Map<String, Any?> get() = segmentKeys
}
