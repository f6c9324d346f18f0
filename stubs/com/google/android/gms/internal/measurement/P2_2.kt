// Stand-in for the measurement SDK's supplier of the flag group R2_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object P2_2 {
    @JvmField val b: Supplier<R2_2> = Supplier { R2_2 }
}
