// Stand-in for the measurement SDK's rule-runtime number, under the minified name that the code
// uses.
package com.google.android.gms.internal.measurement

class g_2(@JvmField val a: Double) : n_2 {
    override fun toString(): String = a.toString()
}
