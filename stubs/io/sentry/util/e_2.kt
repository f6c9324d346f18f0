// Stands for Sentry's Platform checks under the minified name that the code uses: [a] is true on
// Android, [b] on a Java 9 or later runtime (where java.time.Instant gives precise dates).
package io.sentry.util

object e_2 {

    @JvmField
    val a: Boolean = Platform.isAndroid()

    @JvmField
    val b: Boolean = Platform.isJavaNinePlus()
}
