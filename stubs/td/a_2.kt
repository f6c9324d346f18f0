// Stands for Sentry's sampling context (io.sentry.SamplingContext) as compiled code reads it: [b]
// is the context of the transaction to sample.
package td

class a_2(@JvmField val b: io.sentry.TransactionContext)
