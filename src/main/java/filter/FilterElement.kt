package filter

/**
 * Equality includes the lambda fields, which compare by instance, not result.
 */
data class FilterElement(
    override val id: String,
    override val name: (FilterStateHolder) -> String,
    val description: ((FilterStateHolder) -> String)? = null,
    val detail: ((FilterStateHolder) -> String)? = null,
    val icon: Int? = null,
    val mapping: Map<String, Any?> = emptyMap()
) : FilterItem
