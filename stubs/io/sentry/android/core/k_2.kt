// Stands for the Sentry Android setup's holder of the options whose cache and outbox directories
// the senders of cached envelopes read ([a]), under the minified name that the code uses.
package io.sentry.android.core

import io.sentry.SentryOptions

class k_2(@JvmField val a: SentryOptions)
