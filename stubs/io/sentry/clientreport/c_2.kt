// Stands for Sentry's ClientReportKey (package-private in the library) under the minified name that
// ads.MultiTypeHolder counts discarded events by: a discard reason and a data category.
package io.sentry.clientreport

data class c_2(val reason: String, val category: String)
