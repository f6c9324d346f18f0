/*
 * Filter function that ignores state and input and returns what source yields for the setting and
 * the fixed keys.
 */
package filter

import app.keys.FilterKeyUnit

class KeysFilterFunction(val source: FilterKeyUnit, vararg val keys: String) :
	(FilterStateHolder, Setting, MutableMap<String, Any?>?) -> Any?
{
	override fun invoke(state: FilterStateHolder, me: Setting, input: MutableMap<String, Any?>?): Any?
	{
		return source.sustainAllKeysOf(me, *keys)
	}
}
