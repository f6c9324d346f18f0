// Stands in for an SDK's registry of listeners: while it has any subscriber it tracks what they
// listen to, and it stops once the last one leaves.
package listeners

/** A subscriber of a listener registry. */
interface ListenerSubscriber

interface ListenerHolder {
    val registry: Registry

    interface Registry {
        val lock: Any
        val listeners: MutableSet<ListenerSubscriber>

        fun stopTracking()
    }
}
