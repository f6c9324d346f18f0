/*
 * Ad screen event for a sub-ad detail, keyed by ad and estate ids.
 */
package app.events

data class SubAdDetailScreenEvent(val adId: String, val estateId: String) : AdScreenEvent
