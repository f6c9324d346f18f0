// Stand-in for the measurement SDK's supplier of the flag group H3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object F3_2 {
    @JvmField val b: Supplier<H3_2> = Supplier { H3_2 }
}
