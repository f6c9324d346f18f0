// Stands for Sentry's exception model (io.sentry.protocol: SentryException, its Mechanism and its
// SentryStackTrace) under the minified names that the code uses.
package io.sentry.protocol

/** How the exception was caught (Mechanism). */
class j_2

/** A captured exception (SentryException): a type, b value, c module, d thread id, e stack trace, f mechanism. */
class s_2 {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: Long? = null
    @JvmField var e: y_2? = null
    @JvmField var f: j_2? = null
}

/** The frames of a captured exception (SentryStackTrace); c marks a snapshot of a live thread. */
class y_2(@JvmField val frames: List<*>?) {
    @JvmField var c: Boolean? = null
}
