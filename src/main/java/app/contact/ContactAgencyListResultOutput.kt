/*
 * Pairs an optional position with an optional ad id; either may be null.
 */
package app.contact

data class ContactAgencyListResultOutput(val position: Int?, val adId: String?)
