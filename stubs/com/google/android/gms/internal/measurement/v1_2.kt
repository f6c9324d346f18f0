// Stand-in for the measurement SDK's tag rule statement, under the minified name that the code
// uses: a statement of the rules config, parsed into the value a.
package com.google.android.gms.internal.measurement

class v1_2(@JvmField val a: n_2)
