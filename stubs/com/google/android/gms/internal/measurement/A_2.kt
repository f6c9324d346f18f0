// Stand-in for the measurement SDK's rule-runtime value binder, under the minified name that the
// code uses: b() stores a value under the binder's key and returns what holds it.
package com.google.android.gms.internal.measurement

interface A_2 {
    fun b(value: n_2): Any?
}
