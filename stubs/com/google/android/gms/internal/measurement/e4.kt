// Stand-in for the measurement SDK's supplier of the flag group g4_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object e4 {
    @JvmField val b: Supplier<g4_2> = Supplier { g4_2 }
}
