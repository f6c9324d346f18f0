// Stand-in for the measurement SDK's rule-runtime statement block, under the minified name that
// the code uses: the statements a, run in order.
package com.google.android.gms.internal.measurement

class o_2(@JvmField val a: List<n_2>) : n_2
