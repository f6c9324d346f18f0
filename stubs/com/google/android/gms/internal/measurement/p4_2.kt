// Stand-in for the measurement SDK's supplier of the flag group r4_2, under the minified name
// that the code uses.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

object p4_2 {
    @JvmField val b: Supplier<r4_2> = Supplier { r4_2 }

    /** The flag group, as b supplies it. */
    @JvmStatic fun a(): r4_2 = b.get()
}
