package X4

import android.os.Bundle
import java.util.LinkedList

/**
 * Stands for the state of Play services' DeferredLifecycleHelper, which the library keeps to
 * itself: [a] is the delegate once created, [b] the saved state kept until then, and [c] the
 * actions queued for the delegate.
 */
class a_2 {

    @JvmField
    var a: c_2? = null

    @JvmField
    var b: Bundle? = null

    @JvmField
    val c = LinkedList<j_2>()
}
