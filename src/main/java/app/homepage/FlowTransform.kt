package app.homepage

import app.menu.ProfileViewModel

/**
 * The transform of a flow of changes into what a screen shows for them: kind 3 gives the rows of
 * the profile menu, as [owner], its view model, reads them at that moment.
 */
class FlowTransform(private val owner: Any, private val kind: Int) : suspend (Any?) -> Any? {

    override suspend fun invoke(change: Any?): Any? = when (kind) {
        3 -> (owner as ProfileViewModel).menuRows()
        else -> change
    }
}
