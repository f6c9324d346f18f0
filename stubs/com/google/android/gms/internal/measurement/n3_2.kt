// Stand-in for the measurement SDK's supplier of the flag group p3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object n3_2 {
    @JvmField val b: Supplier<p3_2> = Supplier { p3_2 }
}
