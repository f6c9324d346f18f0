// Stands for the Compose runtime functions that compiled code calls with an explicit composer
// (collectAsState, snapshotFlow, Updater.set), and hands on to them.
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sync.NodeUpdates

object RuntimeFunctions {

    /** The value of [flow] as a state of the composition of [composer], as collectAsState. */
    @JvmStatic
    fun <T> collectAsState(flow: StateFlow<T>, composer: Composer, changed: Int): State<T> {
        val body: @Composable () -> State<T> = { flow.collectAsState() }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<T>).invoke(composer, changed)
    }

    /** The values that [block] reads from snapshot state, each time they change. */
    @JvmStatic
    fun <T> snapshotFlow(block: () -> T): Flow<T> = androidx.compose.runtime.snapshotFlow(block)

    /** Sets [value] on the node that [composer] builds, through [setter], when it changed. */
    @JvmStatic
    fun <V> set(composer: Composer, value: V, setter: Function2<*, *, *>) = NodeUpdates.set(composer, value, setter)
}
