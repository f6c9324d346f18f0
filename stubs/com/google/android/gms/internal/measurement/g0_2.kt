// Stand-in for the measurement SDK's rule-runtime "internal.platform" module, under the minified
// name that the code uses: it names the platform that the rules run on.
package com.google.android.gms.internal.measurement

class g0_2 : n_2 {
    override fun toString(): String = "android"
}
