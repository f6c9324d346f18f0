// Stands for Sentry's BuildInfoProvider (io.sentry.android.core) under the minified name that the
// code uses: the device's build information, read with a logger.
package io.sentry.android.core

typealias z_2 = BuildInfoProvider
