// Stand-in for the measurement SDK's rule-runtime module registry, under the minified name that
// the code uses: a maps each module name to the module that "require" returns.
package com.google.android.gms.internal.measurement

class r2_2 {
    @JvmField var a: MutableMap<String, Any?>? = null
}
