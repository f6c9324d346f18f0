// Stand-in for the measurement SDK's rule-runtime value, under the minified name that the code
// uses: what a tag rule statement evaluates to. f0 is the undefined value.
package com.google.android.gms.internal.measurement

interface n_2 {

    /** A boolean result of a comparison or logical command. */
    class Bool(@JvmField val value: Boolean) : n_2 {
        override fun toString(): String = value.toString()
    }

    companion object {
        @JvmField
        val f0: n_2 = object : n_2 {
            override fun toString(): String = "undefined"
        }
    }
}
