// Stand-in for the measurement SDK's supplier of the flag group q3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object o3_2 {
    @JvmField val b: Supplier<q3_2> = Supplier { q3_2 }
}
