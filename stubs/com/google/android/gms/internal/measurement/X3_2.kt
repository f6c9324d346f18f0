// Stand-in for the measurement SDK's supplier of the flag group Z3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object X3_2 {
    @JvmField val b: Supplier<Z3_2> = Supplier { Z3_2 }
}
