// Stand-in for the measurement SDK's supplier of the flag group m4_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object k4 {
    @JvmField val b: Supplier<m4_2> = Supplier { m4_2 }
}
