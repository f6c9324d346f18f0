// Stands for the state of Sentry's Android lifecycle watcher (io.sentry.android.core), which the
// SDK keeps private, under the minified name that the code uses: a holds the start time of the
// last session seen (0 until one is seen), b whether that session is a fresh one.
package io.sentry.android.core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class J_2 {
    @JvmField val a = AtomicLong(0L)
    @JvmField val b = AtomicBoolean(false)
}
