// Stands for a job of Crashlytics' report controller (a Callable that its background worker runs)
// under the minified name that the code uses: kind 13 settles the unsent crash reports, to send
// them when [value] is true or else to drop them. The app's crash-reporting stand-in keeps no
// reports, so the job gives back the choice made.
package Lc

import java.util.concurrent.Callable

class d_2(private val kind: Int, private val owner: Any?, private val value: Any?) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        13 -> value
        else -> throw IllegalArgumentException("No report job of kind $kind for $owner")
    }
}
