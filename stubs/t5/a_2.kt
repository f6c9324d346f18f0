// Stands for Play services' DefaultClock under the minified name that the code uses: [a] is the
// clock instance.
package t5

import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock

object a_2 {

    @JvmField
    val a: Clock = DefaultClock.getInstance()
}
