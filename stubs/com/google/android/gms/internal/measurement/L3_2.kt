// Stand-in for the measurement SDK's supplier of the flag group N3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object L3_2 {
    @JvmField val b: Supplier<N3_2> = Supplier { N3_2 }
}
