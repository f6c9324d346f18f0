package zone

import androidx.lifecycle.SavedStateHandle

/**
 * Builds the view model of the zone screen [fragment] from the handle of its saved state (kind 0,
 * the only one): see [ZoneFactoryLambda].
 */
class SelectLocalityProvider(private val fragment: SelectLocalityFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(handle: Any?): Any? {
        check(kind == 0) { "Unknown provider $kind" }
        return ZoneFactoryLambda(fragment).invoke(handle as SavedStateHandle)
    }
}
