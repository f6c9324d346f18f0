// Stand-in for the measurement SDK's supplier of the flag group w3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object u3_2 {
    @JvmField val b: Supplier<w3_2> = Supplier { w3_2 }
}
