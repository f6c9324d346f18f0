// Stands for a minified kotlinx.coroutines flow operator under the name that ads.MultiTypeHolder
// builds: the values of [upstream] that are there (not null), in their order.
package Id

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class J_2(private val upstream: Flow<Any?>, @Suppress("unused") private val kind: Int) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.filterNotNull().collect(collector)
    }
}
