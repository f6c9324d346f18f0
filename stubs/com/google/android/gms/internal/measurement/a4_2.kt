// Stand-in for one of the measurement SDK's flag groups, under the minified name that the code
// uses: each field is a flag with the SDK's key and default (see app.data.adapter.G_2).
package com.google.android.gms.internal.measurement

import app.data.adapter.G_2

object a4_2 {
    @JvmField val e: G_2<Long> = G_2("measurement.test.long_flag", -1L)
}
