// Stands for Sentry's EnvelopeSender (which sends the envelopes cached on disk) under the minified
// name that the code uses.
package io.sentry

typealias o_2 = EnvelopeSender
