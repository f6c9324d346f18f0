package filter

/**
 * A setting's own rule for turning its values into search parameters: it puts into [map] what
 * the values in [params] of [setting] stand for.
 */
interface FilterRuleHandler {

    fun applyRule(state: FilterStateHolder, setting: Setting, params: Map<String, Any?>, map: MutableMap<String, Any?>)
}
