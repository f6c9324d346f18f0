// Stand-in for one of the measurement SDK's flag groups, under the minified name that the code
// uses: each field is a flag with the SDK's key and default (see app.data.adapter.G_2).
package com.google.android.gms.internal.measurement

import app.data.adapter.G_2

object g4_2 {
    @JvmField val b: G_2<Boolean> = G_2("measurement.rb.attribution.client.bundle_on_backgrounded", false)
    @JvmField val f: G_2<Boolean> = G_2("measurement.rb.attribution.retry_disposition", false)
    @JvmField val g: G_2<Boolean> = G_2("measurement.rb.attribution.service", true)
    @JvmField val h: G_2<Boolean> = G_2("measurement.rb.attribution.enable_trigger_redaction", true)
}
