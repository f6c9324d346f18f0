// Stands for androidx.paging's hint holder (kept to itself by the library) under the minified name
// that ads.MultiTypeHolder builds: [b] is the flow of the load hints of one direction.
package g2

import kotlinx.coroutines.flow.MutableSharedFlow

class J_2 {
    @JvmField
    val b = MutableSharedFlow<Any?>(replay = 1)
}
