// Stands in for Play services' notifier of a held listener (ListenerHolder.Notifier): it hands one
// value on to the listener.
package listeners

interface ListenerNotifier<L> {

    fun notifyListener(listener: L)
}
