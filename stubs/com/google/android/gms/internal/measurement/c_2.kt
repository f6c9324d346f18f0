// Stands for an event of Play services' measurement (minified as c_2) that the code copies: its
// name [a], its time [b] and its parameters [c]; a clone has its own copy of the parameters.
package com.google.android.gms.internal.measurement

class c_2(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: Map<String, Any?>) : Cloneable {

    public override fun clone(): Any = c_2(a, b, HashMap(c))
}
