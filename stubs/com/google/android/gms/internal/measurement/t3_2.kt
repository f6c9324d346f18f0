// Stand-in for the measurement SDK's supplier of the flag group v3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object t3_2 {
    @JvmField val b: Supplier<v3_2> = Supplier { v3_2 }
}
