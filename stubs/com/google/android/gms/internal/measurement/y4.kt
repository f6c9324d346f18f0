// Stand-in for the measurement SDK's rule-runtime "require" function, under the minified name that
// the code uses: the rules reach the modules of the registry a through it.
package com.google.android.gms.internal.measurement

class y4(@JvmField val a: r2_2) : n_2
