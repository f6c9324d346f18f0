package filter

/** What the filter rows read their values through: the [state] that owns the resolver. */
class FilterResolver(val state: FilterStateHolder)
