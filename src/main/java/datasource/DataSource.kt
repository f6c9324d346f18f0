package datasource

import filter.FilterItem
import filter.FilterStateHolder

/**
 * Where a filter's items come from: [provider] gives them for a filter state and the parameters
 * of a picker, if any.
 */
class DataSource(val provider: (FilterStateHolder, Map<String, Any?>?) -> Any?) {

    /** The items for [state], with no picker parameters. */
    @Suppress("UNCHECKED_CAST")
    fun resolve(state: FilterStateHolder): List<FilterItem> = provider(state, null) as List<FilterItem>
}
