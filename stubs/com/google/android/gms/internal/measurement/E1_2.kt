// Stand-in for the measurement SDK's rule statement reader, under the minified name that the code
// uses.
package com.google.android.gms.internal.measurement

object E1_2 {
    /** The value that [statement] stands for. */
    @JvmStatic
    fun e(statement: v1_2): n_2 = statement.a
}
