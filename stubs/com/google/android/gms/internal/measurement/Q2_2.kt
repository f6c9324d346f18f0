// Stand-in for the measurement SDK's supplier of the flag group S2_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object Q2_2 {
    @JvmField val b: Supplier<S2_2> = Supplier { S2_2 }
}
