/*
 * Filter function returning the state's text for a fixed resource id, ignoring the map.
 */
package filter

class ResourceMapFunction(val resourceId: Int) : (FilterStateHolder, MutableMap<String, Any?>?) -> Any?
{
	override fun invoke(state: FilterStateHolder, map: MutableMap<String, Any?>?): Any?
	{
		return state.getText(resourceId, null)
	}
}
