// Stand-in for the measurement SDK's rule-runtime command call, under the minified name that the
// code uses: the command a applied to the arguments b.
package com.google.android.gms.internal.measurement

class q_2(@JvmField val a: String, @JvmField val b: List<n_2>) : n_2
