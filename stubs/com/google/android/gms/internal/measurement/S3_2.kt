// Stand-in for the measurement SDK's supplier of the flag group U3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object S3_2 {
    @JvmField val b: Supplier<U3_2> = Supplier { U3_2 }
}
