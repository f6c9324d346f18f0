// Stand-in for one of the measurement SDK's flag groups, under the minified name that the code
// uses: each field is a flag with the SDK's key and default (see app.data.adapter.G_2).
package com.google.android.gms.internal.measurement

import app.data.adapter.G_2

object Y2_2 {
    @JvmField val a: G_2<Boolean> = G_2("measurement.consent.stop_reset_on_storage_denied.client", true)
    @JvmField val d: G_2<Boolean> = G_2("measurement.consent.fix_first_open_count_from_snapshot", true)
}
