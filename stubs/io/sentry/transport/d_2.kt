// Stands for Sentry's clock of the transport (minified as io.sentry.transport.d_2): [a] is the
// SDK's current-date provider.
package io.sentry.transport

object d_2 {

    @JvmField
    val a: ICurrentDateProvider = CurrentDateProvider.getInstance()
}
