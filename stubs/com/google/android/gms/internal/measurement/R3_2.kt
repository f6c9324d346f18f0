// Stand-in for the measurement SDK's supplier of the flag group T3_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object R3_2 {
    @JvmField val b: Supplier<T3_2> = Supplier { T3_2 }
}
