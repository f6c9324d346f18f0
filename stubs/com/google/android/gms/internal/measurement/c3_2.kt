// Stand-in for the measurement SDK's supplier of the flag group e3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object c3_2 {
    @JvmField val b: Supplier<e3_2> = Supplier { e3_2 }
}
