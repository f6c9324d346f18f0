// Stand-in for the measurement SDK's rule-runtime checks, under the minified name that the code
// uses.
package com.google.android.gms.internal.measurement

object N_2 {
    /** Checks that a statement runs in a scope. */
    @JvmStatic
    fun g(scope: Any?) {
        if (scope == null) {
            throw IllegalStateException("Rule statements need a scope")
        }
    }
}
