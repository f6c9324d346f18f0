package filter

class ResourceStateFunction(val resourceId: Int) : (FilterStateHolder) -> Any?
{
	override fun invoke(state: FilterStateHolder): Any?
	{
		// The same text is formatted on every call, with no arguments.
		return state.getText(resourceId, null)
	}
}
