package app.map.search2

import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import java.lang.reflect.Field

/** The compatibility action mode that this wrapper shows as a platform one; the wrapper keeps it to itself. */
internal val ActionModeWrapper.wrappedMode: CompatActionMode
    get() = wrappedField.get(this) as CompatActionMode

private val wrappedField: Field by lazy {
    ActionModeWrapper::class.java.getDeclaredField("mWrappedObject").apply { isAccessible = true }
}
