package app.forward

/**
 * Matches the tracked entries of [state] that were recorded after its last commit point, so that
 * a commit can remove them. kind tells the sources that use it apart.
 */
class CarouselFragment(private val state: ConsentState, kind: Int) : (MutableMap.MutableEntry<Any?, Int>) -> Boolean {

    override fun invoke(entry: MutableMap.MutableEntry<Any?, Int>): Boolean = entry.value > state.secondaryIndex
}
