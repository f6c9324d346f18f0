/*
 * Resolves a fixed resource id to text through the given state.
 */
package filter

class ResourceStateFunction(val resourceId: Int) : (FilterStateHolder) -> String
{
	override fun invoke(state: FilterStateHolder): String
	{
		return state.getText(resourceId, null)
	}
}
