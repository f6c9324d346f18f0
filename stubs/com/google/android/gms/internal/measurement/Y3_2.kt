// Stand-in for the measurement SDK's supplier of the flag group a4_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object Y3_2 {
    @JvmField val b: Supplier<a4_2> = Supplier { a4_2 }
}
