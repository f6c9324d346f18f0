// Stand-in for the measurement SDK's supplier of the flag group Y2_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object W2_2 {
    @JvmField val b: Supplier<Y2_2> = Supplier { Y2_2 }
}
