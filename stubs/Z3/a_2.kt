package Z3

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Stand-in for the Facebook SDK's crash shield (minified as Z3.a_2): an object whose code once
 * threw is remembered, [b] tells whether it is among them, and [a] records it with the failure.
 */
object a_2 {

    private val crashing: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun b(target: Any): Boolean = synchronized(crashing) { target in crashing }

    @JvmStatic
    fun a(target: Any, failure: Throwable) {
        synchronized(crashing) { crashing.add(target) }
        Log.w("CrashShieldHandler", "Disabled after a failure of $target", failure)
    }
}
